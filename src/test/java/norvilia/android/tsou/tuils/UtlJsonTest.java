/*
 * Checks UtlJson against the test server's version records. For cid 1008, getUpdateInfo parses a
 * record with its names, and getServerVersion returns true and stores the version code and apk
 * name in MyThread's shared instance. For cid 9999 there is no record, so getUpdateInfo gives null
 * and getServerVersion gives false.
 */
package norvilia.android.tsou.tuils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.example.zszpw_5.bean.UpdateBean;
import com.g2.thread.MyThread;
import lorberel.android.tsou.activity.Testing;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtlJsonTest {
    private static final String VERSION = "http://portal.example/3gbuilder_Wap_new/Ver_Android?cid=";

    @Test
    public void readsTheServersVersionRecord() {
        Testing.server();
        Context context = RuntimeEnvironment.getApplication();
        UpdateBean bean = UtlJson.getUpdateInfo(context, VERSION + "1008");
        assertEquals("2.0", bean.getVerName());
        assertEquals("城市资讯", bean.getAppName());

        assertTrue(UtlJson.getServerVersion(context, VERSION + "1008"));
        // getServerVersion leaves its results in MyThread's singleton, so they are read there
        // after the call: code 2 for version name 2.0, and the apk name equal to the parsed
        // record's.
        assertEquals(2, MyThread.getMyThread().g2ValueCode);
        assertEquals(bean.getApkName(), MyThread.getMyThread().g2UpdateName);
    }

    @Test
    public void aMissingRecordGivesNoUpdate() {
        Testing.server();
        Context context = RuntimeEnvironment.getApplication();
        assertNull(UtlJson.getUpdateInfo(context, VERSION + "9999"));
        assertFalse(UtlJson.getServerVersion(context, VERSION + "9999"));
    }
}
