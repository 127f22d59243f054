/*
 * Shows the my-channel layout with a back button that closes the activity. Of the BaseActivity
 * hooks, only loadViewLayout and bindViews do anything; processLogic and setListener are left
 * empty.
 */
package lorberel.android.tsou.activity.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseActivity;

public class MyChannelActivity extends BaseActivity{

    @BindView(R.id.top_left) ImageView imgBack;
    private Intent intent;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_channel);
    }

    @Override
    protected void bindViews() {
        // Binding needs the views from the layout set in loadViewLayout, and it connects imgBack
        // and the top_left click to onClick.
        ButterKnife.bind(this);
    }

    @OnClick({
            R.id.top_left //返回
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left://返回
                finish();
                break;
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }
}
