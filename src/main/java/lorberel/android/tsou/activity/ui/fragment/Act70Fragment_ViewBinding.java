/*
 * Binds Act70Fragment's srl refresh layout and its web view, a platform WebView rather than X5,
 * into the fragment's fields. Neither view gets a listener, so unbind only nulls the two fields
 * and the target.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout;

public class Act70Fragment_ViewBinding<T extends Act70Fragment> implements Unbinder {
  protected T target;

  @UiThread
  public Act70Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl = null;
    target.web = null;

    this.target = null;
  }
}
