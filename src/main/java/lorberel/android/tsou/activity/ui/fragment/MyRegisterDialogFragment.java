/*
 * Shows a bottom-anchored registration dialog that collects a phone number, SMS code, password and
 * optional invite code, and talks to the server with OkHttp. The verify path checks the phone and
 * requests an SMS; on an "OK" or "ok" reply it starts a 60-second TimeCount that locks the verify
 * button. The submit path checks all fields, encrypts a tab-joined payload and sends it as a query
 * parameter. Both network callbacks stop if the fragment has no activity, and otherwise move to
 * the UI thread before showing toasts or dismissing the dialog held in show; onDestroyView cancels
 * any running countdown.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.TextView;
import android.widget.Toast;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.ui.activity.WebURLActivity;
import lorberel.android.tsou.activity.utils.Base64;
import lorberel.android.tsou.activity.utils.CommontUtils;
import lorberel.android.tsou.activity.utils.DeviceIDUtils;
import lorberel.android.tsou.activity.utils.MCrypt;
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

public class MyRegisterDialogFragment extends DialogFragment implements View.OnClickListener {
    ImageView iv_go;
    private EditText et_invitecode;
    private EditText et_title;

    private EditText et_pwd;
    private EditText et_code;
    TextView txtGoRegister;
    Button btnLogin;
    Button btnVerify;
    TextView txtRegisterDesc;
    TextView txtRegisterPrivacy;
    ImageView imgWeixinLogin;
    /**
     * The dialog built in onCreateDialog; onClick and the registration callback dismiss through
     * this reference, so it must be set before any click arrives.
     */
    AlertDialog show;
    private Intent intent;

    /**
     * Countdown started after a successful SMS request; null until then, and replaced by a new
     * timer on each later success.
     */
    private TimeCount time;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // Inflated with a null parent, so the root's layout attributes are not applied and the
        // size comes from setLayout below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_dialog_register, null);
        iv_go = (ImageView) view.findViewById(R.id.right_btn);
        et_title = view.findViewById(R.id.login_content_lay1_rl1_phone);
        et_pwd = view.findViewById(R.id.login_content_lay1_rl2_edit_pwd);
        et_code = view.findViewById(R.id.login_content_lay1_rl2_edit_code);
        et_invitecode = view.findViewById(R.id.login_content_lay1_rl2_edit_inviteCode);
        txtGoRegister = view.findViewById(R.id.txt_login_to_resgites);
        btnLogin = view.findViewById(R.id.btn_login_to_login);
        imgWeixinLogin = view.findViewById(R.id.img_login_to_weixinlogin);
        txtRegisterDesc = view.findViewById(R.id.txt_register_desc);
        txtRegisterPrivacy = view.findViewById(R.id.txt_register_desc_privacy);
        btnVerify = view.findViewById(R.id.register_content_lay1_rl1_btn_verify);

        iv_go.setOnClickListener(this);
        txtGoRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        imgWeixinLogin.setOnClickListener(this);
        txtRegisterDesc.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        txtRegisterPrivacy.setOnClickListener(this);

        // Builder.show() creates and displays the window first, and only then is its content
        // replaced with the inflated layout, so the window calls below act on a live dialog.
        show = new AlertDialog.Builder(getActivity()).show();
        show.getWindow().setContentView(view);

        show.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        show.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        show.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        show.getWindow().setGravity(Gravity.BOTTOM);
        // Taps outside the dialog leave it open.
        show.setCanceledOnTouchOutside(false);
        // AlertDialog can set this flag when its own content has no text inputs; clearing it after
        // the custom view is installed lets the edit fields raise the soft keyboard.
        show.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


        return show;
    }

    public interface OnInputListener {
        public void onInputComplete(String text);
    }


    /**
     * Routes clicks by view id: the close icon dismisses, the submit button runs checkReg, the
     * verify button runs checkVerify, and the two description texts open WebURLActivity with
     * startType "1", a page address and a title (user terms, privacy policy). The other two views
     * given this listener match no case, so tapping them does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                show.dismiss();
                break;
            case R.id.btn_login_to_login:
                checkReg();
                break;
            case R.id.register_content_lay1_rl1_btn_verify:
                checkVerify();
                break;
            case R.id.txt_register_desc:
                intent = new Intent(getContext(), WebURLActivity.class);
                intent.putExtra("startType", "1");
                intent.putExtra("startUrl", "http://app.citynews.example/rule.html");
                intent.putExtra("startTitle", "用户条款");
                startActivity(intent);
                break;
            case R.id.txt_register_desc_privacy:
                intent = new Intent(getContext(), WebURLActivity.class);
                intent.putExtra("startType", "1");
                intent.putExtra("startUrl", "https://appm.citynews.example/rule.html");
                intent.putExtra("startTitle", "隐私政策");
                startActivity(intent);
                break;

        }
    }


    /**
     * Checks fields in a fixed order (phone present, phone accepted by
     * CommontUtils.isPhoneNumberValid, SMS code present, password present), shows a toast for the
     * first that fails and stops there. The invite code is never checked and may be empty.
     */
    private void checkReg() {
        if (et_title.getText().toString() == null || et_title.getText().toString().length() <= 0) {
            ToastUtils.showToast("请输入手机号码");
        } else {
            if (!CommontUtils.isPhoneNumberValid(et_title.getText().toString())) {
                ToastUtils.showToast("请输入正确的手机号码");
            } else if (et_code.getText().toString() == null || et_code.getText().toString().length() <= 0) {
                ToastUtils.showToast("请输入正确的手机验证码");
            } else if (et_pwd.getText().toString() == null || et_pwd.getText().toString().length() <= 0) {
                ToastUtils.showToast("请输入密码");
            } else {
                try {
                    // fields are joined with a literal "\t"
                    String code = et_title.getText().toString() + "\\t" + et_pwd.getText().toString() + "\\t" + et_title.getText().toString() + "@163.com\\t33\\t" + et_code.getText().toString() + "\\t" + "register";
                    // For phone p, password w and code c the plain text holds p, w, p plus a fixed
                    // mail suffix, 33, c and "register" in that order; MCrypt encrypts it and
                    // Base64 turns the bytes into text for the URL.
                    String AES = Base64.encode(new MCrypt().encrypt(code));
                    // '+' would be read as a space in the query string
                    String replaced = AES.replace("+", ".");
                    doReg(replaced, et_invitecode.getText().toString());
                } catch (Exception e) {
                    // A failure while encrypting or encoding is only printed; the user gets no
                    // toast and no request is sent.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Sends the registration as one GET request whose query carries the encoded payload, the
     * invite code, and the device id and name from DeviceIDUtils. A new OkHttpClient is created
     * per call, and enqueue runs the request on OkHttp's worker threads, so both callbacks run off
     * the main thread.
     */
    private void doReg(final String AES, String inviteCode) {
        final OkHttpClient client = new OkHttpClient();
        final String url = "http://app.citynews.example/api4.php?type=userinfo&act=register&code=" + AES + "&inviteCode=" + inviteCode + "&deviceid=" + DeviceIDUtils.getDeviceId(getActivity()) + "&device=" + DeviceIDUtils.getDeviceName();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                // The fragment may have been detached while the request was in flight; with no
                // activity there is nothing to post the toast to, so the outcome is dropped.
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

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread because string() does blocking I/O
                // and can be consumed only once; the UI runnable only sees the captured text.
                final String result = response.body().string();
                response.isSuccessful();
                Log.d("test", result);
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // These two plain-text replies are checked before JSON parsing because
                            // they are not JSON: "userwrong" shows a wrong user name or password
                            // message, "userchong" an already-exists message.
                            if (result.equals("userwrong")) {
                                ToastUtils.showToast("用户名或密码错误");
                            } else if (result.equals("userchong")) {
                                ToastUtils.showToast("该用户已存在");
                            } else {


                                JSONObject json = new JSONObject(result);

                                // Success is a "type" of exactly "OK" or "ok"; it tells the user
                                // to log in and closes the dialog. Any other type shows the
                                // server's "msg" when non-empty, else a generic failure toast.
                                if (json.getString("type").equals("OK") || json.getString("type").equals("ok")) {
                                    ToastUtils.showToast("注册成功,请登录");
                                    show.dismiss();

                                } else {
                                    if (!StringUtils.isEmpty(json.getString("msg"))) {
                                        ToastUtils.showToast(json.getString("msg"));
                                    } else {
                                        ToastUtils.showToast("注册失败，请重试！");

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Non-JSON text, or a reply missing "type" or "msg" (getString throws
                            // for missing keys), lands here and shows the generic failure toast.
                            e.printStackTrace();
                            ToastUtils.showToast("注册失败，请重试！");
                        } catch (Exception e) {
                            // Other exceptions are only printed, with no toast.
                            e.printStackTrace();
                        }


                    }
                });

            }
        });
    }


    /**
     * Same phone checks as checkReg, in the same order; only a present, valid number reaches
     * doVerify.
     */
    private void checkVerify() {
        if (et_title.getText().toString() == null || et_title.getText().toString().length() <= 0) {
            ToastUtils.showToast("请输入手机号码");
        } else {
            if (!CommontUtils.isPhoneNumberValid(et_title.getText().toString())) {
                ToastUtils.showToast("请输入正确的手机号码");
            } else {
                doVerify(et_title.getText().toString());
            }
        }
    }


    /**
     * Asks the server to text a code to the phone with a GET request; the callbacks use the same
     * detach check and UI-thread switch as doReg, but there are no plain-text replies here, so any
     * non-JSON body ends in the failure toast.
     */
    private void doVerify(final String phone) {
        final OkHttpClient client = new OkHttpClient();
        final String url = "http://app.citynews.example/api.php?type=userinfo&act=sendsms&phone=" + phone;
        final Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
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

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                response.isSuccessful();
                Log.d("test", result);
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            JSONObject json = new JSONObject(result);
                            if (json.getString("type").equals("OK") || json.getString("type").equals("ok")) {
                                ToastUtils.showToast("发送成功");
                                // 60000 ms in total with 1000 ms ticks updates the button about
                                // once a second for a minute; it stays unclickable until onFinish.
                                time = new TimeCount(60000, 1000);
                                time.start();
                            } else {
                                if (!StringUtils.isEmpty(json.getString("msg"))) {
                                    ToastUtils.showToast(json.getString("msg"));
                                } else {
                                    ToastUtils.showToast("发送失败，请联系客服！");
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("发送失败，请重试！");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

            }
        });
    }


    @Override
    public void onDestroyView() {
        // Cancelling stops onTick and onFinish from writing to btnVerify after the dialog's views
        // are torn down.
        if (time != null) {
            time.cancel();
        }
        super.onDestroyView();
    }

    /**
     * 定义一个倒计时的内部类
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the original label and lets the user request a new code.
            btnVerify.setText("获取验证码");
            btnVerify.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btnVerify.setClickable(false);
            // Integer division floors the remaining time: with 45500 ms left the label shows 45.
            btnVerify.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

}
