/*
 * Shows a single news item in an X5 web view and adds native actions around it: commenting,
 * favoriting, sharing and back navigation. initData reads the start type, start URL and serialized
 * news item from the launching intent. It records reading history for logged-in users, configures
 * the web view and then loads the URL. As pages finish loading, the web view clients track the
 * current URL, article id and title, and on article pages they inject scripts that call back
 * through the "wv" JavaScript bridge. Favorite, history, share lookup and comment each send one
 * asynchronous OkHttp request and switch back to the UI thread to show the result.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseActivity3;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.js.JavaScriptinterface;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.ui.fragment.MyLoginDialogFragment;
import lorberel.android.tsou.activity.ui.view.X5WebView;
import lorberel.android.tsou.activity.utils.IPUtils;
import lorberel.android.tsou.activity.utils.ScreenUtils;
import lorberel.android.tsou.activity.utils.ShareSDKUtils;
import lorberel.android.tsou.activity.utils.StringUtils;
import lorberel.android.tsou.activity.utils.ToastUtils;

import java.io.IOException;

import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity state is filled by initData and then updated by the web view callbacks. The click
 * handlers read the current page fields (curUrl, curId, curTitle) to decide what to share.
 */
public class NewsDetailActivitySingle extends BaseActivity3 {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tool_bar)
    LinearLayout toolbar;
    @BindView(R.id.web)
    X5WebView web;
    private Intent intent;
    /**
     * Launch mode taken from the "startType" extra. "3", "188" and "189" hide the toolbar; "188"
     * and "189" also skip the history request; "1", "3", "188" and "189" make the back button
     * simply finish the activity.
     */
    private String startType = "";
    private String startURL = "";
    /**
     * Inline page that onReceivedError loads in place of a page that failed to load. It is
     * assigned in initData.
     */
    private String errorHtml = "";
    private String TAG = getClass().getSimpleName();
    /**
     * Article id taken from the last finished page whose URL contains articleapp.php. It stays "0"
     * until such a page loads, and the share lookups send it as the id.
     */
    private String curId = "0";
    /**
     * URL of the last finished page. It stays empty until the first onPageFinished, and the share
     * action treats empty as still being on the starting page.
     */
    private String curUrl = "";
    private String curTitle = "";
    private int isFirst = 1;

    private NewsSingle newsData, newsData2;

    private Intent it;
    public static String[] imageUrls;
    /**
     * Set in onCreate and cleared in onDestroy only if it still refers to the instance being
     * destroyed.
     */
    private static NewsDetailActivitySingle mInstance;//声明当前Activity的全局变量

    //定义一个BottomDialog对象
    private BottomDialog commentDialog;
    @BindView(R.id.write_comment_layout)
    TextView write_comment_layout;
    @BindView(R.id.action_commont_layout)
    FrameLayout action_commont_layout;
    @BindView(R.id.action_repost)
    ImageView action_repost;
    @BindView(R.id.action_favor)
    ImageView action_favor;

    /**
     * Filled from the incoming news item in initData.
     */
    private String curShareImgUrl = "";
    private String curShareTitle = "";
    private String curShareId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_news_detail_single);
        mInstance = this;
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Reads the launch extras and loads the start URL. The "news" extra is cast straight to
     * NewsSingle and dereferenced, so a launch without it fails here.
     */
    private void initData() {
        errorHtml = "<html><body><h1>Page not find</h1></body></html>";
        it = getIntent();
        startType = it.getStringExtra("startType");
        startURL = it.getStringExtra("startUrl");
        String stringExtra = it.getStringExtra("startTitle");
        // Both fields are read from the same "news" extra. newsData is the one the click handlers
        // and share lookups use.
        newsData = (NewsSingle) it.getSerializableExtra("news");
        newsData2 = (NewsSingle) it.getSerializableExtra("news");
        curShareImgUrl = newsData.getImageurl();
        curShareTitle = newsData.getTitle();


        // History is recorded only when a user id is set and the start type is neither "188" nor
        // "189".
        if (!"".equals(MainConstant.U_UID) && !startType.equals("188") && !startType.equals("189")) {
            doAddHistory(MainConstant.U_UID, newsData.getId());
        }
        title.setText(stringExtra);
        if (startType.equals("3") || startType.equals("188") || startType.equals("189")) {
            toolbar.setVisibility(View.GONE);
        }
        // The web view is configured before loadUrl so that the clients and the "wv" bridge are in
        // place for the first page.
        initWebView();

        web.loadUrl(startURL);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings ws = web.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setSavePassword(false);
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);
        ws.setBlockNetworkImage(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);//让JavaScript自动打开窗口，默认false
        ws.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        ws.setSupportZoom(true);//设置是否支持变焦
        ws.setLoadWithOverviewMode(true);

        ws.setPluginsEnabled(true);//Sets whether plugins should be enabled.

        // Appends a fixed marker to the default user agent string, so every request this view
        // sends carries it.
        ws.setUserAgentString(ws.getUserAgentString() + "hzw_android");

        // 存储缓存设置
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Registers the bridge under the name "wv". The scripts injected by addImageClickListener
        // call window.wv.showSource and window.wv.openImage through this name.
        web.addJavascriptInterface(new JavaScriptinterface(this), "wv");
        // Only called on API 21 and later; with MIXED_CONTENT_NEVER_ALLOW, an HTTPS page will not
        // load HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        web.setWebViewClient(new MyWebViewClient());
        web.setWebChromeClient(new MyWebChromeClient());
    }

    public class MyWebViewClient extends WebViewClient {
        /**
         * Loads every link in this same view and returns true, so navigation stays inside the
         * activity and builds the history that the back button walks.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "-MyWebViewClient->shouldOverrideUrlLoading()--");
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            Log.i(TAG, "-MyWebViewClient->onPageStarted()--");
            // Turns JavaScript on again at the start of every page load, in addition to the
            // setting made in initWebView.
            WebSettings ws = webView.getSettings();
            ws.setJavaScriptEnabled(true);
            super.onPageStarted(webView, s, bitmap);
        }

        public void onPageFinished(WebView view, String url) {
            // The logged id is the text after the first "=". With no "=" in the URL, indexOf
            // returns -1 and the whole URL is logged; for "articleapp.php?id=42" it logs "42".
            Log.i(TAG, "-MyWebViewClient->onPageFinished()--" + url + ",id=" + url.substring(url.indexOf("=") + 1));
            try {
                curUrl = url;
                // Article pages update curId from the text after the first "=" (for example "42"
                // from "articleapp.php?id=42"); other pages update curTitle from the page title
                // instead.
                if (url.contains("articleapp.php")) {
                    curId = url.substring(url.indexOf("=") + 1);
                } else {
                    curUrl = url;
                    curTitle = view.getTitle();
                }
                WebSettings ws = view.getSettings();
                ws.setJavaScriptEnabled(true);
                // Scripts are injected only on article pages, and only when the start type is
                // neither "3" nor "4".
                if (!startType.equals("3") && !startType.equals("4") && url.contains("articleapp.php")) {
                    addImageClickListener(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPageFinished(view, url);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.i(TAG, "-MyWebViewClient->onReceivedError()--\n errorCode=" + errorCode + " \ndescription=" + description + " \nfailingUrl=" + failingUrl);
            // Replaces the failed page with the errorHtml body.
            view.loadData(errorHtml, "text/html", "UTF-8");
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        /**
         * Created again on every alert; isCertain records which button was pressed so the dismiss
         * listener can resolve the alert.
         */
        private AlertDialog confirmDialog;
        private boolean isCertain;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            confirmDialog = new AlertDialog.Builder(NewsDetailActivitySingle.this, R.style.dialogNoBg).create();

            View dialogView = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.web_window_user, null);
            TextView txtTitle = (TextView) dialogView.findViewById(R.id.title);
            TextView txtViewContent = (TextView) dialogView.findViewById(R.id.content);
            Button btnCancel = (Button) dialogView.findViewById(R.id.cancel);
            Button btnCertain = (Button) dialogView.findViewById(R.id.certain);
            // 为标题设置内容
            txtTitle.setText("操作提示");
            // 消息内容
            txtViewContent.setText(message + "");
            confirmDialog.setView(dialogView);
            // 为取消按钮设置点击监听事件
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    isCertain = false;
                }
            });

            // 为确认按钮设置点击监听事件
            btnCertain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    isCertain = true;

                }
            });
            // Every way of closing the dialog passes through this listener. The JsResult is
            // confirmed or cancelled according to isCertain at that moment, so the script blocked
            // on the alert always continues.
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isCertain) {
                        result.confirm();
                    } else {
                        result.cancel();
                    }
                }
            });


            confirmDialog.show();

            // The window is resized after show(). Its width is 90% of the screen width, for
            // example 972 px on a 1080 px wide screen, and its height wraps the content.
            WindowManager.LayoutParams params =
                    confirmDialog.getWindow().getAttributes();
            params.width = (int) (ScreenUtils.getScreenWidth(getApplicationContext()) * 0.9); //对话框宽度
            params.height = WindowManager.LayoutParams.WRAP_CONTENT; //对话框高度

            confirmDialog.getWindow().setAttributes(params);
            return true;
        }


        @Override
        public boolean onJsConfirm(WebView arg0, String arg1, String arg2,
                                   final JsResult arg3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(NewsDetailActivitySingle.this);
            builder.setTitle("Android拦截JavaScript的Confirm弹窗");
            builder.setMessage(arg2 + " , 确定吗？");
            builder.setPositiveButton("确定访问", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg3.confirm();
                }
            });
            builder.setNegativeButton("取消访问", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg3.cancel();
                }
            });
            builder.setCancelable(false);
            builder.show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView arg0, String arg1, String arg2, String arg3, JsPromptResult arg4) {
            System.out.println(arg4);
            arg4.confirm();
            return true;
        }

        // 内核调用的文件选择回调，保存回调后打开文件选择
        public void openFileChooser(ValueCallback<Uri> uploadFile) {

            Log.i("test", "openFileChooser 2");
            NewsDetailActivitySingle.this.uploadFile = uploadFile;
            openFileChooseProcess();
        }

        /**
         * Same behaviour as the single-argument overload; the accept type is ignored.
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            Log.i("test", "openFileChooser 1");
            NewsDetailActivitySingle.this.uploadFile = uploadFile;
            openFileChooseProcess();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile,
                                    String acceptType, String capture) {
            Log.i("test", "openFileChooser 3");
            NewsDetailActivitySingle.this.uploadFile = uploadFile;
            openFileChooseProcess();
        }

        /**
         * Newer multi-file path: stores the array callback in uploadFiles instead of uploadFile,
         * and returns true to tell the web view that a chooser is being shown.
         */
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
            NewsDetailActivitySingle.this.uploadFiles = filePathCallback;
            openFileChooseProcess();
            return true;
        }
    }

    /**
     * Pending file chooser callbacks. A web page is kept waiting until the stored callback gets a
     * value, so each one is set to null right after it is resolved.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;


    /**
     * Opens the system content picker for any openable file type. Request code 0 is the one
     * onActivityResult checks.
     */
    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");//无类型限制
        startActivityForResult(Intent.createChooser(i, "test"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == 0) {
                    if (uploadFile != null) {
                        Uri result = intent == null || resultCode != RESULT_OK ? null
                                : intent.getData();
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                    if (uploadFiles != null) {
                        Uri result = intent == null || resultCode != RESULT_OK ? null
                                : intent.getData();
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }

                }
            } else if (resultCode == RESULT_CANCELED) {
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }

            }
        } finally {
            // 仍未结束的回调以空地址结束
            if (uploadFiles != null) {
                final Uri[] res = {Uri.parse("")};
                uploadFiles.onReceiveValue(res);
                uploadFiles = null;
            } else if (uploadFile != null) {
                uploadFile.onReceiveValue(Uri.parse(""));
                uploadFile = null;
            }

        }

    }

    /**
     * Single click handler for the toolbar and the bottom action bar views bound below.
     */
    @OnClick({R.id.action_commont_layout,R.id.action_repost, R.id.action_favor,R.id.share_btn, R.id.back_btn,R.id.write_comment_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_commont_layout:

                // Opens the comment list for this news item with type 1.
                intent = new Intent(getApplicationContext(), CommentActivity.class);
                intent.putExtra("id", newsData.getId());
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.action_repost:
            case R.id.share_btn:
                try {
                    // 仍在初始页时直接分享传入的新闻，否则按专题或文章接口获取分享信息
                    if (curUrl.isEmpty() || startURL.contains(curUrl.substring(curUrl.indexOf("://"), curUrl.length()))) {
                        MainConstant.shareType = 0;
                        ShareSDKUtils.showShare(getApplicationContext(), null, false, newsData);
                    } else {
                        // Items with type_id "98" or "99" take the topic lookup in
                        // doGetNewDetails2; all other items use the article lookup. Both send
                        // curId, not the incoming item's id.
                        if (!"99".equals(newsData.getType_id()) && !"98".equals(newsData.getType_id())) {
                            doGetNewDetails(curId);
                        } else {
                            doGetNewDetails2(curId, newsData.getType_id());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.action_favor:
                // Favoriting needs a logged-in user id; without one, only a toast is shown.
                if (!"".equals(MainConstant.U_UID)) {
                    doCollection(MainConstant.U_UID, newsData.getId());
                } else {
                    ToastUtils.showToast("请登录操作");
                }
                break;

            case R.id.back_btn:
                // Steps back through the web view's history first. Only when there is no history
                // left does the button leave the activity.
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    if (startType.equals("1") || startType.equals("3") || startType.equals("188") || startType.equals("189")) {
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        // The other start types go back to MainActivity. CLEAR_TOP returns to an
                        // existing MainActivity and removes the activities above it.
                        it = new Intent(getApplicationContext(), MainActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(it);
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                break;
            case R.id.write_comment_layout:
                // Without a user id, the login dialog opens first, and its success callback opens
                // the comment dialog. With a user id, StringUtils.isFastClick must return true
                // before the dialog opens; otherwise a toast asks the user to wait.
                if("".equals(MainConstant.U_UID)){
                    ToastUtils.showToast("请先登录");
                    MyLoginDialogFragment myLoginDialogFragment = new MyLoginDialogFragment(new MyLoginDialogFragment.OnLoginInputListener() {
                        @Override
                        public void onLoginInputComplete(String response) {
                            Log.d("login", "login success"+response);
                            showCommentDialog(0, false);
                        }
                    });
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    myLoginDialogFragment.show(ft, "tag");
                }else{
                    if (StringUtils.isFastClick()) {

                        showCommentDialog(0, false);
                    } else {
                        ToastUtils.showToast("您点得太快了，请稍后再试");
                    }
                }

                break;
            default:
                break;


        }
    }

    /**
     * Builds the bottom comment dialog. The type and isReplyComment parameters are not read in
     * this body.
     */
    private void showCommentDialog(final int type, final boolean isReplyComment) {
        commentDialog = new BottomDialog();
        commentDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                final EditText mEtComment = (EditText) v.findViewById(R.id.et_comment);
                TextView tv_send = (TextView) v.findViewById(R.id.tv_send);
                // Posting the request delays the keyboard until the EditText has been laid out
                // inside the dialog.
                mEtComment.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) NewsDetailActivitySingle.this.getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(mEtComment, 0);
                    }
                });
                tv_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user id is checked again at send time. If it is missing, the comment
                        // is sent with whatever text is in the box once login succeeds. The
                        // logged-in path first rejects empty text.
                        if ("".equals(MainConstant.U_UID)) {
                            ToastUtils.showToast("请先登录");
                            MyLoginDialogFragment myLoginDialogFragment = new MyLoginDialogFragment(new MyLoginDialogFragment.OnLoginInputListener() {
                                @Override
                                public void onLoginInputComplete(String response) {
                                    Log.d("login", "login success"+response);
                                    doComment(MainConstant.U_UID, newsData.getId(), (MainConstant.U_NAME), IPUtils.getPsdnIp(), mEtComment.getText().toString());

                                }
                            });
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                            myLoginDialogFragment.show(ft, "tag");

                        } else {
                            if (StringUtils.isEmpty(mEtComment.getText().toString())) {
                                ToastUtils.showToast("请填写评论");
                            } else {
                                doComment(MainConstant.U_UID, newsData.getId(), (MainConstant.U_NAME), IPUtils.getPsdnIp(), mEtComment.getText().toString());
                            }
                        }

                    }
                });
            }
        });
        commentDialog.setLayoutRes(R.layout.dialog_comment);
        commentDialog.setDimAmount(0.5f);  //设置灰色背景的暗度
        commentDialog.setCancelOutside(true);
        commentDialog.setTag("commentDialog");
        commentDialog.show(getSupportFragmentManager());
    }

    /**
     * 获取新闻分享详情
     *
     * @param id 新闻id
     */
    private void doGetNewDetails(String id) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url("https://app.newsportal.example/api3.php?id=" + id)//文章接口
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                NewsDetailActivitySingle.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                boolean isSuc = response.isSuccessful();
                Log.d("doGetNewDetails", result);
                NewsDetailActivitySingle.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jo = new JSONObject(result);
                            NewsSingle n = new NewsSingle();
                            // optString returns "" for keys that are missing, so a missing title
                            // or id gives empty strings rather than an error.
                            n.setTitle(jo.optString("title"));
                            n.setId(jo.optString("id"));
                            n.setType_id(newsData.getType_id());

                            // Image URLs that contain "mp4" are not used as the share image, so
                            // the image stays unset.
                            if (!jo.optString("imageurl").contains("mp4")){
                                n.setImageurl(jo.optString("imageurl"));
                            }

                            if(!StringUtils.isEmpty(jo.optString("intr"))){
                                n.setIntr(jo.optString("intr"));
                            }
                            // A non-empty "startShareUrl" launch extra takes priority over the
                            // share URL in the response.
                            if(StringUtils.isEmpty(getIntent().getStringExtra("startShareUrl"))){
                                n.setShareurl(jo.optString("shareurl"));
                            }else{
                                n.setShareurl(getIntent().getStringExtra("startShareUrl"));
                            }

                            n.setUrl(jo.optString("url"));
                            MainConstant.shareType=0;
                            ShareSDKUtils.showShare(getApplicationContext(), null, false, n);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * 获取专题分享详情
     *
     * @param id 新闻id
     */
    private void doGetNewDetails2(String id, String type_id) {
        // For type 98 and 99, the item's name is copied into its title before the request is sent.
        if (type_id.equals("98") || type_id.equals("99")) {
            newsData.setTitle(newsData.getName());
        }
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url("https://app.newsportal.example/api6.php?type=zhuanti&act=shareinfo&id=" + id + "&type_id=" + type_id)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                NewsDetailActivitySingle.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                boolean isSuc = response.isSuccessful();
                Log.d("doGetNewDetails2", result);
                NewsDetailActivitySingle.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jo = new JSONObject(result);
                            Log.d("dosilver", jo.optString("error") + "11");

                            NewsSingle n = new NewsSingle();
                            n.setType_id(newsData.getType_id());
                            // An empty or missing "error" field means the response has the share
                            // fields. Otherwise the "news" extra is read again from the intent and
                            // used as the share item.
                            if (StringUtils.isEmpty(jo.optString("error"))) {
                                n.setTitle(jo.optString("title"));
                                n.setId(jo.optString("id"));
                                if (!jo.optString("imageurl").contains("mp4")){
                                    n.setImageurl(jo.optString("imageurl"));
                                }

                                if(!StringUtils.isEmpty(jo.optString("intr"))){
                                    n.setIntr(jo.optString("intr"));
                                }

                                n.setShareurl(jo.optString("shareurl"));
                                n.setUrl(jo.optString("url"));
                            } else {
                                n = (NewsSingle) it.getSerializableExtra("news");
                                // Items with type_id 98 and 99 use their name as the share title;
                                // other items keep their title.
                                if (!"98".equals(n.getType_id()) && !"99".equals(n.getType_id())) {
                                    n.setTitle(n.getTitle());
                                } else {
                                    n.setTitle(n.getName());
                                }

                            }

                            MainConstant.shareType=0;
                            ShareSDKUtils.showShare(getApplicationContext(), null, false, n);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * 收藏
     *
     * @param uid
     * @param id
     */
    private void doCollection(String uid, final String id) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url("http://app.newsportal.example/api4.php?type=collection&act=add&uid=" + uid + "&id=" + id)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                NewsDetailActivitySingle.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                boolean isSuc = response.isSuccessful();
                Log.d("test", result);
                NewsDetailActivitySingle.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jo = new JSONObject(result);
                            // getString throws a JSONException when "type" is missing; the catch
                            // below prints it, so no toast is shown in that case.
                            if (jo.getString("type").equals("OK") || jo.getString("type").equals("ok")) {
                                ToastUtils.showToast("收藏成功");
                                action_favor.setImageResource(R.mipmap.ic_news_fav_yes);
                            } else if (jo.getString("type").equals("ok_chong")) {
                                ToastUtils.showToast("重复收藏");
                                action_favor.setImageResource(R.mipmap.ic_news_fav_yes);
                            } else {
                                ToastUtils.showToast("请求失败，请重试！");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * Records that the user opened this item. It is called from initData only when a user id is
     * set. A network failure shows the generic error toast, and a successful response changes
     * nothing on screen.
     */
    private void doAddHistory(String uid, String id) {
        final OkHttpClient mOkHttpClient = new OkHttpClient();
        final String url = "http://app.newsportal.example/api4.php?type=history&act=add&uid=" + uid + "&id=" + id;
        Log.d("url", url);
        final Request request = new Request.Builder()
                .url(url)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                NewsDetailActivitySingle.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                boolean isSuc = response.isSuccessful();
                Log.d("test", result);
                NewsDetailActivitySingle.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jo = new JSONObject(result);
                            if (!jo.getString("type").equals("OK")) {
                                jo.getString("type").equals("ok");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * 用户发表评论
     *
     * @param uid
     * @param newsId 新闻Id
     * @param uname
     * @param ip
     * @param txt    评论内容
     */
    private void doComment(String uid, String newsId, String uname, String ip, String txt) {
        // Posts a comment through a GET request. The comment text and user name are URI-encoded
        // before they are added to the query string; the id, ip and uid are added as they are.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url("http://app.newsportal.example/api.php?type=comment&id=" + newsId + "&content=" + Uri.encode(txt) + "&act=add&ip=" + ip + "&username=" + Uri.encode(uname) + "&uid=" + uid)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                NewsDetailActivitySingle.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                boolean isSuc = response.isSuccessful();
                Log.d("test", result);
                NewsDetailActivitySingle.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jo = new JSONObject(result);
                            // Only a "type" of "succ" counts as success, which also dismisses the
                            // comment dialog. Any other value, including "ok", shows the failure
                            // toast.
                            if (jo.getString("type").equals("succ")) {
                                // 评论发送成功
                                ToastUtils.showToast("评论成功");
                                commentDialog.dismiss();
                            } else {
                                ToastUtils.showToast("操作失败，请重试！");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Both scripts run in the loaded page through the "wv" bridge. The first sends the HTML of the
     * page's first article element to showSource; the second makes every image pass its src to
     * openImage when tapped. They must run after the page finishes, which is why onPageFinished
     * calls this method.
     */
    private void addImageClickListener(WebView webView) {
        webView.loadUrl("javascript:window.wv.showSource('<article>'+document.getElementsByTagName('article')[0].innerHTML+'</article>');");
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.wv.openImage(this.src);      }  }})()");
    }


    @Override
    protected void onDestroy() {
        // For start type "3", Glide's caches are cleared. The disk cache is cleared on a new
        // background thread, and the memory cache on the calling main thread.
        if (startType.equals("3")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(NewsDetailActivitySingle.this).clearDiskCache();
                }
            }).start();
            Glide.get(this).clearMemory();
        }
        // The static reference is cleared only when it still points to this instance, so an
        // instance created later is left in place.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * 返回当前Activity的实例
     */
    public static NewsDetailActivitySingle getInstance() {
        if (null == mInstance) {
            mInstance = new NewsDetailActivitySingle();
        }
        return mInstance;
    }

    /**
     * startType 为 3 时加载传入的分享链接
     */
    public void onLoadShareUrl(String shareUrl) {
        if (startType.equals("3")) {
            web.loadUrl(shareUrl);
        }
    }
}
