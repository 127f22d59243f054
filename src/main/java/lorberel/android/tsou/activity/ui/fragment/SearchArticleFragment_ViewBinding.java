/*
 * ButterKnife binder for SearchArticleFragment. Its constructor looks up the list, empty view and
 * refresh layout by id in the inflated view and assigns them to the fragment's fields, failing if
 * a view is missing or of the wrong type. unbind clears those fields and throws if the bindings
 * were already cleared.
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

public class SearchArticleFragment_ViewBinding<T extends SearchArticleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchArticleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Simply assigning fields to null doesn't improve garbage collection, but it does document
    // that the values are no longer needed.
    target.rvSearch = null;
    target.rlEmpty = null;
    target.srl = null;

    this.target = null;
  }
}
