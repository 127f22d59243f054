/*
 * Binds the fragment's web field to the view with id llWeb when constructed, and clears that field
 * again on unbind.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.ui.view.X5WebView;

public class LiveDesFragment_ViewBinding<T extends LiveDesFragment> implements Unbinder {
    protected T target;

    @UiThread
    public LiveDesFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.web = Utils.findRequiredViewAsType(source, R.id.llWeb, "field 'web'", X5WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so a second call throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.web = null;

        this.target = null;
    }
}
