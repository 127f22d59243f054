package lorberel.android.tsou.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import lorberel.android.tsou.activity.theme.colorUi.util.SharedPreferencesMgr;
import lorberel.android.tsou.activity.utils.ToastUtils;

/**
 * Base of the screens that build themselves in their own onCreate (the web article page).
 */
public class BaseActivity3 extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.init(getApplicationContext());
        SharedPreferencesMgr.init(getApplicationContext(), SharedPreferencesMgr.FILE_NAME);
    }
}
