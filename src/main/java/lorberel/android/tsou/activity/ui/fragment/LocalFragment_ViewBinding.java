/*
 * Binds LocalFragment's pager and tab strip as plain fields. Its left icon, category icon, search
 * hint and right icon become fields whose taps go to the fragment's onClick. unbind nulls the six
 * fields, removes the four listeners and clears the target, and it throws if it has already run.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.ui.view.colortrackview.ColorTrackTabViewIndicator;

public class LocalFragment_ViewBinding<T extends LocalFragment> implements Unbinder {
  protected T target;

  /**
   * These four are the views with listeners; unbind uses them to remove each listener.
   */
  private View view_top_left;
  private View view_icon_category;
  private View view_feed_top_search_hint;
  private View view_top_right;

  @UiThread
  public LocalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here with a message naming the field.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", ColorTrackTabViewIndicator.class);
    view = Utils.findRequiredView(source, R.id.top_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.top_left, "field 'imgLeft'", ImageView.class);
    view_top_left = view;
    // All four handlers pass the tapped view through, so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_category, "field 'iconCategory' and method 'onClick'");
    target.iconCategory = Utils.castView(view, R.id.icon_category, "field 'iconCategory'", ImageView.class);
    view_icon_category = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_top_search_hint, "field 'feedTopSearchHint' and method 'onClick'");
    target.feedTopSearchHint = Utils.castView(view, R.id.feed_top_search_hint, "field 'feedTopSearchHint'", TextView.class);
    view_feed_top_search_hint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = Utils.castView(view, R.id.top_right, "field 'imgRight'", ImageView.class);
    // Each view is stored before its listener is set, so unbind can reach every view that got one.
    view_top_right = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp = null;
    target.tab = null;
    target.imgLeft = null;
    target.iconCategory = null;
    target.feedTopSearchHint = null;
    target.imgRight = null;

    // Detaching removes the listener's reference to the fragment from each view.
    view_top_left.setOnClickListener(null);
    view_top_left = null;
    view_icon_category.setOnClickListener(null);
    view_icon_category = null;
    view_feed_top_search_hint.setOnClickListener(null);
    view_feed_top_search_hint = null;
    view_top_right.setOnClickListener(null);
    view_top_right = null;

    // After this, another unbind call throws.
    this.target = null;
  }
}
