/*
 * Binds HomeFragmentSingle's header views, tab strip and pager into its fields. Four of them get
 * listeners: the left and right icons, the search hint and the category icon. All four call the
 * fragment's single onClick, which has to tell the taps apart by the view it receives. unbind
 * nulls all eight fields, removes those four listeners and clears the target, and calling it twice
 * throws.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.ui.view.colortrackview.ColorTrackTabViewIndicator;

public class HomeFragmentSingle_ViewBinding<T extends HomeFragmentSingle> implements Unbinder {
  protected T target;

  /**
   * There is one field for each view that got a listener, held only so that unbind can remove it.
   */
  private View view_top_left;
  private View view_top_right;
  private View view_feed_top_search_hint;
  private View view_icon_category;

  @UiThread
  public HomeFragmentSingle_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // rlHomeTop, ivTopBg, tab and vp are for display only and take no listener.
    target.rlHomeTop = Utils.findRequiredViewAsType(source, R.id.rl_home_top, "field 'rlHomeTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.top_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.top_left, "field 'imgLeft'", ImageView.class);
    view_top_left = view;
    // The debounce drops taps that arrive before the main thread runs the re-enable posted after a
    // click, so a quick double tap on this icon is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = Utils.castView(view, R.id.top_right, "field 'imgRight'", ImageView.class);
    view_top_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'ivTopBg'", ImageView.class);
    // The search hint is a TextView, so castView fails here if the layout changes it to another
    // view type.
    view = Utils.findRequiredView(source, R.id.feed_top_search_hint, "field 'feedTopSearchHint' and method 'onClick'");
    target.feedTopSearchHint = Utils.castView(view, R.id.feed_top_search_hint, "field 'feedTopSearchHint'", TextView.class);
    view_feed_top_search_hint = view;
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
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", ColorTrackTabViewIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so this guard turns a repeat call into an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlHomeTop = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.ivTopBg = null;
    target.feedTopSearchHint = null;
    target.iconCategory = null;
    target.tab = null;
    target.vp = null;

    // Each listener captures the fragment, so removing it stops these views from holding the
    // fragment after unbind.
    view_top_left.setOnClickListener(null);
    view_top_left = null;
    view_top_right.setOnClickListener(null);
    view_top_right = null;
    view_feed_top_search_hint.setOnClickListener(null);
    view_feed_top_search_hint = null;
    view_icon_category.setOnClickListener(null);
    view_icon_category = null;

    this.target = null;
  }
}
