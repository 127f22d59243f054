/*
 * Binds four views of NewsListFragmentSingle's layout to its fields and clears them again. The
 * constructor looks up each id in the source view, and unbind nulls the fields so the fragment
 * holds no views once its own view is gone. Every lookup is required, so a layout missing any of
 * the four ids fails at bind time with a message naming the field.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout;

public class NewsListFragmentSingle_ViewBinding<T extends NewsListFragmentSingle> implements Unbinder {
  protected T target;

  @UiThread
  public NewsListFragmentSingle_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.vpHomeAct = Utils.findRequiredViewAsType(source, R.id.home_act_lay_vp, "field 'vpHomeAct'", ConvenientBanner.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind can run only once: when target is already null, a second call throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.vpHomeAct = null;
    target.ivLogo = null;
    target.srl = null;

    this.target = null;
  }
}
