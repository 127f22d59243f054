/*
 * Binds NewsDetailActivitySingle's back and share buttons, title, toolbar, web view and comment,
 * repost and favourite controls by id. It then attaches a debounced listener that forwards to the
 * activity's onClick to each of the six clickable views. Those views are collected in clickViews
 * so unbind can clear their listeners after nulling the activity's fields.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.ui.view.X5WebView;

public class NewsDetailActivitySingle_ViewBinding<T extends NewsDetailActivitySingle> implements Unbinder {
  protected T target;

  private View[] clickViews;

  @UiThread
  public NewsDetailActivitySingle_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so all nine ids must be
    // in the layout.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn' and method 'onClick'", ImageView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn' and method 'onClick'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", LinearLayout.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", X5WebView.class);
    target.write_comment_layout = Utils.findRequiredViewAsType(source, R.id.write_comment_layout, "field 'write_comment_layout' and method 'onClick'", TextView.class);
    target.action_commont_layout = Utils.findRequiredViewAsType(source, R.id.action_commont_layout, "field 'action_commont_layout' and method 'onClick'", FrameLayout.class);
    target.action_repost = Utils.findRequiredViewAsType(source, R.id.action_repost, "field 'action_repost' and method 'onClick'", ImageView.class);
    target.action_favor = Utils.findRequiredViewAsType(source, R.id.action_favor, "field 'action_favor' and method 'onClick'", ImageView.class);
    // Built after the lookups because it reads the fields just assigned. title, toolbar and web
    // are left out, so they get no click listener.
    clickViews = new View[] {target.action_commont_layout, target.action_repost, target.action_favor,
        target.shareBtn, target.backBtn, target.write_comment_layout};
    // Each view gets its own listener, and every listener forwards the clicked view, so onClick
    // must tell the six views apart by id.
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.shareBtn = null;
    target.title = null;
    target.toolbar = null;
    target.web = null;
    target.write_comment_layout = null;
    target.action_commont_layout = null;
    target.action_repost = null;
    target.action_favor = null;

    // This runs after the activity's fields are nulled, which works because clickViews holds its
    // own references to the views.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    this.target = null;
  }
}
