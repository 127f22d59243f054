/*
 * Thin subclass of the library's CircleImageView that has only the attribute-set constructor, the
 * one layout inflation calls.
 */
package lorberel.android.tsou.activity.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round avatar: hdodenhof's CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
