/*
 * Shows a bottom-anchored dialog in which a logged-in user submits an invite code. An optional
 * OnInputListener passed to the constructor receives "1" when the server accepts the code.
 * onCreateDialog builds the same custom-window AlertDialog as the bind-phone dialog, but it does
 * not call setCancelable(false) or install a key listener. checkBindPhone requires a non-empty
 * code and a logged-in uid before doInviteCode sends an asynchronous OkHttp request and handles
 * the reply on the UI thread. A successful use is saved as "1" under
 * MainConstant.SP_INVITECODE_USE.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.theme.colorUi.util.SharedPreferencesMgr;
import lorberel.android.tsou.activity.ui.activity.WebURLActivity;
import lorberel.android.tsou.activity.utils.StringUtils;
import lorberel.android.tsou.activity.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:use android new Dialog for invite code
 */
@SuppressLint("ValidFragment")
public class MyInviteCodeDialogFragment extends DialogFragment implements View.OnClickListener {
    ImageView iv_go;
    Button btnLogin, btnVerify;
    TextView txtGoRegister, txtRegisterDesc;
    ImageView imgWeixinLogin;
    private EditText et_title, et_pwd, et_code;
    private Intent intent;
    AlertDialog show;
    /**
     * Stays null when the no-argument constructor is used, including when the framework recreates
     * the fragment, since the listener is not saved anywhere. The callback is then skipped.
     */
    public MyInviteCodeDialogFragment.OnInputListener onInputListener;
    public MyInviteCodeDialogFragment() {
    }
    public MyInviteCodeDialogFragment(MyInviteCodeDialogFragment.OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }
    /**
     * Inflates the invite-code layout and applies the same window settings as the bind-phone
     * dialog: transparent background, full width, bottom gravity, and no closing on an outside
     * touch.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //加载对话框布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_dialog_invite_code, null);
        //实例化控件，这部分和普通的写法一样
        iv_go = (ImageView) view.findViewById(R.id.right_btn);
        et_title = (EditText) view.findViewById(R.id.login_content_lay1_rl1_phone);
        et_pwd = (EditText) view.findViewById(R.id.login_content_lay1_rl2_edit_pwd);
        et_code = (EditText) view.findViewById(R.id.login_content_lay1_rl2_edit_code);
        txtGoRegister = (TextView) view.findViewById(R.id.txt_login_to_resgites);
        btnLogin = (Button) view.findViewById(R.id.btn_login_to_login);
        imgWeixinLogin = (ImageView) view.findViewById(R.id.img_login_to_weixinlogin);
        txtRegisterDesc = (TextView) view.findViewById(R.id.txt_register_desc);
        btnVerify = (Button) view.findViewById(R.id.register_content_lay1_rl1_btn_verify);

        //点击事件绑定
        iv_go.setOnClickListener(this);
        txtGoRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        imgWeixinLogin.setOnClickListener(this);
        txtRegisterDesc.setOnClickListener(this);
        btnVerify.setOnClickListener(this);

        //使用AlertDialog显示在布局中，并且自己setContentView(view对象)
        show = new AlertDialog.Builder(getActivity())
                .show();
        //加载修改后的布局
        show.getWindow().setContentView(view);
        //透明背景
        show.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置动画
        show.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        //设置宽高
        show.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //显示在底部
        show.getWindow().setGravity(Gravity.BOTTOM);
        //点击外围不消失
        show.setCanceledOnTouchOutside(false);
        //允许对话框内的输入框弹出软键盘
        show.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return show;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn://关闭
                show.dismiss();
                break;
            case R.id.btn_login_to_login:
                //提交邀请码
                checkBindPhone();
                break;
            case R.id.txt_register_desc://用户协议
                intent = new Intent(getContext(), WebURLActivity.class);
                intent.putExtra("startType", "1");
                intent.putExtra("startUrl", "http://app.citynews.example/rule.html");
                intent.putExtra("startTitle", "用户条款");
                startActivity(intent);
                break;
        }
    }

    /**
     * 校验邀请码输入后提交
     */
    private void checkBindPhone() {
        // Reads the invite code from et_title and checks only that it is non-empty. There is no
        // format check before the login check and the request.
        if (et_title.getText().toString() != null && et_title.getText().toString().length() > 0) {
                if (StringUtils.isEmpty(MainConstant.U_UID)) {
                    ToastUtils.showToast("请先登录");
                    return;
                }
                try {
                    doInviteCode(MainConstant.U_UID, et_title.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else {
            ToastUtils.showToast("请输入邀请码");
        }
    }

    /**
     * 使用邀请码
     * @param uid
     * @param inviteCode
     */
    private void doInviteCode(String uid,String inviteCode) {
        // Sends the URI-encoded invite code and the uid on a GET to the invite endpoint, using a
        // new OkHttpClient for each call.
        OkHttpClient client = new OkHttpClient();
        String url = "http://app.citynews.example/api4.php?type=invite&act=useinviteCode&inviteCode="+ Uri.encode(inviteCode) +"&uid="+ uid;
        Log.d("url", url);

        //拼装请求信息
        final Request request = new Request.Builder()
                .url(url)  //设置请求的服务器地址
                .build();
        //将请求添加到请求队列中执行
        client.newCall(request).enqueue(new Callback() {  //匿名回调
            /**
             * 如果请求失败则回调该函数
             */
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");

                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            /***
             * 当请求成功时回调该函数
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                // The HTTP status is captured on the background thread. The UI runnable checks it
                // first, so a non-2xx reply shows the network toast whatever its body.
                final boolean success = response.isSuccessful();
                Log.d("test", result);
                //回调运行在子线程，需切回主线程更新UI

                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!success) {
                                ToastUtils.showToast("网络错误，请重试");
                                return;
                            }
                            // Both marker words give the same toast, and anything else is parsed
                            // as JSON.
                            if (result.equals("userwrong")) {
                                ToastUtils.showToast("用户名或密码错误");
                            } else if (result.equals("userchong")) {
                                ToastUtils.showToast("用户名或密码错误");
                            } else {
                                JSONObject obj = new JSONObject(result);

                                    // The server's "msg" is shown and the dialog closes before
                                    // "status" is checked, so it closes for both accepted and
                                    // rejected codes. If "msg" is missing, a JSONException leaves
                                    // the dialog open and shows the network toast.
                                    ToastUtils.showToast(obj.getString("msg"));
                                    show.dismiss();
                                    // A "status" of "1" or "ok" counts as success. Only then are
                                    // the shared-preferences flag and the listener updated.
                                    if (obj.getString("status").equals("1") || obj.getString("status").equals("ok")) {
                                        //邀请码 使用成功
                                        SharedPreferencesMgr.setString(MainConstant.SP_INVITECODE_USE, "1");
                                        if (onInputListener != null) {
                                            onInputListener.onInputComplete("1");
                                        }
                                    }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("网络错误，请重试");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * Callback passed through the constructor. This class calls it with "1" after an invite code
     * is accepted.
     */
    public interface OnInputListener {
        void onInputComplete(String text);
    }
}
