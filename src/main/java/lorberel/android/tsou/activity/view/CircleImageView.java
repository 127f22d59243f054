package lorberel.android.tsou.activity.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像：hdodenhof's CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
