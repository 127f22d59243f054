/*
 * Connects a PublicOpinionFragment to its layout by looking up five views in the source view and
 * assigning them to the fragment's fields, in the form ButterKnife uses for its bindings. Each
 * lookup is required, so a missing id or a view of the wrong type fails at construction. unbind
 * clears those fields and forgets the target, so a second call throws IllegalStateException.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.donkingliang.labels.LabelsView;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout;

public class PublicOpinionFragment_ViewBinding<T extends PublicOpinionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PublicOpinionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if this lookup fails.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.vpHomeAct = Utils.findRequiredViewAsType(source, R.id.home_act_lay_vp, "field 'vpHomeAct'", ConvenientBanner.class);
    target.labels = Utils.findRequiredViewAsType(source,R.id.labels,"field 'labels'",LabelsView.class);
    target.more_txt = Utils.findRequiredViewAsType(source,R.id.more_txt,"field 'more_txt'",TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source,R.id.recyclerView,"field 'recyclerView'",RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl = null;
    target.vpHomeAct = null;
    target.labels = null;
    target.more_txt = null;
    target.recyclerView = null;

    this.target = null;
  }
}
