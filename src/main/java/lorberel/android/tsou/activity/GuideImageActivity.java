/*
 * Displays one guide page inside GuideActivity: either a bundled drawable or a remote image loaded
 * with Universal Image Loader. When need_click is "true", a tap broadcasts GUIDE_NEED_FINISH,
 * which makes the hosting GuideActivity finish, and then opens MainIndexActivity.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class GuideImageActivity extends Activity {
	private static final String TAG = "GuideImageActivity";
	private ImageView guide_image;
	private int guide_image_name;
	private String guide_image_url="";
	private String need_click = "";
	private int type = 0;  //0为使用的是本地资源   1为使用网站图片
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_image);
		// A URL extra selects remote loading, but a nonzero drawable id checked next overrides it.
		// GuideActivity sends only one of the two.
		if(getIntent().getStringExtra("guide_image_url")!=null){
			guide_image_url = getIntent().getStringExtra("guide_image_url");
			type=1;
		}
		if(getIntent().getIntExtra("guide_image_name", 0)!=0){
			guide_image_name = getIntent().getExtras().getInt("guide_image_name");
			type=0;
		}
		// Read as a string "true"/"false"; both launch paths in GuideActivity always set it.
		need_click = getIntent().getExtras().getString("need_click");
		
		guide_image = (ImageView)findViewById(R.id.guide_image);
		if(type==0){
			guide_image.setImageResource(guide_image_name);
		}else{
			ImageLoader.getInstance().displayImage(guide_image_url, guide_image);
		}
		
		if(need_click.equals("true")){
			guide_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The broadcast goes out before MainIndexActivity is started, so the guide
					// group finishes itself while the main screen opens.
					sendBroadcast(new Intent("GUIDE_NEED_FINISH"));
					Intent intent = new Intent(GuideImageActivity.this,MainIndexActivity.class);
					GuideImageActivity.this.startActivity(intent);
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.guide_image, menu);
		return true;
	}
	

}
