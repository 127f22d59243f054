/*
 * Shows the goods categories under one parent category as swipeable pages, with a horizontal row
 * of radio buttons acting as tabs. Each page is the window of a child activity embedded through
 * the LocalActivityManager. onCreate reads the parent id and title and builds the views, and when
 * a network is present it submits GetRootCategoryListTask2 to the TaskManager. The task downloads
 * and parses the list into category_list and reports to handle with one of three message codes. On
 * success the handler starts one child activity per category, builds the tab row and attaches an
 * adapter over pagerviews; on failure it shows the no-data layout.
 */
package lorberel.android.tsou.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.GoodCategoryInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

/***
 * 功能简介：父栏目商品列表主界面
 * 1、首先通过mother_category_id去获取父招目子栏目列表
 * 2、其次启动Activity组，加载每个子栏目的孙子活动界面，并加入到ViewPager中
 * 3、网络访问前后网络的处理
 */

public class TopMenuGoodListActivity extends ActivityGroup implements OnClickListener 
{
   private static final String TAG="TopMenuGoodListActivity";
   private ViewPager mPager;
   private TextView top_title;
   private HorizontalScrollView scrollview05;
   private RelativeLayout top_layout,no_data_layout;
   /**
    * Filled by the task and read by handle, and cleared before each parse. Its order sets both the
    * page order and the tab order.
    */
   private List<GoodCategoryInfo>  category_list=new ArrayList<GoodCategoryInfo>();
   private Integer mother_category_id;
   private RadioGroup radiogroup;
   private String mother_category_title;
   private LocalActivityManager lam;
   /**
    * Holds one view per category, index for index, with blank placeholders for categories of
    * unknown kind, so page i matches tab i.
    */
   private List<View> pagerviews=new ArrayList<View>();
   private ProgressDialog pd;
   /**
    * The page selected last, which runable reads after its 50 ms delay.
    */
   private int local_position;
   private TextView no_data_text;
   @Override
   protected void onCreate(Bundle savedInstanceState) 
   {
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_top_menu_good_list);
	// Must run before InitView, which sets the title from mother_category_title.
	InitGloableTools();
	InitView();
	SetData();
   }
   private void SetData() 
   {
	   if(NetUtils.isConnect(TopMenuGoodListActivity.this))
	   {
		   // The dialog is not cancellable, so it stays until handle dismisses it on any of its
		   // three message codes.
		   pd.show();
		   TaskManager.getInstance().submit(
				     new GetRootCategoryListTask2(Task.TASK_PRIORITY_HEIGHT));		   
	   }
	   else
	   {
			Toast.makeText(TopMenuGoodListActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
	   }
   }

   private void InitView() 
   {
	   no_data_layout=(RelativeLayout) findViewById(R.id.no_data_layout);
	   no_data_text=(TextView) findViewById(R.id.no_data_text);
	   no_data_text.setOnClickListener(this);
	   pd=new ProgressDialog(this);
	   pd.setMessage("请稍后...");
	   pd.setIndeterminate(false);
	   pd.setCancelable(false);			
   	   top_layout=(RelativeLayout) findViewById(R.id.top_layout);
	   top_title=(TextView) findViewById(R.id.top_title);
	   top_title.setText(mother_category_title);
	   scrollview05=(HorizontalScrollView) findViewById(R.id.scrollview05);   	
	   radiogroup=(RadioGroup) findViewById(R.id.radio_group);
	   mPager = (ViewPager) findViewById(R.id.menu_content);   
   }	
   
   private void InitGloableTools() 
   {
	 lam=this.getLocalActivityManager();
	 // getInt yields 0 when the extra is absent, and doTask treats 0 as the top level.
	 mother_category_id=getIntent().getExtras().getInt("mother_category_id");//栏目分类
	 mother_category_title=getIntent().getExtras().getString("mother_category_title");//栏目标题
	 Log.e(TAG, "接收到的父栏目id:"+mother_category_id);
	 Log.e(TAG, "接收到的父栏目标题是:"+mother_category_title);
   }
	
   class GetRootCategoryListTask2  extends Task
   {
	   public GetRootCategoryListTask2(int priority)
       {
          super(priority);
       }
	   
	   protected void doTask() 
	   {
		   String root_category_url="";
		   // With id 0 the request omits parent_id entirely.
		   if(mother_category_id==0)
		   {
			   root_category_url="http://shop.example/3gbuilder_Wap_new/getGoodCategoryInfo?door_id=1008";
		   }
		   else
		   {
			   root_category_url="http://shop.example/3gbuilder_Wap_new/getGoodCategoryInfo?door_id=1008&parent_id="+String.valueOf(mother_category_id);
		   }
		   String root_category_result;
		   HttpGet httpget = new HttpGet(root_category_url);
		   try
	       {
			  HttpClient client = CustomerHttpClient.getHttpClient(); 
			  HttpResponse response = client.execute(httpget);
			  // Only status 200 is read. Any other status is reported as a data failure, while an
			  // exception is reported as a network problem, and the handler shows the two
			  // differently.
			  if(response.getStatusLine().getStatusCode()==200)
			  { 
				  root_category_result=EntityUtils.toString(response.getEntity());  
				  Log.e(TAG, "root_category_result="+root_category_result); 
			  }
			  else
			  {
				  Log.e(TAG, "获取商品一级类别接口返回的错误码是:"+response.getStatusLine().getStatusCode());
				  handle.sendEmptyMessage(ROOT_DATA_FAILED);
				  return;
			  }
		   }
		   catch (Exception e)
		   {
			  Log.e(TAG, "获取商品一级类别接口出现异常"); 
			  handle.sendEmptyMessage(ROOT_NETWORK);
			  return;
		   }
		   finally
		   {
			   // abort also runs on the early returns, releasing the request once the body is read
			   // or the call failed.
			   httpget.abort();
		   }
		   // Cleared before parsing so a repeated run does not append to an earlier result.
		   if(category_list!=null&&category_list.size()>0)
		   {
			   category_list.clear();
		   }
		   // An empty body or an empty JSON array counts as no data, and Gson is never called for
		   // it.
		   if (root_category_result.equals("")||root_category_result.equals("[]")) 
		   {
			   handle.sendEmptyMessage(ROOT_DATA_FAILED);
			   return;
		   } 
		   Gson  gson=new Gson();
		   // The anonymous TypeToken subclass captures the generic list type, so Gson builds
		   // GoodCategoryInfo objects rather than maps.
		   Type listtype = new TypeToken<ArrayList<GoodCategoryInfo>>()
	       {}.getType();
		   try
		   {
			   // Malformed JSON makes fromJson throw, and a body of JSON null makes it return null
			   // so that addAll throws. Both cases land in the catch below.
			   category_list.addAll((List<GoodCategoryInfo>) gson
			        .fromJson(root_category_result, listtype));
		   }
		   catch (Exception e)
		   {
			   Log.e(TAG, "获取商品一级类别接口返回的数据无法解析");
			   handle.sendEmptyMessage(ROOT_DATA_FAILED);
			   return;
		   }
           // A list that parses but is empty is still a failure, so success means at least one
           // category.
           if (category_list.size() > 0) 
		   {
			   handle.sendEmptyMessage(ROOT_DATA_SUCCESS);
		   }
		   else
		   {
			   handle.sendEmptyMessage(ROOT_DATA_FAILED);
		   }
	   }  	   
   }	   
   
      /**
       * Created without a Looper during field initialisation, so it is bound to the main thread
       * that constructs the activity. All the view changes below therefore run there, whatever
       * thread ran the task.
       */
      Handler handle=new Handler()
      {
          public void handleMessage(Message msg) 
          {
	    	  switch (msg.what)
		      {
		        case ROOT_DATA_SUCCESS:
	    				   if(pd!=null&&pd.isShowing())
	    				   {
	    					  pd.dismiss();
	    				   }
	    				   top_layout.setVisibility(View.VISIBLE);
	    				   scrollview05.setVisibility(View.VISIBLE);
	    				   if(category_list!=null&&category_list.size()>0)
	    				   {
	    					   for(int j=0;j<category_list.size();j++)
	    					   {  
	    						   @SuppressWarnings("unused")
								   int category_id=category_list.get(j).getCategoryId(); 
	    						   Intent intent=new Intent();
	    						   // The category kind decides the embedded screen. A menu kind
	    						   // opens CategoryListActivity with this category as the new
	    						   // parent, and a good kind opens SingleGoodListActivity for its
	    						   // goods.
	    						   if(category_list.get(j).getCategoryReserve1().equals("menu"))
	    						   {
	    							   intent.setClass(TopMenuGoodListActivity.this, CategoryListActivity.class);
	    							   intent.putExtra("mother_category_id", category_list.get(j).getCategoryId());
	    							   intent.putExtra("mother_category_name", category_list.get(j).getCategoryName());
	    						   }
	    						   else if(category_list.get(j).getCategoryReserve1().equals("good"))
	    						   {
	    							   intent.setClass(TopMenuGoodListActivity.this, SingleGoodListActivity.class);
	    							   intent.putExtra("category_id", category_list.get(j).getCategoryId());
	    							   intent.putExtra("category_name", category_list.get(j).getCategoryName());
	    						   }
	    						   else
	    						   {
	    							   // Any other kind gets an empty View, which keeps the page
	    							   // list aligned with the tab list.
	    							   pagerviews.add(new View(TopMenuGoodListActivity.this));
	    							   continue;
							      
	    						   }
	    						   // Each child gets a distinct id built from j, and its window's
	    						   // decor view becomes page j.
	    						   View local_view=lam.startActivity("activity_"+j, intent).getDecorView();
			                       pagerviews.add(local_view);
	    					   }
	    					   
	    					   for(int i=0;i<category_list.size();i++)
	    					   {
	    						   RadioButton radio_button;
	    						   radio_button = (RadioButton) LayoutInflater.from(TopMenuGoodListActivity.this).inflate(R.layout.radio_button, null);
	    						   radio_button.setSoundEffectsEnabled(false);
	    						   // With fewer than 4 categories the tabs split the screen
	    						   // equally, for example 1080/2 = 540 px for 2 tabs. From 4
	    						   // categories up, each tab is a third of the screen, for example
	    						   // 360 px, and the row scrolls.
	    						   if(category_list.size()<4)
	    						   {
	    							   radio_button.setWidth(AdvDataShare.SCREEN_WIDTH/category_list.size());
	    						   }
	    						   else
	    						   {
	    							   Log.e(TAG, "大于等于4执行");
	    							   radio_button.setWidth((int) (AdvDataShare.SCREEN_WIDTH/3.0));//滚动显示
	    						   }
	    				
	    						    radio_button.setText(category_list.get(i).getCategoryName());
	    						    // The tag holds the tab index, which the click listener uses
	    						    // as the page index.
	    						    radio_button.setTag(i);
	    						    radio_button.setOnClickListener(new OnClickListener() 
	    						    {
	    						  			@Override
	    						  			public void onClick(View v) 
	    						  			{
	    						  				mPager.setCurrentItem((Integer) v.getTag());								
	    						  			}
	    						    });
	    						    radiogroup.addView(radio_button);
	    					   }
	    					   mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
	    				  		   {
	    					  			@Override
	    					  			public void onPageSelected(final int position) 
	    					  			{
	    					  				((RadioButton)radiogroup.getChildAt(position)).setChecked(true);	
	    					  				local_position=position;
	    								    // Position 0 needs no scroll. The 50 ms delay runs
	    								    // runable after the current selection handling
	    								    // finishes.
	    								    if(local_position>0)
	    								    {
	    								    	
	    								    	new Handler().postDelayed(runable, 50);
	    								    }
	    					  			}
	    								
	    								@Override
	    								public void onPageScrolled(int pager_position, float arg1, int arg2) 
	    								{
	    								}    									
	    								@Override
	    								public void onPageScrollStateChanged(int arg0) 
	    								{
	    								}
	    					    }); 
	
	    					    
	    				   	    mPager.setVisibility(View.VISIBLE);
	    				   	    mPager.setCurrentItem(0);
	    				   	    // performClick both checks the first tab and runs its listener,
	    				   	    // which selects page 0 again.
	    				   	    radiogroup.getChildAt(0).performClick();
	    						// The pages already exist in pagerviews, so the adapter only
	    						// attaches and detaches them. instantiateItem returns the view
	    						// itself as the page key, which is why isViewFromObject compares
	    						// by identity.
	    						mPager.setAdapter(new PagerAdapter() 
	    				    	{
	    				    	    @Override
	    				    	  	public boolean isViewFromObject(View arg0, Object arg1) 
	    				    	    {
	    				    	    	 return arg0 == arg1;
	    				    	    }
	    				    	
	    						    @Override
	    						    public int getCount() 
	    						    {
	    							    return pagerviews.size();
	    						    }
	    						
	    						    // Removes the page from the pager but keeps it in pagerviews,
	    						    // so instantiateItem can add the same view back later.
	    						    @Override
	    							public void destroyItem(ViewGroup arg0, int arg1, Object arg2) 
	    						    {
	    							    ((ViewPager) arg0).removeView(pagerviews.get(arg1));
	    						    }
	    						
	    						    @Override
	    					     	public Object instantiateItem(ViewGroup arg0, int arg1) 
	    						    {
	    							    ((ViewPager) arg0).addView(pagerviews.get(arg1));
	    							    return pagerviews.get(arg1);
	    						   }
	    				    	});	  				    	
	    				    } 
	    				    break;
		        case ROOT_DATA_FAILED:
	    				    if(pd!=null&&pd.isShowing())
	    				    {
	    					   pd.dismiss();
	    				    }
	    				    no_data_text.setText("当前资讯栏目下还没有添加任何内容");
	    				    // A data failure makes the message non-clickable, while the network
	    				    // case below leaves it clickable as InitView set it.
	    				    no_data_text.setClickable(false);
	    				    no_data_layout.setVisibility(View.VISIBLE);
		    		        break;
		        case ROOT_NETWORK:
	    				    if(pd!=null&&pd.isShowing())
	    				    {
	    					    pd.dismiss();
	    				    }
	    				    no_data_text.setText("网络超时,点击重新加载");
	    					no_data_layout.setVisibility(View.VISIBLE);
		    				Toast.makeText(TopMenuGoodListActivity.this, "网络不给力,建议换一个好的网络",Toast.LENGTH_SHORT).show();
		    				break;
	    	     default: 
	    	   			break;
	      }
	  super.handleMessage(msg);
    }
 };
     private Runnable runable = new Runnable() 
     {
     	@Override
     	public void run()
     	{
     		// Puts the tab left of the selected one at the left edge. With a 1080 px screen and
     		// position 4, SCREEN_WIDTH/3 is integer-divided to 360 and then times 3 gives 1080.
     		scrollview05.scrollTo(AdvDataShare.SCREEN_WIDTH/3*(local_position-1), 0);
     	}
     };

	/**
	 * Message codes for handle, where only their distinctness matters.
	 */
	private static final int ROOT_DATA_SUCCESS=50001;
	private static final int ROOT_DATA_FAILED=50002;
	private static final int ROOT_NETWORK=50003;
	
	@Override
	public void onClick(View view)
	{

		
	}
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning false for a BACK key-down skips super.onKeyDown, so default back handling does
		// not start from this method. Other keys and actions go to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
		return false;
		else
		return super.onKeyDown(keyCode, event);
	}
	
   protected void onDestroy()
   {
		Log.e(TAG, "TopMenuGoodListActivity销毁执行");	
		// Destroys the embedded child activities before the group itself is destroyed.
		lam.removeAllActivities();
		super.onDestroy();
   }
}
