/*
 * Looks up LiveVideoFragment's recyclerView and srl by id and stores them in the fragment's
 * fields, with no click handling; unbind empties both fields and drops the target.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout;

public class LiveVideoFragment_ViewBinding<T extends LiveVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.srl = null;

    this.target = null;
  }
}
