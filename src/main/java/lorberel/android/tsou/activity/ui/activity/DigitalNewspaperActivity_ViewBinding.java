/*
 * Connects a DigitalNewspaperActivity to its layout through ButterKnife. The constructor finds the
 * back view and four layouts by id, stores them in the activity's fields, and routes all five
 * clicks to the single target.onClick, which has to tell them apart by view id. unbind clears
 * those fields and listeners, and it can run only once.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;

public class DigitalNewspaperActivity_ViewBinding<T extends DigitalNewspaperActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These references let unbind remove the click listeners after the activity's own fields have
   * been nulled.
   */
  private View view_top_left;
  private View view_digital_lay1;
  private View view_digital_lay2;
  private View view_digital_lay3;
  private View view_digital_lay4;

  @UiThread
  public DigitalNewspaperActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method if the id is
    // missing from the layout, so a layout change fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.top_left, "field 'imgBack' and method 'onClick'");
    // castView throws if the view found is not an ImageView.
    target.imgBack = Utils.castView(view, R.id.top_left, "field 'imgBack'", ImageView.class);
    view_top_left = view;
    // The debouncing listener ignores further taps until the first one has been handled, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each of the four layouts follows the same steps as the back view: find it, cast it, keep it,
    // and send its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.digital_lay1, "field 'lay1' and method 'onClick'");
    target.lay1 = Utils.castView(view, R.id.digital_lay1, "field 'lay1'", RelativeLayout.class);
    view_digital_lay1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.digital_lay2, "field 'lay2' and method 'onClick'");
    target.lay2 = Utils.castView(view, R.id.digital_lay2, "field 'lay2'", RelativeLayout.class);
    view_digital_lay2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.digital_lay3, "field 'lay3' and method 'onClick'");
    target.lay3 = Utils.castView(view, R.id.digital_lay3, "field 'lay3'", RelativeLayout.class);
    view_digital_lay3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.digital_lay4, "field 'lay4' and method 'onClick'");
    target.lay4 = Utils.castView(view, R.id.digital_lay4, "field 'lay4'", RelativeLayout.class);
    view_digital_lay4 = view;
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
    // Guards against a second unbind, which would otherwise fail later on the null view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its hold on the layout's views.
    target.imgBack = null;
    target.lay1 = null;
    target.lay2 = null;
    target.lay3 = null;
    target.lay4 = null;

    // Removing each listener stops the views from holding the activity through the click
    // callbacks.
    view_top_left.setOnClickListener(null);
    view_top_left = null;
    view_digital_lay1.setOnClickListener(null);
    view_digital_lay1 = null;
    view_digital_lay2.setOnClickListener(null);
    view_digital_lay2 = null;
    view_digital_lay3.setOnClickListener(null);
    view_digital_lay3 = null;
    view_digital_lay4.setOnClickListener(null);
    view_digital_lay4 = null;

    // Cleared last so that the guard above trips on any later call.
    this.target = null;
  }
}
