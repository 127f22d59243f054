package lorberel.android.tsou.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.example.zszpw_5.bean.AdvDataShare;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test steps shared by the shop screens' tests. */
final class Shop {
    private Shop() {}

    /** The stand-in server, a screen as WelcomeActivity measures it, and the member who uses the shop. */
    static void setUp(String userId) {
        Testing.server();
        AdvDataShare.SCREEN_WIDTH = 480;
        AdvDataShare.SCREEN_DENSITY_DPI = 160;
        AdvDataShare.GONGQIU_TYPE = 0;
        AdvDataShare.userId = userId;
        Testing.device();
    }

    /** Starts a screen with extras given as name, value pairs. */
    static <T extends Activity> T start(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts a screen with the intent another screen made for it. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays a list out on a tall screen, so that every row it has is on it. */
    static <T extends AbsListView> T laidOut(T list) {
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(8000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list;
    }

    /** The text of one view in each row the list shows. */
    static List<String> texts(AbsListView list, int id) {
        List<String> out = new ArrayList<>();
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** Row number index of the list's own data (after its header rows). */
    static View row(ListView list, int index) {
        laidOut(list);
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    /** Taps the last row of a pull-to-refresh list: its "load more" footer. */
    static void loadMore(ListView list) {
        ListAdapter a = list.getAdapter();
        int last = a.getCount() - 1;
        list.performItemClick(a.getView(last, null, list), last, last);
    }

    /** Scrolls a pull-to-refresh list to its top, pulls it down and lets go. */
    static void pullDown(ListView list) {
        list.setSelection(0);
        laidOut(list);
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
