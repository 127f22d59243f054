/*
 * Binds MeFragment's profile, settings and list-entry views into its fields and sends taps from
 * seventeen views to the fragment's onClick. Fourteen of those clickable views are also stored as
 * fields. layout_my_page_clear, layout_my_page_user and layout_my_page_privacy can be tapped but
 * have no field. Eight more fields are for display only. unbind nulls all twenty-two fields,
 * removes every listener and clears the target, and a second call throws.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  /**
   * There is one entry for each view that got a listener, seventeen in all, including the three
   * with no fragment field; unbind goes through these to remove the listeners.
   */
  private View view_layout_login;
  private View view_layout_my_page_tuiguang;
  private View view_layout_my_page_modify_phone;
  private View view_layout_my_page_clear;
  private View view_layout_my_page_logout;
  private View view_txt_my_page_outlogin_txt;
  private View view_ll_channel;
  private View view_ll_history;
  private View view_txt_user_tuiguang;
  private View view_ll_favorite;
  private View view_ll_comments;
  private View view_layout_my_page_activity;
  private View view_layout_my_page_pushcontent;
  private View view_layout_my_page_message;
  private View view_layout_my_page_user;
  private View view_layout_my_page_brokenews;
  private View view_layout_my_page_privacy;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for every clickable lookup; the copy in the matching private field is what
    // unbind uses later.
    View view;
    // imgAvatar is cast to CircleImageView, so the layout must use that widget for img_avatar or
    // binding throws.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    // tvTuiguang is a TextView that both shows text and takes taps, unlike tvTuiguangCode below,
    // which only shows text.
    view = Utils.findRequiredView(source, R.id.txt_user_tuiguang, "field 'tvTuiguang' and method 'onClick'");
    target.tvTuiguang = Utils.castView(view, R.id.txt_user_tuiguang, "field 'tvTuiguang'", TextView.class);
    view_txt_user_tuiguang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three text views get no listener, so taps on them never reach onClick through this
    // binding.
    target.tvTuiguangCode = Utils.findRequiredViewAsType(source, R.id.txt_my_page_tuiguang_code, "field 'tvTuiguangCode'", TextView.class);
    target.txtClearCache = Utils.findRequiredViewAsType(source, R.id.txt_my_page_clear_introduce, "field 'txtClearCache'", TextView.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_my_page_version_introduce, "field 'txtVersion'", TextView.class);
    // The logout text and the layout_my_page_logout row each have their own listener, so both
    // reach onClick, each with a different view.
    view = Utils.findRequiredView(source, R.id.txt_my_page_outlogin_txt, "field 'txtOutlogin' and method 'onClick'");
    target.txtOutlogin = Utils.castView(view, R.id.txt_my_page_outlogin_txt, "field 'txtOutlogin'", TextView.class);
    view_txt_my_page_outlogin_txt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvModifyPhone and rlHomeTop are bound for display only.
    target.tvModifyPhone = Utils.findRequiredViewAsType(source, R.id.txt_my_page_modify_phone_code, "field 'tvModifyPhone'", TextView.class);
    target.rlHomeTop = Utils.findRequiredViewAsType(source, R.id.rl_home_top, "field 'rlHomeTop'", RelativeLayout.class);
    // layGoLoginView and layLoginInfoView are separate RelativeLayouts; only the first takes taps.
    view = Utils.findRequiredView(source, R.id.layout_login, "field 'layGoLoginView' and method 'onClick'");
    target.layGoLoginView = Utils.castView(view, R.id.layout_login, "field 'layGoLoginView'", RelativeLayout.class);
    view_layout_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layLoginInfoView = Utils.findRequiredViewAsType(source, R.id.layout_user_info, "field 'layLoginInfoView'", RelativeLayout.class);
    // The four list entries for history, channel, comments and favourites are cast to
    // LinearLayout, so changing their type in the layout breaks binding.
    view = Utils.findRequiredView(source, R.id.ll_history, "field 'llHistory' and method 'onClick'");
    target.llHistory = Utils.castView(view, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    view_ll_history = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_channel, "field 'llChannel' and method 'onClick'");
    target.llChannel = Utils.castView(view, R.id.ll_channel, "field 'llChannel'", LinearLayout.class);
    view_ll_channel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comments, "field 'llComments' and method 'onClick'");
    target.llComments = Utils.castView(view, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
    view_ll_comments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ll_favorite view is stored as llFav, so when tracing it in the fragment, look for that
    // field name rather than the id.
    view = Utils.findRequiredView(source, R.id.ll_favorite, "field 'llFav' and method 'onClick'");
    target.llFav = Utils.castView(view, R.id.ll_favorite, "field 'llFav'", LinearLayout.class);
    view_ll_favorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five RelativeLayout rows from message through push content all go to the same onClick,
    // which has to switch on the view's id.
    view = Utils.findRequiredView(source, R.id.layout_my_page_message, "field 'layMessage' and method 'onClick'");
    target.layMessage = Utils.castView(view, R.id.layout_my_page_message, "field 'layMessage'", RelativeLayout.class);
    view_layout_my_page_message = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_page_brokenews, "field 'layBrokeNews' and method 'onClick'");
    target.layBrokeNews = Utils.castView(view, R.id.layout_my_page_brokenews, "field 'layBrokeNews'", RelativeLayout.class);
    view_layout_my_page_brokenews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_page_activity, "field 'layActivity' and method 'onClick'");
    target.layActivity = Utils.castView(view, R.id.layout_my_page_activity, "field 'layActivity'", RelativeLayout.class);
    view_layout_my_page_activity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_page_tuiguang, "field 'layTuiguang' and method 'onClick'");
    target.layTuiguang = Utils.castView(view, R.id.layout_my_page_tuiguang, "field 'layTuiguang'", RelativeLayout.class);
    view_layout_my_page_tuiguang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_page_pushcontent, "field 'layPushContent' and method 'onClick'");
    target.layPushContent = Utils.castView(view, R.id.layout_my_page_pushcontent, "field 'layPushContent'", RelativeLayout.class);
    view_layout_my_page_pushcontent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layModifyPhone takes taps, while tvModifyPhone, bound earlier, only shows text.
    view = Utils.findRequiredView(source, R.id.layout_my_page_modify_phone, "field 'layModifyPhone' and method 'onClick'");
    target.layModifyPhone = Utils.castView(view, R.id.layout_my_page_modify_phone, "field 'layModifyPhone'", RelativeLayout.class);
    view_layout_my_page_modify_phone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description here appears only in the exception raised if layout_my_page_logout is
    // missing or is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.layout_my_page_logout, "field 'layout_my_page_logout' and method 'onClick'");
    target.layout_my_page_logout = Utils.castView(view, R.id.layout_my_page_logout, "field 'layout_my_page_logout'", RelativeLayout.class);
    view_layout_my_page_logout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click route is bound for these three rows, so the description names a method and no
    // field; the view is found but never cast.
    view = Utils.findRequiredView(source, R.id.layout_my_page_clear, "method 'onClick'");
    view_layout_my_page_clear = view;
    // Like the others, this listener is debounced: taps that arrive before the main thread runs
    // the posted re-enable are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_page_user, "method 'onClick'");
    view_layout_my_page_user = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // If layout_my_page_privacy is missing, binding fails here, after every earlier field has
    // already been set.
    view = Utils.findRequiredView(source, R.id.layout_my_page_privacy, "method 'onClick'");
    view_layout_my_page_privacy = view;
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
    // A null target marks an unbind that has already run; running the rest again would fail on the
    // nulled view fields anyway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block all twenty-two bound fields on the fragment are null, so fragment code that
    // runs later must check them before use.
    target.imgAvatar = null;
    target.txtUserName = null;
    target.tvTuiguang = null;
    target.tvTuiguangCode = null;
    target.txtClearCache = null;
    target.txtVersion = null;
    target.txtOutlogin = null;
    target.tvModifyPhone = null;
    target.rlHomeTop = null;
    target.layGoLoginView = null;
    target.layLoginInfoView = null;
    target.llHistory = null;
    target.llChannel = null;
    target.llComments = null;
    target.llFav = null;
    target.layMessage = null;
    target.layBrokeNews = null;
    target.layActivity = null;
    target.layTuiguang = null;
    target.layPushContent = null;
    target.layModifyPhone = null;
    target.layout_my_page_logout = null;

    // Listeners are removed in the order the private fields are declared, not the binding order;
    // the order does not matter because each step stands alone.
    view_layout_login.setOnClickListener(null);
    view_layout_login = null;
    view_layout_my_page_tuiguang.setOnClickListener(null);
    view_layout_my_page_tuiguang = null;
    view_layout_my_page_modify_phone.setOnClickListener(null);
    view_layout_my_page_modify_phone = null;
    // The three click-only rows are detached here too, even though the fragment has no field for
    // them.
    view_layout_my_page_clear.setOnClickListener(null);
    view_layout_my_page_clear = null;
    view_layout_my_page_logout.setOnClickListener(null);
    view_layout_my_page_logout = null;
    // The logout text and the logout row each had a listener, so each is detached separately.
    view_txt_my_page_outlogin_txt.setOnClickListener(null);
    view_txt_my_page_outlogin_txt = null;
    view_ll_channel.setOnClickListener(null);
    view_ll_channel = null;
    view_ll_history.setOnClickListener(null);
    view_ll_history = null;
    view_txt_user_tuiguang.setOnClickListener(null);
    view_txt_user_tuiguang = null;
    view_ll_favorite.setOnClickListener(null);
    view_ll_favorite = null;
    view_ll_comments.setOnClickListener(null);
    view_ll_comments = null;
    view_layout_my_page_activity.setOnClickListener(null);
    view_layout_my_page_activity = null;
    view_layout_my_page_pushcontent.setOnClickListener(null);
    view_layout_my_page_pushcontent = null;
    view_layout_my_page_message.setOnClickListener(null);
    view_layout_my_page_message = null;
    view_layout_my_page_user.setOnClickListener(null);
    view_layout_my_page_user = null;
    view_layout_my_page_brokenews.setOnClickListener(null);
    view_layout_my_page_brokenews = null;
    view_layout_my_page_privacy.setOnClickListener(null);
    view_layout_my_page_privacy = null;

    // Once the target is cleared, this binding holds no views and no fragment, and unbinding again
    // can only throw.
    this.target = null;
  }
}
