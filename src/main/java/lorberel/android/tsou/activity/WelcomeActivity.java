/*
 * Shows the launch screen: it starts the push service, stops it again when the saved loadTuisong
 * preference is "false", stores the screen size and density in AdvDataShare's static fields, sizes
 * the splash image from them, and fades the layout in. When the fade ends, the need_yindao
 * preference decides between GuideActivity on first run and MainIndexActivity afterwards, and this
 * activity finishes. setLocationOption builds Baidu location settings and hands them to
 * mLocClient.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.locTest.Location;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.zszpw_5.bean.AdvDataShare;
import com.igexin.sdk.PushManager;
import com.syretia.getui.GeTuiInit;

import java.util.Timer;
import java.util.TimerTask;

import norvilia.android.tsou.tuils.MyPreference;

/**
 * 启动屏
 */
public class WelcomeActivity extends Activity {
    private static final String TAG = "WelcomeActivity";
    private RelativeLayout qidong_layout;
    private Vibrator mVibrator01 = null;
    private LocationClient mLocClient;
    private boolean mIsStart;
    private Timer timer;
    private TimerTask task;
    private DisplayMetrics dm;
    private ImageView qidong_image;
    private TextView local_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // 初始化推送，用户关闭推送时停止推送服务
        PushManager.getInstance().initialize(this.getApplicationContext());
        Log.d(TAG, "推送状态值是:" + ((Location) getApplication()).mPreference.sPreferences.getString("loadTuisong", "true"));
        GeTuiInit mGeTuiInit = new GeTuiInit(this);
        // The key defaults to "true", so only an explicitly stored "false" stops the service that
        // was just initialized.
        if (((Location) getApplication()).mPreference.sPreferences.getString("loadTuisong", "true").equals("false")) {

            PushManager.getInstance().stopService(getApplicationContext());

        }

        Log.e(TAG, "onCreate调用啦");
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AdvDataShare.SCREEN_WIDTH = dm.widthPixels;
        AdvDataShare.SCREEN_HEIGHT = dm.heightPixels;
        AdvDataShare.SCREEN_DENSITY_DPI = dm.densityDpi;
        Log.e(TAG, "当前屏幕宽度=" + AdvDataShare.SCREEN_WIDTH);
        Log.e(TAG, "当前屏幕高度=" + AdvDataShare.SCREEN_HEIGHT);
        Log.e(TAG, "当前终端的densitydpi值:" + AdvDataShare.SCREEN_DENSITY_DPI);
        qidong_layout = (RelativeLayout) findViewById(R.id.qidong_layout);
        qidong_image = (ImageView) findViewById(R.id.qidong_image);
        //更改启动屏
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) qidong_image.getLayoutParams();

        // The *160/160 cancels out, so the width is the screen width minus densityDpi pixels,
        // which is always 160 dp; a 1080-pixel screen at 480 dpi gives 1080 - 480 = 600.
        lps.width = (int) ((double) AdvDataShare.SCREEN_WIDTH - (double) (AdvDataShare.SCREEN_DENSITY_DPI) * 160 / 160);
        // Keeps a 335:296 width-to-height ratio; the 600-wide case gives 600*296/335 = 530 after
        // truncation.
        lps.height = (int) ((double) lps.width * 296 / 335);
        qidong_image.setLayoutParams(lps);
        // The end of this 3000 ms fade is what moves the user on, so the duration sets how long
        // the splash stays.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(3000);
        qidong_layout.startAnimation(alphaAnimation);
        LinearLayout local_address_layout = new LinearLayout(this);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A missing key counts as "true", so the first launch stores "false" and shows the
                // guide, and every later launch goes straight to the main screen.
                if (((Location) getApplication()).mPreference.sPreferences.getString("need_yindao", "true").equals("true")) {
                    ((Location) getApplication()).mPreference.editor.putString("need_yindao", "false");
                    // 提交修改
                    boolean flag = ((Location) getApplication()).mPreference.saveToPref();
                    Log.d(TAG, "flag=" + flag);
                    Intent intent01 = new Intent(WelcomeActivity.this, GuideActivity.class);
                    WelcomeActivity.this.startActivity(intent01);
                } else {
                    Intent intent02 = new Intent(WelcomeActivity.this, MainIndexActivity.class);
                    WelcomeActivity.this.startActivity(intent02);
                }
                // Removes the splash from the back stack, so pressing back in the next screen does
                // not return here.
                WelcomeActivity.this.finish();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Requests repeat every 1000*60*3 = 180000 ms, with GPS on, full address, up to 10 POIs and
     * caching disabled; mLocClient must already be assigned when this runs.
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        // 打开GPS
        option.setOpenGps(true);
        // 返回的定位结果是百度经纬度
        option.setCoorType("bd0911");
        // 设置定位服务名
        option.setServiceName("com.baidu.location.service_v2.9");
        // 返回POI附加信息
        option.setPoiExtraInfo(true);
        // 返回的定位结果包含地址信息
        option.setAddrType("all");
        // 设置发起定位请求的间隔时间为3分钟
        option.setScanSpan(1000 * 60 * 3);
        // 设置定位优先级
        option.setPriority(2);
        // 提供最近的POI数量
        option.setPoiNumber(10);
        // 禁用缓存
        option.disableCache(true);
        // 将option设置到定位服务中去
        mLocClient.setLocOption(option);

    }


}
