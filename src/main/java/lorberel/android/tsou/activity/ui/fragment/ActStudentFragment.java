/*
 * Shows the startURL page in an X5WebView, built on the com.tencent.smtt WebView classes, under a
 * pull-to-refresh layout, and loads it as soon as processLogic runs. MyWebViewClient keeps the
 * first link and startURL in this view and sends other links to WebURLActivity. It tracks this
 * with the shared static flag MainConstant.isFirstStudent. MyWebChromeClient handles page dialogs
 * in native code: alert goes to a custom dialog, confirm to a system dialog, and prompt is
 * answered at once. File choosing is handed to MainActivity through its static fields. Unlike
 * Act70Fragment, refreshing here does not reset the routing flag.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseFragment;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.js.JavaScriptinterface3;
import lorberel.android.tsou.activity.ui.activity.MainActivity;
import lorberel.android.tsou.activity.ui.activity.WebURLActivity;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout;
import lorberel.android.tsou.activity.ui.view.X5WebView;
import lorberel.android.tsou.activity.utils.ScreenUtils;

public class ActStudentFragment extends BaseFragment {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.web)
    X5WebView web;

    private String startURL = "http://portal-b.example/xueshengshijian/index.php";
    private String TAG = getClass().getSimpleName();
    private String errorHtml = "<html><body><h1>Page not find</h1></body></html>";



    private Intent intent;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_act_student, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        // Settings and both clients must be in place before the loadUrl below, so the UA suffix,
        // the wv interface and link routing apply from the first request.
        initWebView();
        srl.measure(0,0);
        // The spinner stays on until onPageFinished clears it; load-more is kept off.
        srl.setRefreshing(true);
        srl.setLoading(false);

        web.loadUrl(startURL);
    }

    private void initWebView() {
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(true);
        // Beyond general file access, this also lets pages loaded from file URLs read other file
        // URLs.
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //修改UA标识
        String ua = settings.getUserAgentString();
        // Same suffix as in Act70Fragment, appended with no separator, e.g. "...Safari/537.36"
        // becomes "...Safari/537.36hzw_android".
        ua = ua + "hzw_android";
        settings.setUserAgentString(ua);

        // js调用接口
        web.addJavascriptInterface(new JavaScriptinterface3(getActivity()), "wv");

        // 资源混合模式
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        web.setWebViewClient(new MyWebViewClient());
        // The chrome client is what routes page alert, confirm, prompt and file inputs to the
        // handlers below.
        web.setWebChromeClient(new MyWebChromeClient());

    }

    @Override
    protected void setListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//刷新
            @Override
            public void onRefresh() {
                // isFirstStudent is not reset here, so after the first navigation only startURL
                // itself loads in place. For example, refresh and then tap a link to another page:
                // it opens in WebURLActivity.
                web.loadUrl(startURL);
                // The spinner is cleared immediately rather than when the page finishes.
                srl.setRefreshing(false);
                srl.setLoading(false);

            }
        });
        srl.setOnLoadListener(new SwipeRefreshLayout.OnLoadListener() {//加载
            @Override
            public void onLoad() {
                // Load-more has no action; it only stops the indicator.
                srl.setLoading(false);
            }
        });


    }



    @Override
    public boolean onBackPressed() {
        // Returns false on every call; no WebView back navigation is tried here.
        return false;
    }




    public class MyWebChromeClient extends WebChromeClient {

        //重写JsAlert，返回你自定义的dialog
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
            // Delegates to showCustomAlertDialog, which returns true so the WebView shows no
            // dialog of its own; the JsResult is settled when the custom dialog closes.
            return showCustomAlertDialog(webView,message,result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

            // The dialog is not cancelable, so the only way to close it is one of the two buttons.
            // Each button settles the JsResult with exactly one of confirm or cancel.
            new AlertDialog.Builder(getActivity())
                    .setTitle("Android拦截JavaScript的Confirm弹窗")
                    .setMessage(message + " , 确定吗？")
                    .setPositiveButton("确定访问", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm(); // 执行js内部的逻辑
                        }
                    })
                    .setNegativeButton("取消访问", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel(); // 终止js内部的逻辑
                        }
                    })
                    .setCancelable(false)
                    .show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

            // Prints the result object to standard output.
            System.out.println(result);
            // 替代prompt的弹窗
            result.confirm(defaultValue); // 继续执行js内部的逻辑
            return true; // 已处理，不再执行原生的逻辑
        }

        /**
         * 带图片选择上传的file选择器
         * @param callback
         * @param acceptType
         **/
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
            Log.i("test", "openFileChooser 1");
            MainActivity.uploadFile = callback;
            MainActivity.instanse.openFileChooseProcess();
        }

        /**
         * Same hand-off as the overload above, for calls that give no accept type.
         */
        public void openFileChooser(ValueCallback<Uri> callback) {
            Log.i("test", "openFileChooser 2");
            MainActivity.uploadFile = callback;
            MainActivity.instanse.openFileChooseProcess();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            Log.i("test", "openFileChooser 3");
            MainActivity.uploadFile = callback;
            MainActivity.instanse.openFileChooseProcess();
        }

        /**
         * 5.0+ 系统的文件选择回调
         **/
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
            Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
            // The multi-file callback goes to the separate field uploadFiles, not uploadFile.
            // Returning true tells the WebView that this callback will be answered.
            MainActivity.uploadFiles = filePathCallback;
            MainActivity.instanse.openFileChooseProcess();
            return true;
        }

        //自定义Alert
        private AlertDialog confirmDialog;
        private boolean isCertain;//确定还是取消
        private boolean showCustomAlertDialog(WebView webView, String message, final JsResult result) {
            // Starts false, so a close by back key or outside touch, which sets no flag, counts as
            // cancel.
            isCertain = false;
            confirmDialog = new AlertDialog.Builder(getActivity(), R.style.dialogNoBg).create();
            View wView = LayoutInflater.from(getActivity()).inflate(R.layout.web_window_user, null);
            TextView title = (TextView) wView.findViewById(R.id.title);
            TextView content = (TextView) wView.findViewById(R.id.content);
            Button cancel_bt = (Button) wView.findViewById(R.id.cancel);
            Button certain_bt = (Button) wView.findViewById(R.id.certain);
            title.setText("操作提示");
            content.setText(message+"");
            confirmDialog.setView(wView);
            cancel_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    isCertain = false;
                }
            });
            certain_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    isCertain = true;
                }
            });
            // Settling the JsResult in the dismiss listener covers every way the dialog can close,
            // so the page's alert() is released once per dialog. Android posts the dismiss
            // callback as a message, so the flag the button handlers write just after dismiss() is
            // already set when this reads it.
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isCertain){
                        result.confirm();
                    }else{
                        result.cancel();
                    }
                }
            });
            confirmDialog.show();
            //设置宽度
            WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
            // The dialog is 90% of the screen width, e.g. 1080 px gives 972. Height wraps the
            // content.
            params.width = (int) (ScreenUtils.getScreenWidth(getActivity())*0.9);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            confirmDialog.getWindow().setAttributes(params);     //设置生效

            return true;
        }

    }



    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // 首次加载或起始页在本页面打开，其余链接在新页面打开
            if(MainConstant.isFirstStudent == 0 || url.equals(startURL)){
                view.loadUrl(url);
                MainConstant.isFirstStudent = 1;
            }else {
                intent=new Intent(mContext,WebURLActivity.class);
                intent.putExtra("startType","4");
                intent.putExtra("startUrl",url);
                intent.putExtra("startTitle",view.getTitle());
                startActivity(intent);
            }

            // Returning true on both branches keeps the WebView from navigating on its own;
            // accepted URLs are loaded by the explicit view.loadUrl.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "-MyWebViewClient->onPageStarted()--");
            WebSettings webSettings = view.getSettings();
            // 开启javascript
            webSettings.setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "-MyWebViewClient->onPageFinished()--");
            WebSettings webSettings = view.getSettings();
            // 开启javascript
            webSettings.setJavaScriptEnabled(true);
            // Logs only whether a cookie string exists for url, never its value.
            Log.e("jdoe", "Cookies = " + (CookieManager.getInstance().getCookie(url) != null ? "[present]" : "null"));
            // Ends the spinner started in processLogic.
            srl.setRefreshing(false);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.i(TAG, "-MyWebViewClient->onReceivedError()--\n errorCode=" + errorCode + " \ndescription=" + description + " \nfailingUrl=" + failingUrl);
            // Replaces the failed page with the inline errorHtml message.
            view.loadData(errorHtml, "text/html", "UTF-8");
        }

    }

}
