/*
 * A login dialog that sits at the bottom of the screen and offers phone-and-password login or
 * Wechat/QQ login through ShareSDK. Taps reach onClick. The password path checks the input,
 * encrypts it with MCrypt, Base64-encodes it and sends it to doLogin. The third-party path
 * authorizes the platform and stores openid, nickname and avatar in the loginOauth* fields. It
 * then posts MSG_LOGIN through UIHandler, and handleMessage calls doLoginOauth2, which reads those
 * fields. On a reply whose "type" is "OK" or "ok", both paths save user data to MainConstant
 * statics and SharedPreferencesMgr, call loginListener with "1", dismiss the dialog and post a
 * DoActInfoEvent.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.event.DoActInfoEvent;
import lorberel.android.tsou.activity.theme.colorUi.util.SharedPreferencesMgr;
import lorberel.android.tsou.activity.ui.activity.ForgetPwdActivity;
import lorberel.android.tsou.activity.ui.activity.MainActivity;
import lorberel.android.tsou.activity.utils.Base64;
import lorberel.android.tsou.activity.utils.CommontUtils;
import lorberel.android.tsou.activity.utils.DeviceIDUtils;
import lorberel.android.tsou.activity.utils.MCrypt;
import lorberel.android.tsou.activity.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录相关的Fragment
 */
@SuppressLint("ValidFragment")
public class MyLoginDialogFragment extends DialogFragment implements View.OnClickListener, PlatformActionListener, Handler.Callback {
    private Intent intent;
    TextView txtGoRegister;
    Button btnLogin;
    ImageView imgWeixinLogin;
    ImageView iv_go;

    /**
     * Called with "1" after either login path succeeds. It stays null when the no-argument
     * constructor is used, and success then only updates shared state and dismisses the dialog.
     */
    private OnLoginInputListener loginListener;

    private String TAG = "MyLoginDialogFragment";
    /**
     * These message codes are posted through UIHandler and switched on in handleMessage. Each one
     * shows a toast, and only MSG_LOGIN also starts the server request.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    private ImageView imgQQLogin;

    //第三方注册登录参数  用户ID，名字
    private String loginOauthTypeId = "4";
    /**
     * Set by onClick to "wechat" or "qq"; in the shown code it is only written to the log in
     * handleMessage.
     */
    private String loginOauthType = "";
    private String loginOauthNickName = "";
    private String loginOauthTypeAvatar = "";
    /**
     * Platform user id. doLoginOauth2 reads this field, not its openid argument, when it builds
     * the openid query parameter.
     */
    private String loginOauthOpenid = "";

    private String imgUser = "";


    public MyLoginDialogFragment() {
    }

    public MyLoginDialogFragment(OnLoginInputListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * et_title holds the phone number and et_pwd the password. doLogin reads et_title again when
     * the reply arrives, so the phone it saves is whatever the field holds at that moment.
     */
    private EditText et_title, et_pwd;
    TextView tv_forget_pwd;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_dialog_login, null);
        iv_go = (ImageView) view.findViewById(R.id.right_btn);
        et_title = (EditText) view.findViewById(R.id.login_content_lay1_rl1_phone);
        et_pwd = (EditText) view.findViewById(R.id.login_content_lay1_rl2_edit_pwd);
        tv_forget_pwd = (TextView) view.findViewById(R.id.tv_forget_pwd);
        txtGoRegister = (TextView) view.findViewById(R.id.txt_login_to_resgites);
        btnLogin = (Button) view.findViewById(R.id.btn_login_to_login);
        imgWeixinLogin = (ImageView) view.findViewById(R.id.img_login_to_weixinlogin);
        imgQQLogin = (ImageView) view.findViewById(R.id.img_login_to_qqlogin);
        iv_go.setOnClickListener(this);
        txtGoRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        imgWeixinLogin.setOnClickListener(this);
        imgQQLogin.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        show = new AlertDialog.Builder(getActivity()).show();
        show.getWindow().setContentView(view);
        show.setCanceledOnTouchOutside(false);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible. The next lines make the window full width, content height and pinned to the
        // bottom.
        show.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        show.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        show.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show.getWindow().setGravity(Gravity.BOTTOM);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text editor. Clearing
        // it lets the soft keyboard open for the phone and password fields.
        show.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return show;
    }

    AlertDialog show;

    /**
     * If the platform already holds a valid auth with a non-empty user id, the stored id, name and
     * icon are copied and MSG_USERID_FOUND and MSG_LOGIN are queued without asking the platform
     * again. Otherwise the code falls through to showUser, which fetches the profile and reports
     * to onComplete, onError or onCancel.
     */
    private void authorize(Platform plat) {
        if (plat.isAuthValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                Log.v(TAG, "信息已有");
                loginOauthOpenid = plat.getDb().getUserId();
                loginOauthNickName = plat.getDb().getUserName();
                loginOauthTypeAvatar = plat.getDb().getUserIcon();
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                login(plat.getName(), userId, null);
                return;
            } else {
                Log.v(TAG, "信息meiyou");
                loginOauthOpenid = plat.getDb().getUserId();
                loginOauthNickName = plat.getDb().getUserName();
                loginOauthTypeAvatar = plat.getDb().getUserIcon();
            }
        }
        // The listener must be registered before showUser so that the profile callback reaches
        // this fragment.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        // 获取用户资料
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            Log.v(TAG, "三方登录信息=" + plat.getDb().toString() + "res=" + res.toString()
                    + "type=" + plat.getName()
                    + "openid=" + plat.getDb().getUserId()
                    + "usernam=" + plat.getDb().getUserName()
                    + "userava=" + plat.getDb().getUserIcon());
            loginOauthOpenid = plat.getDb().getUserId();
            loginOauthNickName = plat.getDb().getUserName();
            loginOauthTypeAvatar = plat.getDb().getUserIcon();
            imgUser = plat.getDb().getUserIcon();
            login(plat.getName(), plat.getDb().getUserId(), res);
        }
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform plat, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    // 发送登录消息，由handleMessage执行第三方登录
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }


    @Override
    public boolean handleMessage(Message msg) {
        String text;
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(getContext(), R.string.userid_found, Toast.LENGTH_SHORT).show();
                System.out.println("-------用户信息已存在--------");
            }
            break;
            case MSG_LOGIN: {

                text = getString(R.string.logining, msg.obj);
                Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                Log.v(TAG, "type=" + loginOauthType + "jid=id=" + loginOauthOpenid + "name=" + loginOauthNickName + "ava=" + loginOauthTypeAvatar);
                System.out.println("-------login--------");
                doLoginOauth2(loginOauthOpenid, loginOauthNickName, loginOauthTypeId);
            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(getContext(), R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_CANCEL--------");
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(getContext(), R.string.auth_error, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_ERROR--------");
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(getContext(), R.string.auth_complete, Toast.LENGTH_SHORT).show();
                System.out.println("--------MSG_AUTH_COMPLETE-------");
            }
            break;
        }
        return false;
    }


    /**
     * 第三方账号登录
     */
    private void doLoginOauth2(String openid, String username, String usertype) {

        // The nickname is Uri-encoded because it can contain spaces or non-ASCII text. enqueue
        // runs the GET on an OkHttp background thread, so the callbacks below switch to the UI
        // thread before touching views or toasts.
        OkHttpClient client = new OkHttpClient();
        String url = "http://app.citynews.example/api6.php?type=userinfo&act=denglusan" +
                "&username=" + Uri.encode(username) +
                "&usertype=" + usertype +
                "&openid=" + loginOauthOpenid +
                "&deviceid=" + DeviceIDUtils.getDeviceId(getActivity())
                + "&device=" + DeviceIDUtils.getDeviceName();
        Log.d("okhttpUrl", url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                Log.d("test", "error");
                // By the time the reply arrives the fragment may be detached, and getActivity()
                // then returns null. The result is then dropped with no toast.
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(activity,
                                "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read in full on the background thread, because string() does
                // blocking I/O and can be called only once.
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
                            JSONObject jObj = new JSONObject(result);
                            // "data" holds a JSON string, so it is parsed a second time. A missing
                            // key throws JSONException and shows the failure toast, but any values
                            // written before that key stay in place.
                            if (jObj.getString("type").equals("OK") || jObj.getString("type").equals("ok")) {
                                ToastUtils.showToast("登录成功");
                                //获取类型是OK后，获取data的内容。
                                JSONObject jobj = new JSONObject(jObj.getString("data"));
                                MainConstant.U_UID = jobj.getString("uid");
                                MainConstant.U_NAME = jobj.getString("username");
                                // The avatar comes from the platform profile collected in
                                // authorize or onComplete, not from the server reply.
                                MainConstant.U_IMGURL = loginOauthTypeAvatar;
                                SharedPreferencesMgr.setString("SP_UID", jobj.getString("uid"));
                                SharedPreferencesMgr.setString("SP_NAME", jobj.getString("username"));
                                SharedPreferencesMgr.setString("SP_IMGURL", loginOauthTypeAvatar);
                                //邀请码
                                SharedPreferencesMgr.setString(MainConstant.SP_INVITECODE, jobj.getString("inviteCode"));
                                //使用邀请码
                                SharedPreferencesMgr.setString(MainConstant.SP_INVITECODE_USE, jobj.getString("useinviteCode"));
                                //使用第三方登录
                                SharedPreferencesMgr.setInt(MainConstant.SP_LOGIN_THIRD, 1);
                                // isNull is true for both a missing key and a JSON null, and
                                // either way the stored phone is left unchanged.
                                if (!jobj.isNull("phone")) {
                                    MainConstant.U_PHONE = jobj.getString("phone");
                                    SharedPreferencesMgr.setString("SP_PHONE", jobj.getString("phone"));
                                }

                                Log.d("login", "MainConstant.U_UID=" + MainConstant.U_UID + MainConstant.U_NAME + MainConstant.U_IMGURL + "," + MainConstant.U_PHONE);
                                if (loginListener != null) {
                                    loginListener.onLoginInputComplete("1");
                                }
                                // Order on success: notify the listener, dismiss, refresh
                                // MainActivity's user data if that instance exists, then post the
                                // event for listeners that reload activity info.
                                show.dismiss();
                                // 刷新个人中心的数据
                                if (MainActivity.instanse != null) {
                                    MainActivity.instanse.loadUserData();
                                }
                                EventBus.getDefault().post(new DoActInfoEvent());
                            } else {
                                ToastUtils.showToast("三方登录失败，请重试！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("三方登录失败，请重试！");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * 登录参数校验
     */
    private void checkLogin() {
        if (et_title.getText().toString() != null && et_title.getText().toString().length() > 0) {
            if (!CommontUtils.isPhoneNumberValid(et_title.getText().toString())) {
                ToastUtils.showToast("请输入正确的手机号码");
                return;
            }
            if (et_pwd.getText().toString() != null && et_pwd.getText().toString().length() > 0) {

            } else {
                ToastUtils.showToast("请输入正确的密码");
                return;
            }
        } else {
            ToastUtils.showToast("请输入手机号码");
            return;
        }

        String code;// AES加密，字符串
        // The Java literal "\\t" is a backslash followed by t, so phone 13800000000 and password
        // abc give 13800000000, then \t, then abc, then \tdenglu, with each \t being those two
        // characters.
        code = et_title.getText().toString() + "\\t" + et_pwd.getText().toString() + "\\tdenglu";
        String AES = "";
        try {
            // If encryption or encoding throws, the error is only printed, no request is sent and
            // the user gets no toast.
            MCrypt mcrypt = new MCrypt();
            /* Encrypt */
            AES = Base64.encode(mcrypt.encrypt(code));
            Log.d("AES", "AES=" + AES + "\n,base2=" + AES);
            Log.d("login", AES);

            //执行登录
            doLogin(AES);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行登录
     *
     * @param code AES加密后的字符串
     */
    private void doLogin(String code) {
        // Uri.encode escapes characters such as '+', '/' and '=' that Base64 text may contain, so
        // they reach the server unchanged. The callbacks follow the same thread hop and detach
        // check as doLoginOauth2.
        OkHttpClient client = new OkHttpClient();
        String url = "http://app.citynews.example/api4.php?type=userinfo&act=denglu" +
                "&code=" + Uri.encode(code) +
                "&deviceid=" + DeviceIDUtils.getDeviceId(getActivity())
                + "&device=" + DeviceIDUtils.getDeviceName();
        Log.d("url", url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                Log.d("test", "error");
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(activity,
                                "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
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
                            // Two plain-text replies are checked before JSON parsing, and each
                            // maps to its own toast. Any other text is parsed as JSON, and
                            // non-JSON text lands in the JSONException branch.
                            if (result.equals("userwrong")) {
                                ToastUtils.showToast("用户名或密码错误");
                            } else if (result.equals("密码错")) {
                                ToastUtils.showToast("密码错误");
                            } else {
                                JSONObject jObj = new JSONObject(result);
                                if (jObj.getString("type").equals("OK") || jObj.getString("type").equals("ok")) {
                                    ToastUtils.showToast("登录成功");
                                    //获取类型是OK后，获取data的内容。
                                    JSONObject jobj = new JSONObject(jObj.getString("data"));
                                    MainConstant.U_UID = jobj.getString("uid");
                                    MainConstant.U_NAME = jobj.getString("username");
                                    // Unlike the third-party path, the image URL comes from the
                                    // server reply and the phone from the input field.
                                    // SP_LOGIN_THIRD is not set here, and MainActivity is not
                                    // refreshed.
                                    MainConstant.U_IMGURL = jobj.getString("imgurl");
                                    MainConstant.U_PHONE = et_title.getText().toString();
                                    SharedPreferencesMgr.setString("SP_UID", jobj.getString("uid"));
                                    SharedPreferencesMgr.setString("SP_NAME", jobj.getString("username"));

                                    SharedPreferencesMgr.setString("SP_IMGURL", jobj.getString("imgurl"));
                                    SharedPreferencesMgr.setString(MainConstant.SP_INVITECODE, jobj.getString("inviteCode"));
                                    SharedPreferencesMgr.setString(MainConstant.SP_INVITECODE_USE, jobj.getString("useinviteCode"));
                                    SharedPreferencesMgr.setString("SP_PHONE", et_title.getText().toString());
                                    Log.d("login", "MainConstant.U_UID=" + MainConstant.U_UID + MainConstant.U_NAME + MainConstant.U_IMGURL + MainConstant.U_PHONE);
                                    if (loginListener != null) {
                                        loginListener.onLoginInputComplete("1");
                                    }
                                    show.dismiss();
                                    // 通知刷新活动信息
                                    EventBus.getDefault().post(new DoActInfoEvent());
                                } else {
                                    ToastUtils.showToast("登录失败，请重试！");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("登录失败，请重试！");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The Wechat and QQ cases set the type fields before calling authorize, because the later
        // server request reads them from those fields. The register dialog opens through the child
        // fragment manager with a fade; show(transaction, tag) commits the transaction.
        // Forgot-password starts ForgetPwdActivity and leaves this dialog open.
        switch (v.getId()) {
            case R.id.img_login_to_weixinlogin://微信登录
                loginOauthType = "wechat";
                loginOauthTypeId = "4";
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.right_btn://取消登录
                show.dismiss();
                break;
            case R.id.img_login_to_qqlogin://qq登录
                loginOauthType = "qq";
                loginOauthTypeId = "1";
                authorize(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.txt_login_to_resgites:  //跳转到注册页面
                MyRegisterDialogFragment registerDialog = new MyRegisterDialogFragment();
                FragmentTransaction fm0 = getChildFragmentManager().beginTransaction();
                fm0.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                registerDialog.show(fm0, "tag");
                break;
            case R.id.btn_login_to_login://登录
                checkLogin();
                break;
            case R.id.tv_forget_pwd://恢复密码
                intent = new Intent(getActivity(), ForgetPwdActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Callers implement this to learn about a successful login; both login paths pass "1".
     */
    public interface OnLoginInputListener {
        void onLoginInputComplete(String result);
    }
}
