/*
 * Shows a services screen whose click targets each either open WebURLActivity on a fixed address
 * or show a not-yet-available toast. The base fragment's hooks supply the presenter, the inflated
 * layout, view binding and setup logic. processLogic colors the top bar from the shared gray-mode
 * flag. Each navigating click builds a fresh Intent in the shared field and sets the startType,
 * startUrl and startTitle extras, plus startShareUrl for one tile. It then starts the activity at
 * once.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseMvpFragment;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.presenter.AttentionPresenter;
import lorberel.android.tsou.activity.ui.activity.WebURLActivity;
import lorberel.android.tsou.activity.utils.ToastUtils;
import lorberel.android.tsou.activity.view.IAttentionView;

public class ServiceFragment extends BaseMvpFragment<AttentionPresenter> implements IAttentionView {

    /**
     * Top bar whose background color processLogic sets from the gray-mode flag.
     */
    @BindView(R.id.rl_home_top)
    RelativeLayout rlHomeTop;


    @BindView(R.id.service_rl1)
    RelativeLayout layService1;
    @BindView(R.id.service_rl2)
    RelativeLayout layService2;
    @BindView(R.id.service_rl3)
    RelativeLayout layService3;

    @BindView(R.id.service_rl4)
    RelativeLayout layService4;
    @BindView(R.id.service_rl5)
    RelativeLayout layService5;
    @BindView(R.id.service_rl6)
    RelativeLayout layService6;
    @BindView(R.id.service_lay1)
    RelativeLayout layServicelay1;


    @BindView(R.id.service_lay2_btn1)
    Button layServicelay2_btn1;
    @BindView(R.id.service_lay2_btn2)
    Button layServicelay2_btn2;
    @BindView(R.id.service_lay2_btn3)
    Button layServicelay2_btn3;
    @BindView(R.id.service_lay2_btn4)
    Button layServicelay2_btn4;


    /**
     * Shared by every navigating click; each case assigns a new Intent before adding extras, so no
     * extras carry over from an earlier click.
     */
    private Intent intent;


    @Override
    protected AttentionPresenter createPresenter() {
        // Passes this fragment, as its IAttentionView, to the presenter.
        return new AttentionPresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the layout's root is given no layout params from a
        // container at this point.
        return inflater.inflate(R.layout.fragment_service,null);

    }

    @Override
    protected void bindViews(View view) {
        // Binds against the inherited rootView field, not the view parameter, so rootView must
        // already hold the inflated layout when this runs.
        ButterKnife.bind(this, rootView);
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {



        // In gray mode the bar gets the color parsed from MainConstant.ONE_KEY_GRAY_COLOR,
        // otherwise the red resource; parseColor throws IllegalArgumentException if that constant
        // is not a valid color string.
        rlHomeTop.setBackgroundColor(MainConstant.isGray ? Color.parseColor(MainConstant.ONE_KEY_GRAY_COLOR) : mContext.getResources().getColor(R.color.red));
    }



    /**
     * One handler serves every listed id; service_rl7 is wired here by id even though no field is
     * bound to it.
     */
    @OnClick({
            R.id.service_rl1,
            R.id.service_rl2,
            R.id.service_rl3,
            R.id.service_rl4,
            R.id.service_rl5,
            R.id.service_rl6,
            R.id.service_lay1,
            R.id.service_lay2_btn1,
            R.id.service_lay2_btn2,
            R.id.service_lay2_btn3,
            R.id.service_lay2_btn4,
            R.id.service_rl7
    })
    public void onClick(View view) {
        // Only the listed ids reach this method, and each one has a case, so no click goes
        // unhandled.
        switch (view.getId()) {
            case R.id.service_rl1:
                intent = new Intent(mContext, WebURLActivity.class);
                // Type "1" is used by service_rl1, rl2, rl4 and rl6; service_rl7, service_lay1 and
                // the four question buttons use "4".
                intent.putExtra("startType", "1");
                intent.putExtra("startUrl", "http://transit.portal.example/mobilenew/index.php");
                intent.putExtra("startTitle", "公交查询");
                startActivity(intent);

                break;

            case R.id.service_rl2:
                intent = new Intent(mContext, WebURLActivity.class);
                intent.putExtra("startType", "1");
                intent.putExtra("startUrl", "http://www.zjsgat.gov.cn:8080/was/phone/carIllegalQuery.jsp?zjolTitleName=%E8%BF%9D%E7%AB%A0%E6%9F%A5%E8%AF%A2");
                intent.putExtra("startTitle", "违章查询");
                startActivity(intent);
                break;

            case R.id.service_rl3:
                // This tile and service_rl5 only show a toast and start no activity.
                ToastUtils.showToast("天气功能暂未开通");
                break;

            case R.id.service_rl4:
                intent = new Intent(mContext, WebURLActivity.class);
                intent.putExtra("startType", "1");
                intent.putExtra("startUrl", "http://air.portal.example/kongqi.php");
                intent.putExtra("startTitle", "空气质量");
                startActivity(intent);
                break;

            case R.id.service_rl5:
                ToastUtils.showToast("活动功能暂未开通");
                break;

            case R.id.service_rl6:
                intent = new Intent(mContext, WebURLActivity.class);
                intent.putExtra("startType", "1");
                intent.putExtra("startUrl", "http://forum.portal.example/forum-88-1.html");
                intent.putExtra("startTitle", "论坛");
                startActivity(intent);
                break;

            case R.id.service_rl7:
                intent = new Intent(mContext, WebURLActivity.class);
                // Only this case also adds startShareUrl, alongside type "4".
                intent.putExtra("startType", "4");
                intent.putExtra("startUrl", "https://app.portal.example/xueshengshijian/index.php");
                intent.putExtra("startTitle", "学生实践");
                intent.putExtra("startShareUrl", "https://app.portal.example/api/appxz.php");
                startActivity(intent);
                break;

            case R.id.service_lay1:
                intent = new Intent(mContext, WebURLActivity.class);
                intent.putExtra("startType", "4");
                intent.putExtra("startUrl", "http://service.portal.example/mobile2/2019new/index.php");
                // An empty title is passed here and for the four question buttons below.
                intent.putExtra("startTitle", "");
                startActivity(intent);
                break;

            case R.id.service_lay2_btn1:
                intent = new Intent(mContext, WebURLActivity.class);
                intent.putExtra("startType", "4");
                // The four question buttons differ only in the typeid query value, 1 through 4;
                // for example, btn3 opens the page with typeid=3.
                intent.putExtra("startUrl", "http://service.portal.example/mobile2/question_submit.php?typeid=1");
                intent.putExtra("startTitle", "");
                startActivity(intent);
                break;
            case R.id.service_lay2_btn2:
                intent = new Intent(mContext, WebURLActivity.class);
                intent.putExtra("startType", "4");
                intent.putExtra("startUrl", "http://service.portal.example/mobile2/question_submit.php?typeid=2");
                intent.putExtra("startTitle", "");
                startActivity(intent);
                break;
            case R.id.service_lay2_btn3:
                intent = new Intent(mContext, WebURLActivity.class);
                intent.putExtra("startType", "4");
                intent.putExtra("startUrl", "http://service.portal.example/mobile2/question_submit.php?typeid=3");
                intent.putExtra("startTitle", "");
                startActivity(intent);
                break;
            case R.id.service_lay2_btn4:
                intent = new Intent(mContext, WebURLActivity.class);
                intent.putExtra("startType", "4");
                intent.putExtra("startUrl", "http://service.portal.example/mobile2/question_submit.php?typeid=4");
                intent.putExtra("startTitle", "");
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every back press, with no state checked.
        return false;
    }
}
