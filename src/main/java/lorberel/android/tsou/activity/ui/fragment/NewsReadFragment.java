/*
 * Displays a digital-reading screen with four entries, each opening WebURLActivity with startType
 * "4", an edition page address and that paper's title as extras; the top-left icon finishes the
 * host activity. ButterKnife binds the annotated views and the click handler when bindViews runs;
 * processLogic and setListener add nothing.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseFragment;
import lorberel.android.tsou.activity.ui.activity.WebURLActivity;

/**
 * Describe:数字化阅读fragment
 */

public class NewsReadFragment extends BaseFragment {
	/**
	 * Bound fields must not be private because ButterKnife's generated binding assigns them
	 * directly.
	 */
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

	private Intent intent;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// Inflating with a null parent means the root's layout parameters are not resolved against
		// a container.
		return inflater.inflate(R.layout.fragment_read_news, null);
	}

	@Override
	protected void bindViews(View view) {
		// This call also wires the @OnClick handler below, so without it none of the entries
		// respond.
		ButterKnife.bind(this, rootView);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setListener() {

	}

	/**
	 * The four digital_lay cases differ only in the URL and title extras; a new entry needs its id
	 * both in this annotation and as a case.
	 */
	@OnClick({R.id.top_left, R.id.digital_lay1, R.id.digital_lay2, R.id.digital_lay3, R.id.digital_lay4})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.top_left:
				// Closes the whole host activity, not just this fragment.
				getActivity().finish();
				break;
			case R.id.digital_lay1:
				intent = new Intent(mContext, WebURLActivity.class);
				intent.putExtra("startType", "4");
				intent.putExtra("startUrl", "http://mdaily.citynews.example/hzrb/index.html");
				intent.putExtra("startTitle", "杭州日报");
				startActivity(intent);
				break;
			case R.id.digital_lay2:
				intent = new Intent(mContext, WebURLActivity.class);
				intent.putExtra("startType", "4");
				intent.putExtra("startUrl", "http://mdaily.citynews.example/dskb/index.html");
				intent.putExtra("startTitle", "都市快报");
				startActivity(intent);
				break;
			case R.id.digital_lay3:
				intent = new Intent(mContext, WebURLActivity.class);
				intent.putExtra("startType", "4");
				intent.putExtra("startUrl", "http://mdaily.citynews.example/mrsb/index.html");
				intent.putExtra("startTitle", "每日商报");
				startActivity(intent);
				break;
			case R.id.digital_lay4:
				intent = new Intent(mContext, WebURLActivity.class);
				intent.putExtra("startType", "4");
				intent.putExtra("startUrl", "http://mdaily.citynews.example/cb/index.html");
				intent.putExtra("startTitle", "城报");
				startActivity(intent);
				break;
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
