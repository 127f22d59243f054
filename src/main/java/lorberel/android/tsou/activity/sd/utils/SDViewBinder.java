package lorberel.android.tsou.activity.sd.utils;

import android.widget.TextView;

/**
 * Sets a view's text, or nothing for null.
 */
public class SDViewBinder {

    public static void setTextView(TextView textView, String content) {
        textView.setText(content == null ? "" : content);
    }
}
