/*
 * Wires a VideoDetailActivitySingle's view fields to the views in a source layout, and routes
 * clicks on three of those views to the target's onClick; unbind undoes both. The constructor
 * looks up each required view by id, casts it to the field's type and stores it on the target. The
 * three clickable views are also kept in this object's own fields, so unbind can detach their
 * listeners. unbind clears every target field, removes the three listeners and drops the target
 * reference, so it can run only once per binding and a second call throws.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.ui.view.NoScrollListView;
import lorberel.android.tsou.activity.ui.view.ScrollWebView;

public class VideoDetailActivitySingle_ViewBinding<T extends VideoDetailActivitySingle> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which treats a null value as a sign that it was
   * already called.
   */
  protected T target;

  /**
   * Keeps the repost view that got a click listener, so unbind can still remove the listener after
   * the target's field is cleared.
   */
  private View view2131296288;

  /**
   * Same role for the favor view.
   */
  private View view2131296281;

  /**
   * Same role for the comment layout view.
   */
  private View view2131296276;

  @UiThread
  public VideoDetailActivitySingle_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.scroll_webView, "field 'webView'", ScrollWebView.class);
    target.webPlayer = Utils.findRequiredViewAsType(source, R.id.web_player, "field 'webPlayer'", NormalGSYVideoPlayer.class);
    target.webTopLayout = Utils.findRequiredViewAsType(source, R.id.web_top_layout, "field 'webTopLayout'", NestedScrollView.class);
    target.webTopLayoutVideo = Utils.findRequiredViewAsType(source, R.id.web_top_layout_video, "field 'webTopLayoutVideo'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.video_detail_title, "field 'txtTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.video_detail_time, "field 'txtTime'", TextView.class);
    target.lvCoupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'lvCoupon'", NoScrollListView.class);
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComment'", NoScrollListView.class);
    // The view is fetched untyped first because it serves both the field and the listener.
    // castView then checks it against ImageView, and the description string names both uses in the
    // error raised when the id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.action_repost, "field 'action_repost' and method 'onClick'");
    target.action_repost = Utils.castView(view, R.id.action_repost, "field 'action_repost'", ImageView.class);
    view2131296288 = view;
    // The debouncing listener suppresses repeated clicks in quick succession before passing the
    // view on to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_favor, "field 'action_favor' and method 'onClick'");
    target.action_favor = Utils.castView(view, R.id.action_favor, "field 'action_favor'", ImageView.class);
    view2131296281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_commont_layout, "field 'action_commont_layout' and method 'onClick'");
    target.action_commont_layout = Utils.castView(view, R.id.action_commont_layout, "field 'action_commont_layout'", FrameLayout.class);
    view2131296276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.write_comment_layout = Utils.findRequiredViewAsType(source, R.id.write_comment_layout, "field 'write_comment_layout'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.webPlayer = null;
    target.webTopLayout = null;
    target.webTopLayoutVideo = null;
    target.txtTitle = null;
    target.txtTime = null;
    target.lvCoupon = null;
    target.lvComment = null;
    target.action_repost = null;
    target.action_favor = null;
    target.action_commont_layout = null;
    target.write_comment_layout = null;

    // The stored views still hold anonymous listeners that reference the target, so removing the
    // listeners releases it along with the nulled fields.
    view2131296288.setOnClickListener(null);
    view2131296288 = null;
    view2131296281.setOnClickListener(null);
    view2131296281 = null;
    view2131296276.setOnClickListener(null);
    view2131296276 = null;

    this.target = null;
  }
}
