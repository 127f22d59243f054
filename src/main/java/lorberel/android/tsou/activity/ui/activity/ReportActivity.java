/*
 * Shows the report layout. ButterKnife binds the back arrow, whose click closes the screen, and
 * the other BaseActivity hooks are left empty.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseActivity;

public class ReportActivity extends BaseActivity {


    /**
     * Bound in loadViewLayout after setContentView.
     */
    @BindView(R.id.top_left)
    ImageView imgBack;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    /**
     * Only the back arrow is routed here, so the switch has a single case.
     */
    @OnClick({R.id.top_left})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.top_left:
                finish();
                break;
        }
    }

}
