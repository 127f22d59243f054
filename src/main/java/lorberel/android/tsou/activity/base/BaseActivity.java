package lorberel.android.tsou.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import lorberel.android.tsou.activity.theme.colorUi.util.SharedPreferencesMgr;
import lorberel.android.tsou.activity.utils.ToastUtils;

/**
 * Base of the screens: onCreate sets the layout, binds the views, runs the screen's logic and
 * then sets its listeners, in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ToastUtils.init(getApplicationContext());
        SharedPreferencesMgr.init(getApplicationContext(), SharedPreferencesMgr.FILE_NAME);
        loadViewLayout();
        bindViews();
        processLogic(savedInstanceState);
        setListener();
    }

    /** 设置布局 */
    protected abstract void loadViewLayout();

    /** 绑定控件 */
    protected abstract void bindViews();

    /** 业务逻辑 */
    protected abstract void processLogic(Bundle savedInstanceState);

    /** 设置监听 */
    protected abstract void setListener();
}
