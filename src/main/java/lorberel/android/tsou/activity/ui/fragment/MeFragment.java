/*
 * Drives the user's "me" page: it shows either a login prompt or the account view, opens the
 * per-feature screens and dialogs, and runs cache clearing, logout, account unregistering, invite
 * sharing and theme switching. Login state lives in static fields of MainConstant plus keys in
 * SharedPreferencesMgr, and loadUserData rereads both to set which rows are visible. onResume, the
 * login and invite-code dialog callbacks, logout and a successful unregister all end by calling
 * it. Logout only clears state locally, while unregister and invite sharing first call the server
 * through OkHttp and update the UI on the main thread from the response.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import de.hdodenhof.circleimageview.CircleImageView;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseFragment;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.manager.DataCleanManager;
import lorberel.android.tsou.activity.model.Notice;
import lorberel.android.tsou.activity.theme.colorUi.util.SharedPreferencesMgr;
import lorberel.android.tsou.activity.ui.activity.ModifyPhoneActivity;
import lorberel.android.tsou.activity.ui.activity.WebURLActivity;
import lorberel.android.tsou.activity.ui.activity.mine.BrokeNewsActivity;
import lorberel.android.tsou.activity.ui.activity.mine.MyChannelActivity;
import lorberel.android.tsou.activity.ui.activity.mine.MyFavActivity;
import lorberel.android.tsou.activity.ui.activity.mine.MyHistoryActivity;
import lorberel.android.tsou.activity.ui.view.HeaderZoomLayout;
import lorberel.android.tsou.activity.utils.DeviceUtils;
import lorberel.android.tsou.activity.utils.ImageLoaderUtils;
import lorberel.android.tsou.activity.utils.StringUtils;
import lorberel.android.tsou.activity.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 * <p>
 * 1、登陆，注册
 * 2、版本介绍
 * 3、退出登陆
 * 4、清除缓存
 * 5、夜间模式
 */
public class MeFragment extends BaseFragment {
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;          // 头像
    @BindView(R.id.txt_user_name)
    TextView txtUserName;               // 用户名
    @BindView(R.id.txt_user_tuiguang)
    TextView tvTuiguang;                //输入推广码
    @BindView(R.id.txt_my_page_tuiguang_code)
    TextView tvTuiguangCode;            //我的推广码
    @BindView(R.id.txt_my_page_clear_introduce)
    TextView txtClearCache;             // 清除缓存
    @BindView(R.id.txt_my_page_version_introduce)
    TextView txtVersion;                // 版本号
    @BindView(R.id.txt_my_page_outlogin_txt)
    TextView txtOutlogin;               // 退出登录
    @BindView(R.id.txt_my_page_modify_phone_code)
    TextView tvModifyPhone;             // 修改的手机号码
    /**
     * Header bar; bindViews paints it gray or red depending on MainConstant.isGray.
     */
    @BindView(R.id.rl_home_top)
    RelativeLayout rlHomeTop;
    /**
     * Only one of this view and layLoginInfoView is visible at a time; loadUserData switches them
     * together.
     */
    @BindView(R.id.layout_login)        // 没有登录，显示登录的界面
    RelativeLayout layGoLoginView;
    @BindView(R.id.layout_user_info)    // 已经登录的界面
    RelativeLayout layLoginInfoView;
    @BindView(R.id.ll_history)          // 我的足迹
    LinearLayout llHistory;
    @BindView(R.id.ll_channel)          // 限定频道
    LinearLayout llChannel;
    @BindView(R.id.ll_comments)         // 我的跟帖
    LinearLayout llComments;
    @BindView(R.id.ll_favorite)         // 我的收藏
    LinearLayout llFav;
    @BindView(R.id.layout_my_page_message)
    RelativeLayout layMessage;
    @BindView(R.id.layout_my_page_brokenews)
    RelativeLayout layBrokeNews;
    @BindView(R.id.layout_my_page_activity)
    RelativeLayout layActivity;
    /**
     * Visible only when the user is logged in and a non-empty invite code is stored; loadUserData
     * checks that code last, so that check decides this row.
     */
    @BindView(R.id.layout_my_page_tuiguang)
    RelativeLayout layTuiguang;
    @BindView(R.id.layout_my_page_pushcontent)
    RelativeLayout layPushContent;
    /**
     * Shown only when the stored third-party login flag is 1, with the phone number read from the
     * "SP_PHONE" key.
     */
    @BindView(R.id.layout_my_page_modify_phone)
    RelativeLayout layModifyPhone;
    /**
     * Tapping this row starts account unregistering through unRegister, not the plain logout that
     * txtOutlogin runs.
     */
    @BindView(R.id.layout_my_page_logout)
    RelativeLayout layout_my_page_logout;
    /**
     * Reused for each web page launch (user agreement and privacy pages).
     */
    private Intent it;

    /**
     * Reused for each activity launch from onClick.
     */
    private Intent intent;
    private LinearLayout ll_night_mode;
    private TextView txt_my_page_message;
    private Window window;
    /**
     * Created on first use and reused; goClear replaces its content view and click listeners on
     * every open.
     */
    private AlertDialog alertDialog;            // 清除缓存的dialog
    /**
     * One dialog instance shared by outLogin and unRegister; each call replaces its layout, and
     * gotoUnrigister dismisses it after the server confirms.
     */
    private AlertDialog alertDialogDelete;            // 退出的dialog
    private Window windowDelete;
    private ImageView ivBg;
    private HeaderZoomLayout zommLayout;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflates the page with no parent view, so the container argument is not used.
        return inflater.inflate(R.layout.fragment_me,null);
    }

    @Override
    protected void bindViews(View view) {
        // Binding has to run first, because the @BindView fields such as rlHomeTop are null until
        // ButterKnife fills them from rootView.
        ButterKnife.bind(this,rootView);
        ll_night_mode = (LinearLayout) get(R.id.ll_night_mode);
        zommLayout =  (HeaderZoomLayout) get(R.id.zommLayout);
        // Gray mode uses the color parsed from MainConstant.ONE_KEY_GRAY_COLOR; otherwise the red
        // color resource is used.
        rlHomeTop.setBackgroundColor(MainConstant.isGray?Color.parseColor(MainConstant.ONE_KEY_GRAY_COLOR):mContext.getResources().getColor(R.color.red));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so login, avatar or phone changes made in other screens show
        // up when the user comes back.
        loadUserData();
    }

    /**
     * 加载用户数据
     */
    public void loadUserData(){
        //未登录
        if ("".equals(MainConstant.U_UID)) {
            // Hides every account-only row and button, and shows the login prompt instead.
            layTuiguang.setVisibility(View.GONE);
            layModifyPhone.setVisibility(View.GONE);
            tvTuiguang.setVisibility(View.GONE);
            layLoginInfoView.setVisibility(View.GONE);
            layGoLoginView.setVisibility(View.VISIBLE);
            txtOutlogin.setVisibility(View.GONE);//退出登录按钮
            layout_my_page_logout.setVisibility(View.GONE);//退出登录按钮

        } else {//已登录
            // With an empty image URL the avatar is not touched, so whatever image the view
            // already holds stays.
            if (!"".equals(MainConstant.U_IMGURL)) {
                ImageLoaderUtils.displayAvatar(MainConstant.U_IMGURL, imgAvatar);
            }
            //查看是否填写邀请码，如果已填写，就不再显示
            if (SharedPreferencesMgr.getString(MainConstant.SP_INVITECODE_USE,"").equals("1")){
                tvTuiguang.setVisibility(View.GONE);
            }else{
                tvTuiguang.setVisibility(View.VISIBLE);
            }
            // Provisional: the invite-code check below may hide this row again, so the order of
            // these two steps matters.
            layTuiguang.setVisibility(View.VISIBLE);
            layLoginInfoView.setVisibility(View.VISIBLE);
            layGoLoginView.setVisibility(View.GONE);
            txtOutlogin.setVisibility(View.VISIBLE);
            layout_my_page_logout.setVisibility(View.VISIBLE);
            txtUserName.setText(MainConstant.U_NAME);
            //查看是否有邀请码
            if (StringUtils.isEmpty(SharedPreferencesMgr.getString(MainConstant.SP_INVITECODE,""))){
                tvTuiguangCode.setVisibility(View.GONE);
                layTuiguang.setVisibility(View.GONE);
            }else{
                tvTuiguangCode.setVisibility(View.VISIBLE);
                tvTuiguangCode.setText("邀请码："+SharedPreferencesMgr.getString(MainConstant.SP_INVITECODE,""));
                layTuiguang.setVisibility(View.VISIBLE);
            }
            //判断是否是第三方登录，是的话，绑定手机号
            Log.d("login_third",SharedPreferencesMgr.getInt(MainConstant.SP_LOGIN_THIRD,0)+"");
            // The flag defaults to 0 when the key is missing, so only an explicit 1 shows the
            // phone row.
            if (SharedPreferencesMgr.getInt(MainConstant.SP_LOGIN_THIRD,0)==1){
                layModifyPhone.setVisibility(View.VISIBLE);
                tvModifyPhone.setText(SharedPreferencesMgr.getString("SP_PHONE",""));
            }else{
                layModifyPhone.setVisibility(View.GONE);
            }

        }
    }
    @Override
    protected void processLogic() {
        // Version label is "V" followed by DeviceUtils.getVersion, e.g. a version of "2.1.0" is
        // shown as "V2.1.0".
        txtVersion.setText("V" + DeviceUtils.getVersion(getActivity()));
        String cacheSize = "";
        try {
            // If measuring the cache throws, the exception is only logged and the label is set to
            // an empty string.
            cacheSize = DataCleanManager.getTotalCacheSize(getActivity());
            Log.d("cache","-------->"+cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtClearCache.setText(cacheSize);
    }

    @Override
    protected void setListener() {
        ll_night_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @OnClick({R.id.layout_login, R.id.layout_my_page_tuiguang, R.id.layout_my_page_modify_phone, R.id.layout_my_page_clear, R.id.layout_my_page_logout
            , R.id.txt_my_page_outlogin_txt, R.id.ll_channel, R.id.ll_history,R.id.txt_user_tuiguang, R.id.ll_favorite, R.id.ll_comments, R.id.layout_my_page_activity
            , R.id.layout_my_page_pushcontent, R.id.layout_my_page_message, R.id.layout_my_page_user, R.id.layout_my_page_brokenews, R.id.layout_my_page_privacy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_login://登录注册
                // When login completes, the dialog's callback reloads the page so the account view
                // replaces the login prompt.
                MyLoginDialogFragment myLoginDialogFragment = new MyLoginDialogFragment(new MyLoginDialogFragment.OnLoginInputListener() {
                    @Override
                    public void onLoginInputComplete(String inputCode) {
                        //登录成功了，设置用户数据
                        Log.d("login","login success"+inputCode);
                        loadUserData();
                    }
                });
                // The dialog is shown through the child fragment manager with a fade transition
                // and the tag "tag".
                FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
                mTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                myLoginDialogFragment.show(mTransaction, "tag");
                break;
            case R.id.layout_my_page_modify_phone://修改手机号
                if (!StringUtils.isEmpty(MainConstant.U_UID)) {
                    //跳转修改手机号页面
                    intent = new Intent(mContext, ModifyPhoneActivity.class);
                    // Request code 3005; onActivityResult only refreshes the phone label when the
                    // result code is 3005.
                    startActivityForResult(intent,3005);
                } else {
                    ToastUtils.showToast("请先登录");
                }
                break;
            case R.id.layout_my_page_brokenews://报料
                // Unlike most entries, opening this screen does not require a login.
                intent = new Intent(mContext, BrokeNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_my_page_activity://活动
                if (!"".equals(MainConstant.U_UID)) {
                    ToastUtils.showToast("暂未开放");
                } else {
                    ToastUtils.showToast("请先登录");
                }
                break;
            case R.id.layout_my_page_message://消息
                if (!"".equals(MainConstant.U_UID)) {
                    ToastUtils.showToast("暂未开放");
                } else {
                    ToastUtils.showToast("请先登录");
                }

                break;
            case R.id.layout_my_page_pushcontent://推送
                if (!"".equals(MainConstant.U_UID)) {
                    ToastUtils.showToast("暂未开放");
                } else {
                    ToastUtils.showToast("请先登录");
                }
                break;
            case R.id.ll_favorite://我的收藏
                if (!"".equals(MainConstant.U_UID)) {
                    intent = new Intent(mContext, MyFavActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("请先登录");
                }
                break;
            case R.id.ll_history://我的足迹
                if (!"".equals(MainConstant.U_UID)) {
                    intent = new Intent(mContext, MyHistoryActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("请先登录");
                }
                break;
            case R.id.ll_channel://限定频道
                if (!"".equals(MainConstant.U_UID)) {
                    intent = new Intent(mContext, MyChannelActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("请先登录");
                }
                break;
            case R.id.ll_comments://我的跟帖
                if (!"".equals(MainConstant.U_UID)) {
                    ToastUtils.showToast("暂未开放");
                } else {
                    ToastUtils.showToast("请先登录");
                }
                break;
            case R.id.layout_my_page_clear://清除缓存
                goClear();
                break;
            case R.id.txt_my_page_outlogin_txt://退出登录
                outLogin();
                break;
            case R.id.layout_my_page_logout://注销
                // Opens the unregister confirmation; the server call runs only after the user
                // confirms.
                unRegister();//注销
                break;
            case R.id.layout_my_page_user://用户协议
                // WebURLActivity receives the start type "1", the page URL and an empty title as
                // extras, and is started from context.
                it = new Intent(context, WebURLActivity.class);
                it.putExtra("startType","1");
                it.putExtra("startUrl", "http://app.newsportal.example/rule.html");
                it.putExtra("startTitle", "");
                context.startActivity(it);
                break;
            case R.id.layout_my_page_tuiguang://推广
                 if (!StringUtils.isEmpty(MainConstant.U_UID)){
                   // Needs a uid because the share request sends it to the server to fetch the
                   // invite content.
                   doShareinvite(MainConstant.U_UID);
                 }else{
                     ToastUtils.showToast("请先登录");
                 }


                break;
            case R.id.layout_my_page_privacy://隐私协议

                it = new Intent(context, WebURLActivity.class);
                it.putExtra("startType","1");
                it.putExtra("startUrl", "https://appm.newsportal.example/rule.html");
                it.putExtra("startTitle", "");
                context.startActivity(it);
                break;
            case R.id.txt_user_tuiguang://输入推广码
                // Callback after an invite code is submitted; loadUserData rereads the prefs so
                // the entry field and code rows reflect whatever the dialog stored.
                MyInviteCodeDialogFragment mpinviteDialogFragment = new MyInviteCodeDialogFragment(new MyInviteCodeDialogFragment.OnInputListener() {
                    @Override
                    public void onInputComplete(String inputCode) {
                        //填写邀请码成功，重置界面信息
                        Log.d("invite","invite success"+inputCode);
                        loadUserData();
                    }
                });
                // Uses the same child-fragment, fade-transition pattern and "tag" tag as the login
                // dialog.
                FragmentTransaction mTransactionpinvite = getChildFragmentManager().beginTransaction();
                mTransactionpinvite.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                mpinviteDialogFragment.show(mTransactionpinvite, "tag");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==3005){
            tvModifyPhone.setText(SharedPreferencesMgr.getString("SP_PHONE", ""));
        }
    }

    /**
     * 清除缓存的dialog
     */
    private void goClear() {
        String cacheSize = "";
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(getActivity());
            Log.d("cache","-------->"+cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The message is set only when the dialog is first created; later opens reuse the same
        // dialog object.
        if (alertDialog==null) {
            //创建弹出对话框
            alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setMessage("缓存大小:"+cacheSize+",确定清除缓存吗？");
            alertDialog.setCancelable(true);
            alertDialog.show();
        } else {
            alertDialog.show();
        }
        // The window exists only after show(), so the custom layout and flags are applied after
        // showing. Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window take input-method focus.
        window = alertDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.aertdialog_sure_make);

        // setContentView inflates fresh views on each call, so the buttons are looked up and their
        // listeners attached again every time the dialog opens.
        TextView b_cancle = (TextView) window.findViewById(R.id.b_cancle);
        TextView b_ok = (TextView) window.findViewById(R.id.b_ok);

        b_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清理缓存
                try {
                    // If clearAllCache throws, the outer catch only logs, so the dialog stays open
                    // and no success toast is shown.
                    DataCleanManager.clearAllCache(getActivity());
                    alertDialog.dismiss();
                    try {
                        // Rereads the size after clearing so the row shows what is left instead of
                        // the old figure.
                        String cacheSize = DataCleanManager.getTotalCacheSize(getActivity());
                        txtClearCache.setText(cacheSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtils.showToast("清除成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        b_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * 退出登录
     */
    private void outLogin() {
        if (alertDialogDelete==null) {
            //创建弹出对话框
            alertDialogDelete = new AlertDialog.Builder(getContext()).create();
            alertDialogDelete.setCancelable(true);
            alertDialogDelete.show();
        } else {
            alertDialogDelete.show();
        }
        windowDelete = alertDialogDelete.getWindow();
        windowDelete.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        windowDelete.setContentView(R.layout.aertdialog_back);

        TextView b_cancle = (TextView) windowDelete.findViewById(R.id.b_cancle);
        TextView b_ok = (TextView) windowDelete.findViewById(R.id.b_ok);
        b_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogDelete.dismiss();
            }
        });

        b_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the in-memory login fields and the stored uid, name, avatar URL, invite
                // code and third-party flag. SP_INVITECODE_USE and "SP_PHONE" are not cleared
                // here.
                MainConstant.U_UID = "";
                MainConstant.U_NAME = "";
                MainConstant.U_IMGURL = "";
                MainConstant.U_PHONE = "";
                //清除登录情况
                SharedPreferencesMgr.setString("SP_UID", "");
                SharedPreferencesMgr.setString("SP_NAME", "");
                SharedPreferencesMgr.setString("SP_IMGURL", "");
                SharedPreferencesMgr.setString(MainConstant.SP_INVITECODE, "");
                SharedPreferencesMgr.setInt(MainConstant.SP_LOGIN_THIRD,0);
                // Reloads before dismissing, so the page has already switched to the logged-out
                // view when the dialog closes.
                loadUserData();
                alertDialogDelete.dismiss();
            }
        });
    }

    /**
     * 注销账号
     */
    private void gotoUnrigister(String uid) {
        //如果是空的，直接结束
        if (StringUtils.isEmpty(uid)){
            ToastUtils.showToast("请先登录");
            loadUserData();
            return;
        }
        // Sends a GET with the uid as a query parameter. enqueue runs the call off the main
        // thread, so both callbacks move UI work onto the activity's UI thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = "http://app.newsportal.example/api4.php?type=userinfo&act=unregister&uid=" + uid;
        Log.d("url_unrigister", url);
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                final Activity activity = getActivity();
                // If the fragment is no longer attached, getActivity returns null and the result
                // is dropped without any UI update.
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
                // The body can be read only once, so it is captured as a final string for the
                // UI-thread runnable.
                final String result = response.body().string();
                response.isSuccessful();
                Log.d("gotoUnrigister", result);
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jb = new JSONObject(result);
                            // The request counts as successful only when "type" is "OK" or "ok".
                            // Success clears the same state as outLogin, reloads the page and
                            // dismisses the shared dialog.
                            if (jb.getString("type").equals("OK")||jb.getString("type").equals("ok")){
                                ToastUtils.showToast("注销成功");
                                MainConstant.U_UID = "";
                                MainConstant.U_NAME = "";
                                MainConstant.U_IMGURL = "";
                                MainConstant.U_PHONE = "";
                                //清除登录情况
                                SharedPreferencesMgr.setString("SP_UID", "");
                                SharedPreferencesMgr.setString("SP_NAME", "");
                                SharedPreferencesMgr.setString("SP_IMGURL", "");
                                SharedPreferencesMgr.setString(MainConstant.SP_INVITECODE, "");
                                SharedPreferencesMgr.setInt(MainConstant.SP_LOGIN_THIRD,0);
                                loadUserData();
                                alertDialogDelete.dismiss();
                            }else{
                                // Falls back to the generic failure toast when "msg" is empty. If
                                // "msg" or "type" is missing, or the body is not JSON, getString
                                // or the JSONObject constructor throws and the catch below shows
                                // the same toast.
                                if (!StringUtils.isEmpty(jb.getString("msg"))){
                                    ToastUtils.showToast(jb.getString("msg"));
                                }else{
                                    ToastUtils.showToast("注销失败，请重试！");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast("注销失败，请重试！");
                        }

                    }
                });

            }
        });
    }

    /**
     * 注销账号确认框
     */
    private void unRegister() {
        if (alertDialogDelete==null) {
            //创建弹出对话框
            alertDialogDelete = new AlertDialog.Builder(getContext()).create();
            alertDialogDelete.setCancelable(true);
            alertDialogDelete.show();
        } else {
            alertDialogDelete.show();
        }
        windowDelete = alertDialogDelete.getWindow();
        windowDelete.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        windowDelete.setContentView(R.layout.aertdialog_unrigister);

        TextView b_cancle = (TextView) windowDelete.findViewById(R.id.b_cancle);
        TextView b_ok = (TextView) windowDelete.findViewById(R.id.b_ok);
        b_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogDelete.dismiss();
            }
        });

        b_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads U_UID at click time, not when the dialog opened. The dialog stays open
                // until gotoUnrigister gets a success reply.
                gotoUnrigister(MainConstant.U_UID);//注销
            }
        });
    }

    /**
     * Flips the stored "theme" value: 1, or the default when the key is missing, becomes 2 with
     * Theme_Night, and any other value becomes 1 with Theme_Light. It then covers the window with
     * a snapshot that fades out over 400 ms.
     */
    public void setNightMode() {
        if (SharedPreferencesMgr.getInt("theme", 1) == 1) {
            SharedPreferencesMgr.setInt("theme", 2);
            getActivity().setTheme(R.style.Theme_Night);
        } else {
            SharedPreferencesMgr.setInt("theme", 1);
            getActivity().setTheme(R.style.Theme_Light);
        }
        final View decorView = getActivity().getWindow().getDecorView();
        // 截取当前界面覆盖在上面，渐隐过渡到新主题
        if (Build.VERSION.SDK_INT >= 14) {
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache(true);
            // The bitmap is copied before the drawing cache is disabled, because disabling the
            // cache releases the cached bitmap.
            final Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache());
            decorView.setDrawingCacheEnabled(false);
            // The overlay needs a ViewGroup decor view to attach to; if there is none, no fade
            // runs and no Notice is posted.
            if (null != bitmap && decorView instanceof ViewGroup) {
                final View view = new View(getActivity());
                view.setBackgroundDrawable(new BitmapDrawable(
                        getResources(), bitmap));
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) decorView).addView(view, layoutParams);
                // The Notice is posted when the fade starts, while the snapshot still covers the
                // window. Below API 14 it is posted at once with no snapshot.
                view.animate().alpha(0f).setDuration(400)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                post(new Notice(100));
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ((ViewGroup) decorView).removeView(view);
                                // The copied bitmap is recycled only after the overlay that draws
                                // it has been removed.
                                bitmap.recycle();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
            }
        } else {
            post(new Notice(100));
        }
    }

   /**
    * Fetches invite-share content for the uid and, on a successful reply, opens the OnekeyShare
    * panel with a title, link and description taken from the JSON. Network failure shows a retry
    * toast. JSON problems are only logged.
    */
   private void doShareinvite(final String uid){
       OkHttpClient okHttpClient = new OkHttpClient();
       String url = "http://app.newsportal.example/api5.php?type=invite&act=shareinvite&uid="+uid;
       Log.d("url", url);

       Request request = new Request.Builder().url(url).build();
       okHttpClient.newCall(request).enqueue(new Callback() {
           @Override
           public void onFailure(Call call, IOException e) {
               Log.d("test", "error");
               final Activity activity = getActivity();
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
               final Activity activity = getActivity();
               if (activity == null) {
                   return;
               }
               activity.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       try {
                           //分享
                           if(result.equals("userwrong")){
                               ToastUtils.showToast("用户名或密码错误");
                           }else if (result.equals("userchong")){
                               ToastUtils.showToast("用户名或密码错误");
                           } else{
                               final JSONObject jb = new JSONObject(result);
                               //回调成功
                               if(jb.getString("code").equals("OK") || jb
                                       .getString("code").equals("ok") || jb
                                       .getString("code").equals("1")){
                                   OnekeyShare oks = new OnekeyShare();
                                   oks.disableSSOWhenAuthorize();
                                   oks.setTitle(jb.getString("title"));// 分享的标题
                                   oks.setTitleUrl(jb.getString("url"));// 分享跳转的地址
                                   oks.setText(jb.getString("desc"));// 分享的描述
                                   // The shared image is always the app icon resource, not
                                   // anything taken from the response.
                                   oks.setImageData(BitmapFactory.decodeResource(getResources(),
                                           R.mipmap.icon));// 添加分享的图片
                                   oks.setUrl(jb.getString("url"));
                                   oks.setComment(jb.getString("desc"));// 我对此分享内容的评论
                                   oks.setSiteUrl(jb.getString("url"));// 分享内容的来源网站
                                   // 定义分享的消息回调的接口
                                   oks.setCallback(new PlatformActionListener() {
                                       @Override
                                       public void onComplete(Platform platform, int i,
                                                              HashMap<String, Object> hashMap) {
                                           // 分享成功
                                           ToastUtils.showToast("成功"+platform.getName());
                                       }

                                       @Override
                                       public void onError(Platform platform, int i, Throwable throwable) {
                                           // 分享失败
                                           ToastUtils.showToast("错误"+platform.getName());
                                       }

                                       @Override
                                       public void onCancel(Platform platform, int i) {
                                           // 分享取消
                                           ToastUtils.showToast("取消"+platform.getName());
                                       }
                                   });

                                   // 获取复制的功能
                                   Bitmap icon_copy = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_share_fuzhi);
                                   // Captured in a final local so the copy button's click listener
                                   // can use the link after this runnable has returned.
                                   final String finalShareURl = jb.getString("url");
                                   oks.setCustomerLogo(icon_copy, "复制链接", new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // 实现复制的功能
                                           ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                                           ClipData clipData = ClipData.newPlainText("Label", finalShareURl);
                                           cmb.setPrimaryClip(clipData);
                                           ToastUtils.showToast("链接已复制");
                                       }
                                   });
                                   // 启动分享GUI
                                   oks.show(getActivity());
                               }
                               else{
                                   ToastUtils.showToast(jb.getString("msg"));
                               }
                           }
                       } catch (JSONException e) {
                           e.printStackTrace();
                       } catch (Exception e) {
                           e.printStackTrace();
                       }

                   }
               });


           }
       });
   }

    @Override
    public boolean onBackPressed() {
        // Always returns false; the fragment takes no action of its own on back.
        return false;
    }
}
