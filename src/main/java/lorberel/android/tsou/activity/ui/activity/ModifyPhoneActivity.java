/*
 * Changes the logged-in user's bound phone number. The verify button requests an SMS code for the
 * new number, tagged with action=changePhone, and starts a 60-second button countdown. The submit
 * button checks the number and code, requires a non-empty uid, then sends the stored old number,
 * the new number, the code and the uid to the changePhone action. On success it saves the new
 * number in MainConstant.U_PHONE and under SP_PHONE, sets result 3005 and closes. Network
 * callbacks return to the UI thread through runOnUiThread, and onDestroy cancels any running
 * countdown.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseActivity;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.theme.colorUi.util.SharedPreferencesMgr;
import lorberel.android.tsou.activity.utils.CommontUtils;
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

public class ModifyPhoneActivity extends BaseActivity {


    /**
     * Bound by ButterKnife in loadViewLayout after setContentView, so these views are unusable
     * before that call.
     */
    @BindView(R.id.login_content_lay1_rl1_phone)
    EditText et_title;
    @BindView(R.id.login_content_lay1_rl2_edit_code)
    EditText et_code;
    @BindView(R.id.register_content_lay1_rl1_btn_verify)
    Button btnVerify;
    @BindView(R.id.btn_modify_phone)
    Button btnModifyPhone;
    private Intent intent;
    /**
     * Countdown started only after a successful code request, and null until then.
     */
    private TimeCount time;
    /**
     * Current number read from SP_PHONE in bindViews and sent as the oldphone parameter. It is an
     * empty string when nothing is stored, and then the parameter goes out empty.
     */
    private String oldPhone = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
       
        // Read once per screen. A successful change writes the new number back under the same key,
        // so the next bindViews sees it.
        oldPhone = SharedPreferencesMgr.getString("SP_PHONE","");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching btnVerify after the activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.top_left, R.id.register_content_lay1_rl1_btn_verify, R.id.btn_modify_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_content_lay1_rl1_btn_verify:
                //获取验证码
                checkVerify();
                break;
            case R.id.btn_modify_phone:
                checkBindPhone();
                break;
            case R.id.top_left:
                finish();
                break;
           
        }
    }

    /**
     * Checks in order: phone present, phone format, code present, then a logged-in uid. The first
     * failure shows a toast and stops, so no request is sent unless all four pass.
     */
    private void checkBindPhone() {
        if (et_title.getText().toString()==null||et_title.getText().toString().length()<1){
            ToastUtils.showToast("请输入手机号码");
        }else{
            if (!CommontUtils.isPhoneNumberValid(et_title.getText().toString())) {
                ToastUtils.showToast("请输入正确的手机号码");
                return;
            }else{
                if (et_code.getText().toString()==null||et_code.getText().toString().length()<1){
                    ToastUtils.showToast("请输入正确的手机验证码");
                }else{
                    // MainConstant.U_UID is shared login state. When it is empty, the user is told
                    // to log in first instead of sending the request.
                    if (StringUtils.isEmpty(MainConstant.U_UID)) {
                        ToastUtils.showToast("请先登录");
                        return;
                    }
                    try {
                        doBindPhone(MainConstant.U_UID,et_title.getText().toString(),et_code.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    }

    /**
     * All four values are concatenated into the query unencoded. The reply is handled on a
     * background thread and passed to the UI thread.
     */
    private void doBindPhone(String uid,String phone,String code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String url="http://app.newsportal.example/api6.php?type=userinfo&act=changePhone&oldphone="+oldPhone+"&phone="+phone+"&yzm="+code+"&uid="+uid;
        Log.d("url",url);
        final Request request = new Request.Builder()
                .url(url)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                Log.d("test", "error");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // Reading the body blocks, so it happens here on the callback thread. Only the
                // text reaches the runnable.
                final String result = response.body().string();
                final boolean flag=response.isSuccessful();
                Log.d("test", result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //更新界面
                        try {
                            // Bare-word replies are checked before JSON parsing. userwrong shows a
                            // wrong-username-or-password toast, and userchong shows a
                            // bind-failed-retry toast.
                            if (result.equals("userwrong")) {
                                ToastUtils.showToast("用户名或密码错误");
                                return;
                            } else if (result.equals("userchong")) {
                                ToastUtils.showToast("绑定失败，请重试");
                                return;
                            } else {
                                JSONObject json=new JSONObject(result);
                                if (json.getString("type").equals("OK")||json.getString("type").equals("ok")){
                                    // Both the in-memory copy and the persisted copy are updated,
                                    // so other screens and later launches see the new number.
                                    // phone is the enclosing method's parameter, captured by this
                                    // runnable.
                                    MainConstant.U_PHONE=phone;
                                    SharedPreferencesMgr.setString("SP_PHONE",phone);
                                    ToastUtils.showToast("修改成功");
                                    // 3005 is delivered to the activity that started this one for
                                    // a result, and it must be set before finish.
                                    ModifyPhoneActivity.this.setResult(3005);
                                    finish();
                                }else{
                                    if (!StringUtils.isEmpty(json.getString("msg"))){
                                        ToastUtils.showToast(json.getString("msg"));
                                    }else{
                                        // A missing msg throws JSONException instead, which shows
                                        // this same text from the catch.
                                        ToastUtils.showToast("修改失败，请联系客服！");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("修改失败，请联系客服！");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        });
    }

    /**
     * Same phone checks as checkBindPhone's first two, then requests a code for the entered
     * number.
     */
    private void checkVerify() {

        if (et_title.getText().toString()==null||et_title.getText().toString().length()<1){
            ToastUtils.showToast("请输入手机号码");
        }else{
            if (!CommontUtils.isPhoneNumberValid(et_title.getText().toString())) {
                ToastUtils.showToast("请输入正确的手机号码");
                return;
            }else{
                doVerify(et_title.getText().toString());
            }

        }

    }

    /**
     * Unlike the bind reply, any type other than OK/ok here shows the generic send-failed toast
     * without reading msg. A success starts a timer of 60000 ms with 1000 ms ticks.
     */
    private void doVerify(String phone) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url("http://app.newsportal.example/api.php?type=userinfo&act=sendsms&phone="+phone+"&action=changePhone")
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                Log.d("test", "error");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                final String result = response.body().string();
                final boolean flag=response.isSuccessful();
                Log.d("test", result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //更新界面
                        try {
                            JSONObject json=new JSONObject(result);
                            if (json.getString("type").equals("OK")||json.getString("type").equals("ok")){
                                ToastUtils.showToast("发送成功");
                                time = new TimeCount(60000, 1000);
                                time.start();
                            }else{
                                ToastUtils.showToast("发送失败，请联系客服！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("发送失败，请联系客服！");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                    }
                });

            }
        });
    }
    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Puts back the get-code label and allows a new request once the minute is over.
            btnVerify.setText("获取验证码");
            btnVerify.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Re-disabled on each tick. The label uses integer division, so 5900 ms left shows 5.
            btnVerify.setClickable(false);
            btnVerify.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }
}
