/*
 * Wires VideoCommonDetailActivity's annotated fields to views found under a source view: a video
 * player, scroll and layout containers, title and time text, a list, tabs, a pager and several
 * image and text controls. Five of the views (repost, favor, the comment area, write-comment and
 * back) also get a click listener. Every one of those listeners calls the same target.onClick with
 * the clicked view, so the activity tells them apart by view id. unbind reverses all of this
 * exactly once.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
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
import lorberel.android.tsou.activity.view.MyViewPager;

public class VideoCommonDetailActivity_ViewBinding<T extends VideoCommonDetailActivity> implements Unbinder {

    protected T target;

    /**
     * Each of these five view fields keeps a view that got a click listener, so unbind can detach
     * it later.
     */
    private View repostView;

    private View favorView;

    private View commentLayoutView;

    private View writeCommentView;

    private View backView;

    /**
     * Every lookup here is required: a missing id or a view of the wrong type stops binding with
     * an exception that names the described field. The layout must therefore provide all seventeen
     * ids.
     */
    @UiThread
    public VideoCommonDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.webPlayer = Utils.findRequiredViewAsType(source, R.id.web_player, "field 'webPlayer'", NormalGSYVideoPlayer.class);
        target.webTopLayout = Utils.findRequiredViewAsType(source, R.id.web_top_layout, "field 'webTopLayout'", NestedScrollView.class);
        target.webTopLayoutVideo = Utils.findRequiredViewAsType(source, R.id.web_top_layout_video, "field 'webTopLayoutVideo'", RelativeLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.video_detail_title, "field 'txtTitle'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.video_detail_time, "field 'txtTime'", TextView.class);
        target.lvCoupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'lvCoupon'", NoScrollListView.class);
        // Looked up as a plain View first so the same instance can be cast for the field, stored
        // for unbind and given a listener.
        View repostButton = Utils.findRequiredView(source, R.id.action_repost, "field 'action_repost' and method 'onClick'");
        target.action_repost = Utils.castView(repostButton, R.id.action_repost, "field 'action_repost'", ImageView.class);
        repostView = repostButton;
        // Debouncing drops a repeat tap that arrives while one is being handled before it reaches
        // the shared onClick.
        repostButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Same pattern as repost: one view serves as both the typed field and the listener owner.
        View favorButton = Utils.findRequiredView(source, R.id.action_favor, "field 'action_favor' and method 'onClick'");
        target.action_favor = Utils.castView(favorButton, R.id.action_favor, "field 'action_favor'", ImageView.class);
        favorView = favorButton;
        favorButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The comment area is bound as a FrameLayout, and the whole layout is the click target.
        View commentLayoutButton = Utils.findRequiredView(source, R.id.action_commont_layout, "field 'action_commont_layout' and method 'onClick'");
        target.action_commont_layout = Utils.castView(commentLayoutButton, R.id.action_commont_layout, "field 'action_commont_layout'", FrameLayout.class);
        commentLayoutView = commentLayoutButton;
        commentLayoutButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The write-comment control is bound as a TextView and sends its taps to the same shared
        // onClick.
        View writeCommentButton = Utils.findRequiredView(source, R.id.write_comment_layout, "field 'write_comment_layout' and method 'onClick'");
        target.write_comment_layout = Utils.castView(writeCommentButton, R.id.write_comment_layout, "field 'write_comment_layout'", TextView.class);
        writeCommentView = writeCommentButton;
        writeCommentButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These views are only assigned to fields; they have no listeners, so unbind just nulls
        // them.
        target.llVideo1 = Utils.findRequiredViewAsType(source, R.id.ll_video1, "field 'llVideo1'", RelativeLayout.class);
        target.llVideo2 = Utils.findRequiredViewAsType(source, R.id.ll_video2, "field 'llVideo2'", RelativeLayout.class);
        target.tabVideo = Utils.findRequiredViewAsType(source, R.id.mTb, "field 'tabVideo'", TabLayout.class);
        target.vpVideo = Utils.findRequiredViewAsType(source, R.id.mVp, "field 'vpVideo'", MyViewPager.class);
        target.rlYugao = Utils.findRequiredViewAsType(source, R.id.rl_yugao, "field 'rlYugao'", RelativeLayout.class);
        target.ivYugao = Utils.findRequiredViewAsType(source, R.id.iv_yugao, "field 'ivYugao'", ImageView.class);
        // Back is the fifth click-wired view; it too routes through onClick, which must handle its
        // id.
        View backButton = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(backButton, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Guarded by the null target, so a second call throws instead of touching cleared fields.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webPlayer = null;
        target.webTopLayout = null;
        target.webTopLayoutVideo = null;
        target.txtTitle = null;
        target.txtTime = null;
        target.lvCoupon = null;
        target.action_repost = null;
        target.action_favor = null;
        target.action_commont_layout = null;
        target.write_comment_layout = null;
        target.llVideo1 = null;
        target.llVideo2 = null;
        target.tabVideo = null;
        target.vpVideo = null;
        target.rlYugao = null;
        target.ivYugao = null;
        target.ivBack = null;

        // Detaching each listener lets the views stop referring to the activity through the
        // anonymous click classes.
        repostView.setOnClickListener(null);
        repostView = null;
        favorView.setOnClickListener(null);
        favorView = null;
        commentLayoutView.setOnClickListener(null);
        commentLayoutView = null;
        writeCommentView.setOnClickListener(null);
        writeCommentView = null;
        backView.setOnClickListener(null);
        backView = null;

        // Cleared last so that the guard above only trips after a complete unbind.
        this.target = null;
    }
}
