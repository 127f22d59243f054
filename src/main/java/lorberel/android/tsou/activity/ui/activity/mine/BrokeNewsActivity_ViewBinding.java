/*
 * Wires BrokeNewsActivity's views by id into its fields and sends taps on the back icon, the
 * broke_btn_news button and the location button to the activity's onClick. unbind reverses this:
 * it nulls the six fields, removes the three click listeners and drops the target, and a second
 * call throws.
 */
package lorberel.android.tsou.activity.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;

public class BrokeNewsActivity_ViewBinding<T extends BrokeNewsActivity> implements Unbinder {
  /**
   * Set to null by unbind; the guard at the top of unbind depends on this.
   */
  protected T target;

  /**
   * The same view as imgBack, held here so that unbind can remove its listener.
   */
  private View view_top_left;
  private View view_broke_btn_news;
  private View view_btn_location;

  @UiThread
  public BrokeNewsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming this field and method when the id is missing,
    // and castView throws the same way on a view of another type.
    view = Utils.findRequiredView(source, R.id.top_left, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.top_left, "field 'imgBack'", ImageView.class);
    view_top_left = view;
    // DebouncingOnClickListener ignores further taps until the main thread runs the re-enable it
    // posts after a click, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.broke_btn_news, "field 'btnBrokeNews' and method 'onClick'");
    target.btnBrokeNews = Utils.castView(view, R.id.broke_btn_news, "field 'btnBrokeNews'", Button.class);
    view_broke_btn_news = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnlocation' and method 'onClick'");
    target.btnlocation = Utils.castView(view, R.id.btn_location, "field 'btnlocation'", Button.class);
    view_btn_location = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are fields only and get no listener.
    target.addRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_recyclerView, "field 'addRecyclerView'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.broke_news_et_content, "field 'etContent'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.broke_news_et_phone, "field 'etPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.btnBrokeNews = null;
    target.btnlocation = null;
    target.addRecyclerView = null;
    target.etContent = null;
    target.etPhone = null;

    // Each listener captures the activity, so removing it stops a view that lives on from holding
    // the activity.
    view_top_left.setOnClickListener(null);
    view_top_left = null;
    view_broke_btn_news.setOnClickListener(null);
    view_broke_btn_news = null;
    view_btn_location.setOnClickListener(null);
    view_btn_location = null;

    this.target = null;
  }
}
