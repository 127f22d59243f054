package lorberel.android.tsou.activity;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import java.lang.reflect.Field;
import org.robolectric.RuntimeEnvironment;

/** What a device has and Robolectric leaves out, for the start's screens. */
final class DeviceSetup {
    private DeviceSetup() {}

    static void prepare() throws ReflectiveOperationException {
        allowChildActivities();
        wifiConnected();
    }

    /**
     * ActivityGroup screens start their pages through LocalActivityManager. On SDK 35, with the
     * platform flag sandbox_activity_sdk_based_context on, ActivityThread asks its system context's
     * package manager whether the intent is an SDK-sandbox one, which Robolectric can't answer (no
     * system context; IPackageManager.getSdkSandboxPackageName unsupported). Nothing here uses the
     * SDK sandbox, so the flag is turned off.
     */
    private static void allowChildActivities() throws ReflectiveOperationException {
        Field field = Flags.class.getDeclaredField("FEATURE_FLAGS");
        field.setAccessible(true);
        FeatureFlags current = (FeatureFlags) field.get(null);
        if (!(current instanceof FakeFeatureFlagsImpl)) {
            FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(current);
            flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
            field.set(null, flags);
        }
    }

    /**
     * The device is on Wi-Fi. Robolectric's networks have no type names ("WIFI", "MOBILE"), which
     * the app's Wi-Fi checks compare.
     */
    private static void wifiConnected() throws ReflectiveOperationException {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Field typeName = NetworkInfo.class.getDeclaredField("mTypeName");
        typeName.setAccessible(true);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            boolean wifi = info.getType() == ConnectivityManager.TYPE_WIFI;
            typeName.set(info, wifi ? "WIFI" : "MOBILE");
            if (wifi) {
                shadowOf(info).setConnectionStatus(NetworkInfo.State.CONNECTED);
            }
        }
    }
}
