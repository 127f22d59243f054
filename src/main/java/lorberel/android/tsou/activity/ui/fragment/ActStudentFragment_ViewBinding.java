/*
 * Connects ActStudentFragment's srl and web fields to views in a layout and later clears them. The
 * constructor looks up each view by ID in source and casts it, throwing an exception that names
 * the field if a view is missing or of another type. unbind sets both fields and the target to
 * null, so a second call throws IllegalStateException.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout;
import lorberel.android.tsou.activity.ui.view.X5WebView;

public class ActStudentFragment_ViewBinding<T extends ActStudentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActStudentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl = null;
    target.web = null;

    this.target = null;
  }
}
