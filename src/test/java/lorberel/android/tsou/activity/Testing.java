package lorberel.android.tsou.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import norvilia.android.tsou.database.DatabaseManager;
import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.StandInServer;

/** Shared test steps: the stand-in server, and waiting for background work as the app's user would. */
public final class Testing {
    private Testing() {}

    /** Brings up the stand-in backend once per JVM. */
    public static void server() {
        StandInServer.ensureStarted();
    }

    /** A collection of the stand-in's store, read back over HTTP. */
    public static JsonArray stored(String collection) {
        return store("collection=" + collection);
    }

    /** Replaces a collection of the stand-in's store; answers what it held. */
    public static JsonArray replaceStored(String collection, JsonArray with) {
        try {
            return store("collection=" + collection + "&set=" + URLEncoder.encode(with.toString(), "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonArray store(String query) {
        return JsonParser.parseString(get("http://app.newsportal.example/stand-in/store?" + query)).getAsJsonArray();
    }

    /** What the stand-in answers a GET, as text. */
    public static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /**
     * Lets the background work a test started finish (image loads too), and the main looper handle
     * what it posted, until both are quiet, then draws the frame that is due: a layout it asks for
     * would otherwise be left in the Choreographer and run in the next test (TestLocation calls it
     * after each test).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10_000;
        do {
            backgroundIdle(end);
            while (imagesLoading() && System.currentTimeMillis() < end) {
                sleep();
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while ((busy() || imagesLoading()) && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Lets background work (Tasks, AsyncTasks, network callbacks) finish and then the main looper
     * run, over and over, until the condition holds (10 s at most). The main looper runs only
     * while no Task or AsyncTask is busy: the old screens' tasks fill lists that their adapters
     * read, and a test must not let the two overlap.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            backgroundIdle(end);
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep();
        }
    }

    /**
     * Runs the steps while TaskManager's threads are held busy, so that a Task the steps hand to
     * it runs only after them; answers what they answer.
     */
    public static <T> T whileTasksWait(Supplier<T> steps) {
        CountDownLatch release = new CountDownLatch(1);
        ThreadPoolExecutor tasks = ReflectionHelpers.getField(TaskManager.getInstance(), "executor");
        for (int i = 0; i < tasks.getCorePoolSize(); i++) {
            TaskManager.getInstance().submit(new Task(Task.TASK_PRIORITY_HEIGHT) {
                @Override
                protected void doTask() {
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            });
        }
        try {
            return steps.get();
        } finally {
            release.countDown();
        }
    }

    /** Waits until no Task or AsyncTask is queued or running, or the time is up. */
    private static void backgroundIdle(long end) {
        while (busy() && System.currentTimeMillis() < end) {
            sleep();
        }
    }

    private static boolean busy() {
        ThreadPoolExecutor tasks = ReflectionHelpers.getField(TaskManager.getInstance(), "executor");
        ThreadPoolExecutor async = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || async.getActiveCount() > 0;
    }

    /** Image loads on the image loader's own threads, queued or running; each posts its picture when done. */
    private static boolean imagesLoading() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            return false;
        }
        Object engine = ReflectionHelpers.getField(loader, "engine");
        for (String name : new String[] {"taskExecutor", "taskExecutorForCachedImages", "taskDistributor"}) {
            Object executor = ReflectionHelpers.getField(engine, name);
            if (executor instanceof ThreadPoolExecutor
                    && (((ThreadPoolExecutor) executor).getActiveCount() > 0 || !((ThreadPoolExecutor) executor).getQueue().isEmpty())) {
                return true;
            }
        }
        return false;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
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

    /** Every network of the device is put in the given state. */
    public static void network(NetworkInfo.State state) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(state);
        }
    }

    /** What a device has and Robolectric leaves out: ActivityGroup pages, and a named Wi-Fi network. */
    public static void device() {
        try {
            allowChildActivities();
            wifiConnected();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
