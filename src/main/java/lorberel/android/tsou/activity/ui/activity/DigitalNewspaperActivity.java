/*
 * Shows a menu of four digital newspapers and opens the chosen one in WebURLActivity. Of the
 * BaseActivity hooks, only loadViewLayout does any work: it inflates the layout and binds the
 * views with ButterKnife, while the other hooks are empty. One onClick handler covers the back
 * arrow and the four tiles. For each tile it builds an Intent with a start type, URL and title.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseActivity;

public class DigitalNewspaperActivity extends BaseActivity {
    @BindView(R.id.top_left)
    ImageView imgBack;
    @BindView(R.id.digital_lay1)
    RelativeLayout lay1;
    @BindView(R.id.digital_lay2)
    RelativeLayout lay2;
    @BindView(R.id.digital_lay3)
    RelativeLayout lay3;
    @BindView(R.id.digital_lay4)
    RelativeLayout lay4;

    /**
     * Shared by all tile clicks. Each case replaces it with a fresh Intent before adding extras,
     * so no extras carry over from an earlier click.
     */
    private Intent intent;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_digital_newspaper);
        // Binding must follow setContentView, because ButterKnife finds the @BindView and @OnClick
        // ids in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void bindViews() {

    }

    @OnClick({R.id.top_left,R.id.digital_lay1,R.id.digital_lay2,R.id.digital_lay3,R.id.digital_lay4})
    public void onClick(View v) {

        // Dispatches on the clicked view id: top_left closes the activity, and each digital_lay
        // tile opens its own newspaper page.
        switch (v.getId()) {
            case R.id.top_left:
                finish();
                break;
            case R.id.digital_lay1:
                intent = new Intent(mContext,WebURLActivity.class);
                // Every tile sends the same three string extras, differing only in URL and title;
                // startType is always the string "1".
                intent.putExtra("startType","1");
                intent.putExtra("startUrl","http://mdaily.newspaper.example/hzrb/index.html");
                intent.putExtra("startTitle","杭州日报");
                startActivity(intent);
                break;
            case R.id.digital_lay2:
                intent = new Intent(mContext,WebURLActivity.class);
                intent.putExtra("startType","1");
                intent.putExtra("startUrl","http://mdaily.newspaper.example/dskb/index.html");
                intent.putExtra("startTitle","都市快报");
                startActivity(intent);
                break;
            case R.id.digital_lay3:
                intent = new Intent(mContext,WebURLActivity.class);
                intent.putExtra("startType","1");
                intent.putExtra("startUrl","http://mdaily.newspaper.example/mrsb/index.html");
                intent.putExtra("startTitle","每日商报");
                startActivity(intent);
                break;
            case R.id.digital_lay4:
                intent = new Intent(mContext,WebURLActivity.class);
                intent.putExtra("startType","1");
                intent.putExtra("startUrl","http://mdaily.newspaper.example/cb/index.html");
                intent.putExtra("startTitle","城报");
                startActivity(intent);
                break;
            // Ids not listed in @OnClick are never routed here, so the default case does nothing.
            default:
                break;
        }
    }


}
