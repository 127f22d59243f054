/*
 * Builds a five-tab screen from a fixed channel list with ids 0 to 4. Each channel starts an
 * embedded YiShiTingSingleListActivity with its id as info_type, and that activity's window decor
 * view becomes one ViewPager page. A row of radio buttons inside a horizontal scroll view mirrors
 * the pager: tapping a button sets the page, and a page change checks the matching button and
 * scrolls the row. Four fixed-size buttons open the publishing screen with an info_type of 1 to 4,
 * and a search button opens the search screen.
 */
package lorberel.android.tsou.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sylavik.bean.Channel;

import com.example.zszpw_5.bean.AdvDataShare;

import java.util.ArrayList;
import java.util.List;

public class HzwYiShiTingActivity extends ActivityGroup implements View.OnClickListener{

	private final static String TAG="HzwYiShiTingActivity";
	
	private RadioGroup radiogroup;
	private ViewPager mPager;
	private List<Channel>channel_list;
	/**
	 * Runs the embedded tab activities; it is fetched in InitGloableValues, so that method must
	 * run before InitView starts them.
	 */
	private LocalActivityManager lam;
	private HorizontalScrollView scrollview05;
	private int gloable_height;
	
	private ImageButton search_button,back_img;
	private Button zixun_button,tousu_button,jianyi_button,jubao_button;
    
	/**
	 * Index of the selected page, written in onPageSelected and read later by runable.
	 */
	private int local_position;
	private List<View>pagerviews;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hzw_yishiting);
		channel_list=new ArrayList<Channel>();
		pagerviews=new ArrayList<View>();
		InitGloableValues();
		InitView();
		
	}
	
	



	/**
	 * Builds the channel list in tab order; that order sets both page order and button order, and
	 * its size of five picks the button width branch in InitView.
	 */
	private void InitGloableValues(){
		lam=this.getLocalActivityManager();
		//0表示最新 1表示咨询 2表示投诉 3表示建议 4表示举报
		Channel c1=new Channel();
		c1.setClass_id(0);
		c1.setName("最新");
		
		Channel c2=new Channel();
		c2.setClass_id(1);
		c2.setName("咨询");
		
		Channel c3=new Channel();
		c3.setClass_id(2);
		c3.setName("投诉");
		
		Channel c4=new Channel();
		c4.setClass_id(3);
		c4.setName("建议");
		
		Channel c5=new Channel();
		c5.setClass_id(4);
		c5.setName("举报");
		
		channel_list.add(c1);
		channel_list.add(c2);
		channel_list.add(c3);
		channel_list.add(c4);
		channel_list.add(c5);
		
	}
	
	private void InitView(){
		back_img=(ImageButton)findViewById(R.id.back_img);
		back_img.setOnClickListener(this);
		
		search_button=(ImageButton)findViewById(R.id.search_button);
		search_button.setOnClickListener(this);
		
		scrollview05=(HorizontalScrollView)findViewById(R.id.scrollview05);
		radiogroup=(RadioGroup)findViewById(R.id.radio_group);
		mPager=(ViewPager)findViewById(R.id.menu_content);
		
		zixun_button=(Button)findViewById(R.id.zixun_button);
		LinearLayout.LayoutParams lp1=(LinearLayout.LayoutParams)zixun_button.getLayoutParams();
		// Each of the four buttons is a quarter of the screen wide with a 160:89 aspect; on a
		// 720-pixel screen that gives 180 by 100 pixels.
		lp1.width=(int)(AdvDataShare.SCREEN_WIDTH/4.0);
		lp1.height=(int)(lp1.width*89/160.0);
		zixun_button.setLayoutParams(lp1);
		zixun_button.setOnClickListener(this);
		
		tousu_button=(Button)findViewById(R.id.tousu_button);
		LinearLayout.LayoutParams lp2=(LinearLayout.LayoutParams)tousu_button.getLayoutParams();
		lp2.width=(int)(AdvDataShare.SCREEN_WIDTH/4.0);
		lp2.height=(int)(lp2.width*89/160.0);
		tousu_button.setLayoutParams(lp2);
		tousu_button.setOnClickListener(this);
		
		jianyi_button=(Button)findViewById(R.id.jianyi_button);
		LinearLayout.LayoutParams lp3=(LinearLayout.LayoutParams)jianyi_button.getLayoutParams();
		lp3.width=(int)(AdvDataShare.SCREEN_WIDTH/4.0);
		lp3.height=(int)(lp3.width*89/160.0);
		jianyi_button.setLayoutParams(lp3);
		jianyi_button.setOnClickListener(this);
		
		jubao_button=(Button)findViewById(R.id.jubao_button);
		LinearLayout.LayoutParams lp4=(LinearLayout.LayoutParams)jubao_button.getLayoutParams();
		lp4.width=(int)(AdvDataShare.SCREEN_WIDTH/4.0);
		lp4.height=(int)(lp4.width*89/160.0);
		jubao_button.setLayoutParams(lp4);
		jubao_button.setOnClickListener(this);
		
		
		
		for(int j=0;j<channel_list.size();j++){
			int type =channel_list.get(j).getClass_id();
			//0表示最新 1表示咨询 2表示投诉 3表示建议 4表示举报
			Intent intent = new Intent();   
			intent.setClass(HzwYiShiTingActivity.this, YiShiTingSingleListActivity.class);   
			Bundle bundle = new Bundle();   
			bundle.putInt("info_type", channel_list.get(j).getClass_id());   
			intent.putExtras(bundle);
			// Each tab gets a distinct id "activity_"+j, and the started activity's decor view is
			// used directly as the pager page.
			View local_view = lam.startActivity("activity_"+j, intent).getDecorView();  
			pagerviews.add(local_view);
		}
		
		for(int i=0;i<channel_list.size();i++){
			RadioButton button=(RadioButton)LayoutInflater.from(this).inflate(R.layout.radio_button, null);
			button.setSoundEffectsEnabled(false);
			button.setText(channel_list.get(i).getName());
			// The tag stores the button's index, which the click listener uses as the pager
			// position, so buttons must be added in the same order as pagerviews.
			button.setTag(i);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem((Integer)v.getTag());
				}
			});
			radiogroup.addView(button);
			// With five channels the else branch applies: each button is a fifth of the screen
			// wide and 80/112 of that high, e.g. 144 by 102 pixels on a 720-pixel screen.
			if(channel_list.size()<5){
				RadioGroup.LayoutParams lps=(RadioGroup.LayoutParams)button.getLayoutParams();
				lps.width=AdvDataShare.SCREEN_WIDTH/channel_list.size();
				lps.height=(int)(lps.width*80/112.0);
				gloable_height=lps.height;
			}else{
				RadioGroup.LayoutParams lps=(RadioGroup.LayoutParams)button.getLayoutParams();
				lps.width=(int)(AdvDataShare.SCREEN_WIDTH/5.0f);
				lps.height=(int)(lps.width*80/112.0);
				gloable_height=lps.height;
			}
			
			if(i==0){
				button.setChecked(true);
			}else{
				button.setChecked(false);
			}
		}
		
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((RadioButton)radiogroup.getChildAt(position)).setChecked(true);
				local_position=position;
				if(local_position>0){
					new Handler().postDelayed(runable, 50);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		mPager.setVisibility(View.VISIBLE);
		mPager.setCurrentItem(0);
		// Pages are prebuilt views, so instantiateItem attaches the stored view and returns it as
		// its own key, which is why isViewFromObject compares by identity.
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0==arg1;
			}
			
			@Override
			public int getCount() {
				return pagerviews.size();
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				((ViewPager) container).removeView(pagerviews.get(position));
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				((ViewPager) container).addView(pagerviews.get(position));
				return pagerviews.get(position);
			}
		});
	}
	
	private Runnable runable=new Runnable() {
		@Override
		public void run() {
			// Scrolls so the selected tab sits in the third fifth-width slot: on a 720-pixel
			// screen position 4 scrolls to 144*2=288, and the tab starting at x=576 then shows 288
			// pixels from the left edge; position 1 gives -144.
			scrollview05.scrollTo((AdvDataShare.SCREEN_WIDTH/5)*(local_position-2), 0);
		}
	};
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.hzw_yi_shi_ting, menu);
		return true;
	}

	@Override
	public void onClick(View arg0) {
		// One intent is built up front and shared by the four publishing cases, which differ only
		// in info_type; those values match the channel ids used for the tabs.
		Intent intent=new Intent(this,YiShiTingFaBuActivity.class);
		switch(arg0.getId()){
		case R.id.back_img:
			finish();
			break;
		case R.id.search_button:
			Intent search_intent=new Intent(this,YiShiTingSearchFrameActivity.class);
			startActivity(search_intent);
			break;
		case R.id.zixun_button:
			intent.putExtra("info_type", 1);
			startActivity(intent);
			break;
		case R.id.tousu_button:
			intent.putExtra("info_type", 2);
			startActivity(intent);
			break;
		case R.id.jianyi_button:
			intent.putExtra("info_type", 3);
			startActivity(intent);
			break;
		case R.id.jubao_button:
			intent.putExtra("info_type", 4);
			startActivity(intent);
			break;
		}
	}

}
