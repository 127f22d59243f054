/*
 * Tab text view that shows one colour normally and a second colour while selected; both colours
 * come from app resources, and the text is centred at 15sp.
 */
package lorberel.android.tsou.activity.ui.view.colortrackview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import lorberel.android.tsou.activity.R;

/**
 * A channel tab; its text takes the change colour while it is the selected tab.
 */
public class ColorTrackView extends TextView {

    private final int originColor;
    private int changeColor;

    public ColorTrackView(Context context) {
        super(context);
        originColor = context.getResources().getColor(R.color.mvp_text);
        changeColor = context.getResources().getColor(R.color.red);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setTextColor(originColor);
    }

    public void setTextChangeColor(int color) {
        changeColor = color;
        // Recolours at once from the current selection state, so changing the colour of a tab that
        // is already selected shows without reselecting it.
        setTextColor(isSelected() ? changeColor : originColor);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(selected ? changeColor : originColor);
    }
}
