package lorberel.android.tsou.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import norvilia.android.tsou.database.DatabaseManager;
import stubs.server.StandInServer;

/** Shared test steps: the stand-in server, and waiting for background work as the app's user would. */
public final class Testing {
    private Testing() {}

    /** Brings up the stand-in backend once per JVM. */
    public static void server() {
        StandInServer.ensureStarted();
    }

    /** Lets the main looper run while background tasks finish, until the condition holds (10 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * DatabaseManager keeps the context of its first caller for the life of the process; each test
     * has a new application, so the one kept from an earlier test is dropped here.
     */
    public static void forgetDatabaseManager() throws ReflectiveOperationException {
        Field instance = DatabaseManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
