/*
 * Shows one fixed web page in a pull-to-refresh layout and decides where each link it opens should
 * go. processLogic sets up the WebView and turns the refresh spinner on. lazyLoad then loads
 * startURL, and MyWebViewClient turns the spinner off when a page finishes. Navigation is steered
 * by the static flag MainConstant.isFirst70. While it is 0, the next link loads in place and sets
 * it to 1; after that only startURL stays here and every other link opens WebURLActivity. Pulling
 * to refresh sets the flag back to 0 and reloads startURL.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseFragment;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.js.JavaScriptinterface3;
import lorberel.android.tsou.activity.ui.activity.WebURLActivity;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout;

public class Act70Fragment extends BaseFragment {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.web)
    WebView web;

    private String startURL = "https://portal-a.example/index.htm";
    private String TAG = getClass().getSimpleName();
    /**
     * Inline page that replaces any page that fails to load; see onReceivedError.
     */
    private String errorHtml = "<html><body><h1>Page not find</h1></body></html>";

    private Intent intent;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_act70, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        // Binds the annotated fields against the base class's rootView, not the view argument.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        initWebView();
        srl.measure(0,0);
        // The spinner starts on here and stays on until onPageFinished turns it off after the
        // first page loads; load-more is kept off.
        srl.setRefreshing(true);
        srl.setLoading(false);
    }

    @Override
    protected void lazyLoad() {
        LogUtils.d("act70第一次加载");
        LogUtils.d("silver_act70:" + startURL);
        // The start page is loaded here rather than in processLogic, so the fetch happens only
        // when the base class calls lazyLoad.
        web.loadUrl(startURL);
    }

    private void initWebView() {
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        //修改UA标识
        String ua = settings.getUserAgentString();
        // The marker is appended with no separator, e.g. "...Mobile Safari/537.36" becomes
        // "...Mobile Safari/537.36hzw_android".
        ua = ua + "hzw_android";
        settings.setUserAgentString(ua);

        // Every load skips the HTTP cache, so each refresh fetches startURL again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // js调用接口
        web.addJavascriptInterface(new JavaScriptinterface3(getActivity()), "wv");

        // 资源混合模式
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        web.setWebViewClient(new MyWebViewClient());

    }

    @Override
    protected void setListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//刷新
            @Override
            public void onRefresh() {
                // Resetting the flag lets the first link after a refresh load in this WebView
                // again instead of opening WebURLActivity.
                MainConstant.isFirst70=0;
                web.loadUrl(startURL);
                // The spinner is cleared at once, without waiting for onPageFinished.
                srl.setRefreshing(false);
                srl.setLoading(false);
            }
        });
        srl.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {//加载
            @Override
            public void onLoad() {
                // Load-more has no action of its own; it only stops the indicator.
                srl.setLoading(false);
            }
        });


    }


    @Override
    public boolean onBackPressed() {
        return false;
    }


    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG,"-MyWebViewClient->shouldOverrideUrlLoading()--"+url);
            // 首次加载或起始页在本页面打开，其余链接在新页面打开
            if(MainConstant.isFirst70 == 0 || url.equals(startURL)){
                view.loadUrl(url);
                MainConstant.isFirst70 = 1;
            }else {
                intent=new Intent(mContext,WebURLActivity.class);
                intent.putExtra("startType","4");
                intent.putExtra("startUrl",url);
                intent.putExtra("startTitle",view.getTitle());
                startActivity(intent);
            }
            // Returning true on both branches means the WebView never navigates by itself; each
            // URL kept here is loaded explicitly by view.loadUrl.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG,"-MyWebViewClient->onPageStarted()--");
            WebSettings webSettings = view.getSettings();
            // 开启javascript
            webSettings.setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG,"-MyWebViewClient->onPageFinished()--");
            WebSettings webSettings = view.getSettings();
            // 开启javascript
            webSettings.setJavaScriptEnabled(true);
            // Ends the spinner started in processLogic or by a pull.
            srl.setRefreshing(false);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.i(TAG,"-MyWebViewClient->onReceivedError()--\n errorCode="+errorCode+" \ndescription="+description+" " +
                    "\nfailingUrl="+failingUrl);
            // Replaces the failed page with errorHtml, so the inline message is shown instead of
            // the WebView's error page.
            view.loadData(errorHtml, "text/html", "UTF-8");
        }

    }



}
