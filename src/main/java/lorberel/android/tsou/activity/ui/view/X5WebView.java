/*
 * Both constructors only forward to the X5 WebView; the two-argument one is the one layout
 * inflation calls.
 */
package lorberel.android.tsou.activity.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 (tbs) WebView, usable in layouts.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
