package com.baidu.locTest;

import java.lang.reflect.Method;
import lorberel.android.tsou.activity.Testing;
import org.robolectric.TestLifecycleApplication;

/**
 * The app's Application class as the tests run it (robolectric.properties): the same start-up, and
 * after each test the background work that test started finishes, and what it posts is handled,
 * within that test rather than in the next one's set-up.
 */
public class TestLocation extends Location implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Testing.settle();
    }
}
