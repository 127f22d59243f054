/*
 * Hosts two cart screens in one window by running ProductCartActivity as an embedded child and
 * placing that child's decor view inside a frame. onCreate has to call InitGloableTools before
 * SetData, because SetData starts the first child through the local activity manager. The radio
 * buttons then swap between child id "ptgwc" with cart_type 0 and "jfgwc" with cart_type 1. The
 * frame and the manager are static, so other classes can reach them while this activity lives, and
 * onDestroy removes every embedded child.
 */
package lorberel.android.tsou.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

public class TopProductCartActivity extends ActivityGroup implements CompoundButton.OnCheckedChangeListener{
	
	private static final String TAG = "TopProductCartActivity";
	
	private Button back_img;
	private RadioButton ptgwc_button,jfgwc_button;
	public static FrameLayout gwc_frame;
	private int scan_type;
	public static LocalActivityManager gwc_lam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_product_cart);
		InitGloableTools();
		InitView();
		SetData();
	}
	//布置数据
	private void SetData() {
		// Clearing first keeps exactly one child view in the frame.
		gwc_frame.removeAllViews();
		View init_view = gwc_lam.startActivity("ptgwc", new Intent(TopProductCartActivity.this, ProductCartActivity.class).putExtra("cart_type", 0)).getDecorView();
		gwc_frame.addView(init_view);
	}
	//布置界面
	private void InitView() {
		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		gwc_frame = (FrameLayout) findViewById(R.id.sh_frame);
		ptgwc_button = (RadioButton) findViewById(R.id.ptgwc_button);
		// The first button is checked before its listener is attached, so no callback fires here;
		// SetData loads the initial child instead.
		ptgwc_button.setChecked(true);
		ptgwc_button.setOnCheckedChangeListener(this);
		jfgwc_button = (RadioButton) findViewById(R.id.jfgwc_button);
		jfgwc_button.setOnCheckedChangeListener(this);
	}
	//初始化加载组件
	private void InitGloableTools() {
		gwc_lam = getLocalActivityManager();
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecked callbacks are ignored, so the frame is rebuilt once per selection, for the
		// button that became checked.
		if(isChecked){
			switch (buttonView.getId()) {
			case R.id.ptgwc_button:
				gwc_frame.removeAllViews();
				View currentView0 = gwc_lam.startActivity("ptgwc", new Intent(TopProductCartActivity.this, ProductCartActivity.class).putExtra("cart_type", 0)).getDecorView();
				gwc_frame.addView(currentView0);
				break;
			case R.id.jfgwc_button:
				gwc_frame.removeAllViews();
				View currentView1 = gwc_lam.startActivity("jfgwc", new Intent(TopProductCartActivity.this, ProductCartActivity.class).putExtra("cart_type", 1)).getDecorView();
				gwc_frame.addView(currentView1);
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		Log.e(TAG, "购物车父界面销毁执行啦");
		// Embedded children are destroyed before the group itself.
		gwc_lam.removeAllActivities();
		super.onDestroy();
	}
	
}
