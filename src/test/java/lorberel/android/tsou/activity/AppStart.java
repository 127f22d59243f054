package lorberel.android.tsou.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import lorberel.android.tsou.activity.ui.activity.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README "Start"): brings up the stand-in server and starts the app from the manifest's
 * launcher activity as a device does, twice: the first start, then a later one; then the newer
 * version's host, ui.activity.MainActivity, as Android starts an activity the manifest declares.
 * Time passes as on a device; each screen that opens gets a screenshot in target/screens/ and its
 * visible texts printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /** How long a screen is watched when it opens nothing by itself. */
    private static final long WATCH_MILLIS = 4000;

    private int shots;

    @Before
    public void setUp() {
        Testing.server();
        Testing.device();
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("[start] first start");
        follow(launch);
        System.out.println("[start] a later start");
        follow(launch);
    }

    @Test
    public void newerVersion() throws Exception {
        System.out.println("[start] the newer version's host");
        follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Starts the screen, lets time pass, and follows each screen it opens. */
    private void follow(Intent intent) throws Exception {
        while (intent != null) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            Intent next = null;
            long end = System.currentTimeMillis() + WATCH_MILLIS;
            while (next == null && System.currentTimeMillis() < end) {
                // one frame of device time, and a little real time for the background tasks
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
                Thread.sleep(2);
                next = shadowOf(screen).getNextStartedActivity();
            }
            // one more frame draws the screen as it is now (a finished fade no longer applied)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
            record(screen);
            intent = next;
        }
    }

    private void record(Activity screen) throws Exception {
        View decor = screen.getWindow().getDecorView();
        String name = String.format("%02d-%s", ++shots, screen.getClass().getSimpleName());
        File dir = new File(System.getProperty("screenshot.dir", "target/screens"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        texts(decor, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("dialog:");
            texts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("[start] " + name + " -> " + file + "\n        " + texts);
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
