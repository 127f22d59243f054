/*
 * Looks up the fragment's recycler list, empty-state layout and refresh layout in the inflated
 * source view and stores them in the target's fields, failing if any id is absent. Calling unbind
 * clears those fields and the target reference, so each binding can be unbound only once.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout2;

public class SearchVideoFragment_ViewBinding<T extends SearchVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvSearch = null;
    target.rlEmpty = null;
    target.srl = null;

    this.target = null;
  }
}
