/*
 * Shows the address from the startUrl extra in an X5WebView with JavaScript and DOM storage on and
 * a Java object open to page scripts as wv. Followed links load in the same view. The header back
 * icon and the system Back key both step back through that view's history before they close the
 * activity. processLogic uses the views that bindViews finds, so bindViews must run first.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseActivity;
import lorberel.android.tsou.activity.js.JavaScriptinterface3;
import lorberel.android.tsou.activity.ui.view.X5WebView;
import lorberel.android.tsou.activity.utils.StringUtils;

/**
 * Shows the page startUrl under the title startTitle (the page's own title when that is
 * empty); links open in the same page, Back goes back through them.
 */
public class WebURLActivity extends BaseActivity {

    private ImageView imgBack;
    private TextView tvTitle;
    private X5WebView web;
    private String startTitle;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_web_url);
    }

    @Override
    protected void bindViews() {
        imgBack = (ImageView) findViewById(R.id.top_left);
        tvTitle = (TextView) findViewById(R.id.title);
        web = (X5WebView) findViewById(R.id.web);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The header shows this extra as given; when it is empty, onReceivedTitle below puts the
        // page's own title there instead.
        startTitle = getIntent().getStringExtra("startTitle");
        tvTitle.setText(startTitle);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The suffix is joined straight onto the engine's agent string with no separator, and
        // every request from this view carries it.
        settings.setUserAgentString(settings.getUserAgentString() + "hzw_android");
        // Page scripts reach the JavaScriptinterface3 object through the global name wv.
        web.addJavascriptInterface(new JavaScriptinterface3(this), "wv");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the address here and returning true keeps each followed link in this
                // view, and that gives canGoBack a history to walk.
                view.loadUrl(url);
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (StringUtils.isEmpty(startTitle)) {
                    tvTitle.setText(title);
                }
            }
        });
        web.loadUrl(getIntent().getStringExtra("startUrl"));
    }

    @Override
    protected void setListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back stops only at the first page loaded; from any later page it goes back one step.
        if (web.canGoBack()) {
            web.goBack();
        } else {
            finish();
        }
    }
}
