/*
 * Links LiveCommentFragment's three view fields to the views with matching ids inside the given
 * root. unbind sets those fields and its own target to null, so a second call throws
 * IllegalStateException.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.ui.view.NoScrollListView;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout2;

public class LiveCommentFragment_ViewBinding<T extends LiveCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or its view has a different class, and the
    // quoted field name appears in that error message.
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComment'", NoScrollListView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvComment = null;
    target.rlEmpty = null;
    target.srl = null;

    this.target = null;
  }
}
