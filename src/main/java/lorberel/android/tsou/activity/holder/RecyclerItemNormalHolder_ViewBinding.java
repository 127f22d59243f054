/*
 * Binds five views, found by id in a source view, to fields of a RecyclerItemNormalHolder, and
 * clears them again on unbind.
 */
package lorberel.android.tsou.activity.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import lorberel.android.tsou.activity.R;

public class RecyclerItemNormalHolder_ViewBinding<T extends RecyclerItemNormalHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecyclerItemNormalHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'gsyVideoPlayer'",
        StandardGSYVideoPlayer.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.list_item_title, "field 'txtTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.list_item_time, "field 'txtTime'", TextView.class);
    target.video_lay = Utils.findRequiredViewAsType(source, R.id.video_lay, "field 'video_lay'", RelativeLayout.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.action_repost, "field 'imgShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gsyVideoPlayer = null;
    target.txtTitle = null;
    target.txtTime = null;
    target.video_lay = null;
    target.imgShare = null;

    // Releases this binding's reference to the holder and marks it as unbound for the check above.
    this.target = null;
  }
}
