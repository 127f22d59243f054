/*
 * Binds ServiceFragment's layout by looking up thirteen views by id. Twelve of them are stored in
 * the fragment's fields, and twelve get a click listener that forwards to the fragment's one
 * onClick(View). The header rl_home_top gets a field but no listener, while service_rl7 gets a
 * listener but no field. The constructor keeps each clickable view privately so unbind can detach
 * its listener before nulling the fragment's fields. Bind once and unbind once.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;

public class ServiceFragment_ViewBinding<T extends ServiceFragment> implements Unbinder {
  protected T target;

  /**
   * There is one private reference per clickable view, twelve in all, including service_rl7, which
   * the fragment never sees as a field. Unbind relies on every one of them being non-null.
   */
  private View view_service_rl1;
  private View view_service_rl2;
  private View view_service_rl3;
  private View view_service_rl4;
  private View view_service_rl5;
  private View view_service_rl6;
  private View view_service_lay1;
  private View view_service_lay2_btn1;
  private View view_service_lay2_btn2;
  private View view_service_lay2_btn3;
  private View view_service_lay2_btn4;
  private View view_service_rl7;

  @UiThread
  public ServiceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Field-only lookup: a missing rl_home_top makes the bind fail, but this view takes no clicks.
    target.rlHomeTop = Utils.findRequiredViewAsType(source, R.id.rl_home_top, "field 'rlHomeTop'", RelativeLayout.class);
    // Each clickable view is found once and then cast, so the same instance becomes the field, the
    // private reference and the listener's owner. castView fails with the field name if the view
    // in the layout is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.service_rl1, "field 'layService1' and method 'onClick'");
    target.layService1 = Utils.castView(view, R.id.service_rl1, "field 'layService1'", RelativeLayout.class);
    view_service_rl1 = view;
    // Every listener calls the same onClick with the clicked view, so the fragment tells the
    // entries apart by the view it receives, not by which listener ran. The debouncing base class
    // ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_rl2, "field 'layService2' and method 'onClick'");
    target.layService2 = Utils.castView(view, R.id.service_rl2, "field 'layService2'", RelativeLayout.class);
    view_service_rl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_rl3, "field 'layService3' and method 'onClick'");
    target.layService3 = Utils.castView(view, R.id.service_rl3, "field 'layService3'", RelativeLayout.class);
    view_service_rl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_rl4, "field 'layService4' and method 'onClick'");
    target.layService4 = Utils.castView(view, R.id.service_rl4, "field 'layService4'", RelativeLayout.class);
    view_service_rl4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_rl5, "field 'layService5' and method 'onClick'");
    target.layService5 = Utils.castView(view, R.id.service_rl5, "field 'layService5'", RelativeLayout.class);
    view_service_rl5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_rl6, "field 'layService6' and method 'onClick'");
    target.layService6 = Utils.castView(view, R.id.service_rl6, "field 'layService6'", RelativeLayout.class);
    view_service_rl6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_lay1, "field 'layServicelay1' and method 'onClick'");
    target.layServicelay1 = Utils.castView(view, R.id.service_lay1, "field 'layServicelay1'", RelativeLayout.class);
    view_service_lay1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four service_lay2 entries are Buttons, unlike the RelativeLayouts above, so the cast
    // type differs while the click route stays the same.
    view = Utils.findRequiredView(source, R.id.service_lay2_btn1, "field 'layServicelay2_btn1' and method 'onClick'");
    target.layServicelay2_btn1 = Utils.castView(view, R.id.service_lay2_btn1, "field 'layServicelay2_btn1'", Button.class);
    view_service_lay2_btn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_lay2_btn2, "field 'layServicelay2_btn2' and method 'onClick'");
    target.layServicelay2_btn2 = Utils.castView(view, R.id.service_lay2_btn2, "field 'layServicelay2_btn2'", Button.class);
    view_service_lay2_btn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_lay2_btn3, "field 'layServicelay2_btn3' and method 'onClick'");
    target.layServicelay2_btn3 = Utils.castView(view, R.id.service_lay2_btn3, "field 'layServicelay2_btn3'", Button.class);
    view_service_lay2_btn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_lay2_btn4, "field 'layServicelay2_btn4' and method 'onClick'");
    target.layServicelay2_btn4 = Utils.castView(view, R.id.service_lay2_btn4, "field 'layServicelay2_btn4'", Button.class);
    view_service_lay2_btn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Listener-only binding: the view must exist but is neither cast nor stored on the fragment,
    // so onClick is its only link to the fragment.
    view = Utils.findRequiredView(source, R.id.service_rl7, "method 'onClick'");
    view_service_rl7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once this.target is null, a repeat call throws instead of touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields first lets its view hierarchy be collected even though the
    // fragment outlives it. rl7 has no field here to clear.
    target.rlHomeTop = null;
    target.layService1 = null;
    target.layService2 = null;
    target.layService3 = null;
    target.layService4 = null;
    target.layService5 = null;
    target.layService6 = null;
    target.layServicelay1 = null;
    target.layServicelay2_btn1 = null;
    target.layServicelay2_btn2 = null;
    target.layServicelay2_btn3 = null;
    target.layServicelay2_btn4 = null;

    // Each listener holds target, so it is removed before the reference is dropped; otherwise a
    // surviving view could still call into the fragment.
    view_service_rl1.setOnClickListener(null);
    view_service_rl1 = null;
    view_service_rl2.setOnClickListener(null);
    view_service_rl2 = null;
    view_service_rl3.setOnClickListener(null);
    view_service_rl3 = null;
    view_service_rl4.setOnClickListener(null);
    view_service_rl4 = null;
    view_service_rl5.setOnClickListener(null);
    view_service_rl5 = null;
    view_service_rl6.setOnClickListener(null);
    view_service_rl6 = null;
    view_service_lay1.setOnClickListener(null);
    view_service_lay1 = null;
    view_service_lay2_btn1.setOnClickListener(null);
    view_service_lay2_btn1 = null;
    view_service_lay2_btn2.setOnClickListener(null);
    view_service_lay2_btn2 = null;
    view_service_lay2_btn3.setOnClickListener(null);
    view_service_lay2_btn3 = null;
    view_service_lay2_btn4.setOnClickListener(null);
    view_service_lay2_btn4 = null;
    view_service_rl7.setOnClickListener(null);
    view_service_rl7 = null;

    // Nulling target last marks the binding as used up for the guard above.
    this.target = null;
  }
}
