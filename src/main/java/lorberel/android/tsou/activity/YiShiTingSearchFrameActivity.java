/*
 * Hosts the two search forms as child activities inside one screen. onCreate embeds
 * YiShiTingCxmViewActivity in content_frame. The cxm_button and gjz_button radio buttons then swap
 * the frame's content for the decor view of the matching child, started through the
 * LocalActivityManager. lam and content_frame are static, and onDestroy clears them only while
 * they still belong to this instance.
 */
package lorberel.android.tsou.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;

public class YiShiTingSearchFrameActivity extends ActivityGroup implements CompoundButton.OnCheckedChangeListener{

	private ImageButton back_img;
	private static final String TAG="YiShiTingSearchFrameActivity";
	public static FrameLayout content_frame;
	private RadioButton cxm_button;//查询码查询
	private RadioButton gjz_button;//关键字查询
	public static LocalActivityManager lam;

	 

	public FrameLayout getContent_frame() {
		return content_frame;
	}

	public void setContent_frame(FrameLayout content_frame) {
		YiShiTingSearchFrameActivity.content_frame = content_frame;
	}

	public LocalActivityManager getLam() {
		return lam;
	}

	public void setLam(LocalActivityManager lam) {
		YiShiTingSearchFrameActivity.lam = lam;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yi_shi_ting_search_frame);
		back_img = (ImageButton)findViewById(R.id.back_img);
		back_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				lam.removeAllActivities();
				YiShiTingSearchFrameActivity.this.finish();
			}
		});
		// The back listener reads the static lam when it is clicked, so assigning it after the
		// listener is set is enough.
		lam = getLocalActivityManager();
		content_frame = (FrameLayout) findViewById(R.id.content_frame);
		cxm_button = (RadioButton) findViewById(R.id.cxm_button);
		cxm_button.setOnCheckedChangeListener(this);
		gjz_button = (RadioButton) findViewById(R.id.gjz_button);
		gjz_button.setOnCheckedChangeListener(this);
		 content_frame.removeAllViews();
	     // The first child is started under the id HomeActivity, not the id used in the cxm_button
	     // case, so checking that button later starts the form under a second id.
	     final View init_view = lam.startActivity("HomeActivity", new Intent(this,YiShiTingCxmViewActivity.class)).getDecorView(); 
	     content_frame.addView(init_view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static fields may have been replaced by another instance since this one set them,
		// and the comparison leaves that instance's references in place.
		if (lam == getLocalActivityManager()) {
			lam = null;
			content_frame = null;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Calls with isChecked false are ignored, so only the button being checked rebuilds the
		// frame.
		if (isChecked){
			switch (buttonView.getId()) {
			case R.id.cxm_button:
				 // The frame is emptied before the new decor view is added, so one child form is
				 // shown at a time.
				 content_frame.removeAllViews();
		         content_frame.addView(lam.startActivity("YiShiTingCxmViewActivity", 
		                   new Intent(this, YiShiTingCxmViewActivity.class))
		              .getDecorView());
				break;
			case R.id.gjz_button:
				 content_frame.removeAllViews();
		         content_frame.addView(lam.startActivity("YiShiTingGjzViewActivity", 
		                   new Intent(this, YiShiTingGjzViewActivity.class))
		              .getDecorView());
                break;
			default:
				break;
			}
		}
	}

    
}
