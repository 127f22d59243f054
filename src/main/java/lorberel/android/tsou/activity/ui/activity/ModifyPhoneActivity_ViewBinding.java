/*
 * Connects ModifyPhoneActivity's layout to its fields. The constructor looks up two text inputs
 * and two buttons by id and sends clicks on the verify button, the modify button and the top-left
 * view to the activity's onClick. The three click views are kept in fields so unbind can detach
 * their listeners after nulling the activity's fields, and unbind may run only once.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;

public class ModifyPhoneActivity_ViewBinding<T extends ModifyPhoneActivity> implements Unbinder {
  protected T target;

  private View view_top_left;
  private View view_register_content_lay1_rl1_btn_verify;
  private View view_btn_modify_phone;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when source lacks the id or the view has another type, so the
    // layout must contain every id bound here.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.login_content_lay1_rl1_phone, "field 'et_title'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.login_content_lay1_rl2_edit_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_content_lay1_rl1_btn_verify, "field 'btnVerify' and method 'onClick'");
    target.btnVerify = Utils.castView(view, R.id.register_content_lay1_rl1_btn_verify, "field 'btnVerify'", Button.class);
    view_register_content_lay1_rl1_btn_verify = view;
    // The debouncing listener lets quick repeat taps through only once, so onClick is not run
    // twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_phone, "field 'btnModifyPhone' and method 'onClick'");
    target.btnModifyPhone = Utils.castView(view, R.id.btn_modify_phone, "field 'btnModifyPhone'", Button.class);
    view_btn_modify_phone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // top_left is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.top_left, "method 'onClick'");
    view_top_left = view;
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_title = null;
    target.et_code = null;
    target.btnVerify = null;
    target.btnModifyPhone = null;

    view_top_left.setOnClickListener(null);
    view_top_left = null;
    view_register_content_lay1_rl1_btn_verify.setOnClickListener(null);
    view_register_content_lay1_rl1_btn_verify = null;
    view_btn_modify_phone.setOnClickListener(null);
    view_btn_modify_phone = null;

    this.target = null;
  }
}
