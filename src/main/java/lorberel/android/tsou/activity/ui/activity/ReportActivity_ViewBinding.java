/*
 * ButterKnife binding for ReportActivity. The constructor finds the top_left view in the source
 * layout, stores it in imgBack and sends its clicks through a debouncing listener to onClick. The
 * view is kept so unbind can detach that listener.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the bound view so unbind can clear its click listener.
   */
  private View view2131296773;

  @UiThread
  public ReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.top_left, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.top_left, "field 'imgBack'", ImageView.class);
    view2131296773 = view;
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
    // Unbinding works only once. A second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;

    // Removing the listener drops its captured reference to target, so the view no longer keeps
    // the activity reachable.
    view2131296773.setOnClickListener(null);
    view2131296773 = null;

    this.target = null;
  }
}
