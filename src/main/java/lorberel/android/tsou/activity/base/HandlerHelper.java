package lorberel.android.tsou.activity.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that keeps its target (a page, a screen) only weakly, so a message still
 * queued does not keep a closed page alive; messages that arrive after the target is gone are
 * dropped.
 */
public abstract class HandlerHelper extends Handler {

    private final WeakReference<Object> target;

    public HandlerHelper(Object target) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<Object>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        Object t = target.get();
        if (t != null) {
            handleMessage(t, msg);
        }
    }

    protected abstract void handleMessage(Object target, Message msg);
}
