/*
 * Shows a live video's introduction page in an X5 web view and connects the page's dialogs and
 * file inputs to Android. initView reads the video bean from the host activity's intent. It then
 * configures the settings and installs the two client classes before loading the bean's intro URL.
 * The view client loads each overridden URL back into the same view and replaces a failed page
 * with errorHtml. The chrome client turns JavaScript alerts and confirms into dialogs and answers
 * prompts at once. File inputs park their callback in uploadFile or uploadFiles and launch a
 * system chooser, and onActivityResult hands the picked URI back.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import lorberel.android.tsou.activity.base.BaseTabFragment;
import lorberel.android.tsou.activity.model.LiveVideoModel;
import lorberel.android.tsou.activity.ui.view.X5WebView;
import lorberel.android.tsou.activity.utils.ScreenUtils;

public class LiveDesFragment extends BaseTabFragment {
    @BindView(R.id.llWeb)
    X5WebView web;
    /**
     * Pending single-URI callback from one of the three openFileChooser variants; it is answered
     * and cleared in onActivityResult.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending multi-URI callback from onShowFileChooser; it is answered with an array of at most
     * one URI and then cleared.
     */
    private ValueCallback<Uri[]> uploadFiles;
    private String TAG = getClass().getSimpleName();
    /**
     * HTML loaded into the view by onReceivedError in place of a page that failed to load.
     */
    private String errorHtml = "";
    /**
     * Placeholder bean that initView overwrites with the one from the activity intent.
     */
    private LiveVideoModel.DataBean.ListsBean videoData = new LiveVideoModel.DataBean.ListsBean();

    /**
     * Stores the bean in the fragment's arguments under "video_info", the same key initView reads
     * from the host activity's intent.
     */
    public static LiveDesFragment newInstance(LiveVideoModel.DataBean.ListsBean tvListBean) {
        LiveDesFragment liveDesFragment = new LiveDesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("video_info", tvListBean);
        liveDesFragment.setArguments(bundle);
        return liveDesFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_des, null);
        // Binding must happen before initView, because initWebView and loadUrl dereference web.
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    private void initView() {
        // Precondition: the host activity's intent must carry a "video_info" extra, otherwise
        // videoData is null and getIntro_url throws.
        Intent intent = getActivity().getIntent();
        videoData = (LiveVideoModel.DataBean.ListsBean) intent.getSerializableExtra("video_info");

        // Settings and clients are installed before loadUrl so the first load already uses them.
        initWebView();

        web.loadUrl(videoData.getIntro_url());
    }

    private void initWebView() {
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        //不保存密码
        webSettings.setSavePassword(false);

        //文件访问
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // File access stays on, but scripts in file URLs may not read other file URLs.
        webSettings.setAllowFileAccessFromFileURLs(false);
        //此项表示可以访问contentProvider提供的内容
        webSettings.setAllowContentAccess(true);

        //应用缓存api 可供H5调用
        webSettings.setAppCacheEnabled(true);

        // 是否阻塞加载网络图片  （协议http or https）
        webSettings.setBlockNetworkImage(false);

        //允许JS通过window.open的方式打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        //调整图片到适合webView的大小
        webSettings.setUseWideViewPort(true);

        // 网页缩放比例
        webSettings.setSupportZoom(true);

        // 自动缩放
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setPluginsEnabled(true);

        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);

        //多窗口
        webSettings.setSupportMultipleWindows(true);

        //地理定位
        webSettings.setGeolocationEnabled(true);
        //最大的应用缓存,一个站点的
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        //插件(Plugin)的状态
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        //缓存模式
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);

        // The suffix is appended directly, with no separator, to the engine's default user agent
        // string.
        String userAgent = webSettings.getUserAgentString() + "hzw_android";

        webSettings.setUserAgentString(userAgent);

        //混合内容模式
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        web.setWebViewClient(new MyWebViewClient());

        web.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Opens a system chooser for any openable file type with request code 0; onActivityResult does
     * not check the code, so any result reaching this fragment answers a pending callback.
     */
    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "test"), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null when the user cancels or no intent comes back, so the web page receives an empty
        // selection.
        Uri result = resultCode == android.app.Activity.RESULT_OK && data != null ? data.getData() : null;
        // Each callback is nulled right after use, so a single chooser result answers it only
        // once.
        if (uploadFile != null) {
            uploadFile.onReceiveValue(result);
            uploadFile = null;
        }
        if (uploadFiles != null) {
            // The multi-file callback gets a one-element array, or null when nothing was picked.
            uploadFiles.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadFiles = null;
        }
    }


    public  class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "-MyWebViewClient->shouldOverrideUrlLoading()--");
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "-MyWebViewClient->onPageStarted()--");
            // JavaScript is switched on again at every page start and finish, on top of the
            // setting from initWebView.
            WebSettings settings = view.getSettings();
            settings.setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "-MyWebViewClient->onPageFinished()--");
            WebSettings settings = view.getSettings();
            settings.setJavaScriptEnabled(true);

            // Only whether cookies exist for the URL is logged, never their value.
            String cookieStr = CookieManager.getInstance().getCookie(url);
            //只记录是否有Cookie，不输出内容
            Log.e("hzw_web", "Cookies present = " + (cookieStr != null));

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.i(TAG, "-MyWebViewClient->onReceivedError()--" +
                    "\n errorCode=" + errorCode +
                    " \ndescription=" + description +
                    " \nfailingUrl=" + failingUrl);

            // Replaces the failed page with errorHtml, sent as text/html in UTF-8.
            view.loadData(errorHtml, "text/html", "UTF-8");
        }
    }

    /**
     * Handles JavaScript dialogs with native dialogs and routes file inputs to the fragment's
     * chooser.
     */
    public class MyWebChromeClient extends WebChromeClient {

        /**
         * Most recent alert dialog; the button listeners read this field to dismiss it.
         */
        private AlertDialog confirmDialog;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            confirmDialog = new AlertDialog.Builder(getActivity(), R.style.dialogNoBg).create();
            // Resets the choice for this alert, so a confirm from an earlier alert does not carry
            // over.
            isCertain = false;

            View content = LayoutInflater.from(getActivity()).inflate(R.layout.web_window_user, null);

            TextView title = (TextView) content.findViewById(R.id.title);

            TextView content_text = (TextView) content.findViewById(R.id.content);

            Button cancel = (Button) content.findViewById(R.id.cancel);
            Button certain = (Button) content.findViewById(R.id.certain);

            title.setText("操作提示");

            // Concatenation turns a null message into the text "null" instead of throwing.
            content_text.setText("" + message);

            confirmDialog.setView(content);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Buttons only record the choice and dismiss; the dismiss listener is what
                    // answers the page.
                    confirmDialog.dismiss();
                    isCertain = false;
                }
            });

            certain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                    isCertain = true;
                }
            });

            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    // Every way of dismissing, including the back key, ends here, so the JsResult
                    // is answered exactly once. It is confirmed only after the certain button was
                    // pressed and cancelled otherwise.
                    if (isCertain) {
                        result.confirm();
                    } else {
                        result.cancel();
                    }
                }
            });

            confirmDialog.show();
            // Window attributes are changed after show. The width is 90 percent of the screen
            // width, e.g. a 1080 px screen gives (int)(1080 * 0.9) = 972 px.
            WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();

            params.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.9);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            confirmDialog.getWindow().setAttributes(params);

            // Returning true means the app took over the alert and will answer the result itself.
            return true;
        }

        /**
         * Shared by the alert's button and dismiss listeners; it is a field so the anonymous
         * listeners can write it.
         */
        private boolean isCertain;

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // The dialog is not cancelable, so only one of its two buttons can close it, and each
            // answers the result.
            new AlertDialog.Builder(getActivity())
                    .setTitle("Android拦截JavaScript的Confirm弹窗")
                    .setMessage(message + " , 确定吗？")
                    .setPositiveButton("确定访问", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton("取消访问", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setCancelable(false)
                    .show();
            return true;

        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Confirms the prompt immediately without showing anything to the user.
            System.out.println(result);
            result.confirm();
            return true;
        }

        /**
         * The three openFileChooser variants ignore acceptType and capture. Each stores its
         * callback in uploadFile and starts the same chooser.
         */
        public void openFileChooser(ValueCallback<Uri> vc, String acceptType) {
            Log.i("test", "openFileChooser 1");
            uploadFile = vc;
            openFileChooseProcess();
        }

        public void openFileChooser(ValueCallback<Uri> vc) {
            Log.i("test", "openFileChooser 2");
            uploadFile = vc;
            openFileChooseProcess();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> vc, String acceptType, String capture) {
            Log.i("test", "openFileChooser 3");
            uploadFile = vc;
            openFileChooseProcess();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + uploadMsg.toString());
            uploadFiles = uploadMsg;
            openFileChooseProcess();
            return true;
        }
    }
}
