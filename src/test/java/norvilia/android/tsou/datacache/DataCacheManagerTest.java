/*
 * Checks that DataCacheManager fetches an image from the test server once and records the kept
 * file's path in DatabaseManager under the image name. It then checks that, with every network
 * shown as disconnected, the cache reads that kept file instead. setUp calls Testing.server(),
 * gives the device a mounted card with free space and inits the cache before each test. fetch
 * waits on the callback, because the bitmap is delivered through it rather than returned.
 */
package norvilia.android.tsou.datacache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;
import lorberel.android.tsou.activity.Testing;
import norvilia.android.tsou.database.DatabaseManager;
import norvilia.android.tsou.tuils.NetUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataCacheManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Testing.server();
        app = RuntimeEnvironment.getApplication();
        // a device with a mounted card of 400 MB free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric's StatFs blocks are 4,096 bytes, so 100,000 free and available blocks give
        // about 400 MB; 200,000 is the total block count.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200_000, 100_000, 100_000);
        Testing.forgetDatabaseManager();
        DataCacheManager.init(app);
    }

    private Bitmap fetch(String name) {
        AtomicReference<Bitmap> got = new AtomicReference<>();
        // The callback's first argument is ignored and only the bitmap is kept. It passes through
        // an AtomicReference, which waitFor polls until it is set.
        DataCacheManager.getInstance().getBitmap(name, 3, (md5, bitmap) -> got.set(bitmap));
        Testing.waitFor("bitmap " + name, () -> got.get() != null);
        return got.get();
    }

    @Test
    public void downloadsOnceThenServesTheKeptFileOffline() throws Exception {
        Bitmap first = fetch("tea.png");
        // The downloaded image is 64 wide, which tells it apart from the 20-wide file written
        // below.
        assertEquals(64, first.getWidth());
        String path = DatabaseManager.getInstance(app).getBitmapLocal("tea.png");
        assertNotNull("not indexed", path);
        assertTrue(new File(path).exists());
        // the kept file now differs from what the server sends
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            // With every network marked disconnected, a width of 20 can only come from the kept
            // file, not from a new download of the 64-wide image.
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertFalse("offline", NetUtils.isConnect(app));
        Bitmap again = fetch("tea.png");
        assertEquals("the kept file", 20, again.getWidth());
    }
}
