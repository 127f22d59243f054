/*
 * Shows the picture-choice popup on a Robolectric activity's window and taps each of its buttons.
 * It checks that the click listener given to the constructor receives every tap, in order.
 */
package com.example.zszpw_9.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import lorberel.android.tsou.activity.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectPicPopupWindowTest {

    @Test
    public void showsItsButtonsAndReportsEachTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> tapped = new ArrayList<>();
        // The listener records view ids, so the tapped list can be compared with the expected id
        // list directly.
        SelectPicPopupWindow popup = new SelectPicPopupWindow(activity, v -> tapped.add(v.getId()));
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        assertTrue(popup.isShowing());

        List<Integer> ids = Arrays.asList(R.id.wz_button, R.id.gj_button, R.id.bike_button,
                R.id.tq_button, R.id.kq_button, R.id.qx_layout);
        // isShown also requires every ancestor to be visible, so each button is confirmed on
        // screen before it is clicked.
        for (int id : ids) {
            View button = popup.getContentView().findViewById(id);
            assertTrue(button.isShown());
            button.performClick();
        }
        assertEquals(ids, tapped);
    }
}
