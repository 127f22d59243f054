/*
 * Binds MyFavActivity's back icon, its lv_coupon list and its home_tab1_lay2_footer_empty layout
 * into the activity's fields. Only the back icon gets a click listener, which forwards to the
 * activity's onClick. unbind nulls all three fields and removes that listener, and it throws on a
 * second call.
 */
package lorberel.android.tsou.activity.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;

public class MyFavActivity_ViewBinding<T extends MyFavActivity> implements Unbinder {
  protected T target;

  private View view_top_left;

  @UiThread
  public MyFavActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.top_left, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.top_left, "field 'imgBack'", ImageView.class);
    view_top_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are fields only, so they get no listener and unbind has nothing to remove
    // for them.
    target.lvCoupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'lvCoupon'", ListView.class);
    target.homeTab1Lay2FooterEmpty = Utils.findRequiredViewAsType(source, R.id.home_tab1_lay2_footer_empty, "field 'homeTab1Lay2FooterEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so this guard turns a repeat call into an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.lvCoupon = null;
    target.homeTab1Lay2FooterEmpty = null;

    // The back icon had the only listener, so it is the only view detached here.
    view_top_left.setOnClickListener(null);
    view_top_left = null;

    this.target = null;
  }
}
