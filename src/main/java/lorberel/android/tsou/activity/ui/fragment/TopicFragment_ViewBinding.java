/*
 * Assigns TopicFragment's three bound fields from views found by id in source, and throws an
 * exception naming the field if a view is missing or of the wrong type. unbind nulls those fields
 * and the target, so a second unbind throws.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout;

public class TopicFragment_ViewBinding<T extends TopicFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TopicFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The fields are assigned directly, which requires them to be non-private in TopicFragment.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.vpHomeAct = Utils.findRequiredViewAsType(source, R.id.home_act_lay_vp, "field 'vpHomeAct'", ConvenientBanner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl = null;
    target.vpHomeAct = null;
    target.recyclerView = null;

    this.target = null;
  }
}
