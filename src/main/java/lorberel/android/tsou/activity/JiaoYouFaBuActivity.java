/*
 * Lets a signed-in user create or edit a dating profile and post it to a remote service. onCreate
 * builds the views and runs a background task that asks the server whether this user already has a
 * profile. The reply switches the screen into create mode or update mode (the shared flag field)
 * and, in update mode, pre-fills the form. Picker rows fetch option lists on background tasks and
 * then open a choice dialog through the handler. The submit button validates the form, then posts
 * every field, including an optional cropped photo encoded as Base64.
 */
package lorberel.android.tsou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylavik.bean.AreaInfo;
import cn.sylavik.bean.JiaoyouInfo;
import cn.sylavik.bean.LianaiInfo;
import cn.sylavik.bean.MinzuInfo;
import cn.sylavik.bean.ShengaoInfo;
import cn.sylavik.bean.XingzuoInfo;
import cn.sylavik.bean.XueliInfo;
import cn.sylavik.bean.YuexinInfo;
import cn.sylavik.bean.ZhiyeInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import norvilia.android.tsou.task.Task;
import norvilia.android.tsou.task.TaskManager;
import norvilia.android.tsou.tuils.CustomerHttpClient;
import norvilia.android.tsou.tuils.NetUtils;

/**
 * The activity is its own click listener: onClick dispatches on view id for the submit button, the
 * retry text, the photo chooser and every picker row.
 */
@SuppressLint("NewApi")
public class JiaoYouFaBuActivity extends Activity implements View.OnClickListener{

	/**
	 * Shared progress dialog. It is created in InitView, shown before each background task is
	 * submitted, and dismissed by every message the handler handles.
	 */
	private ProgressDialog pd;
	private TextView top_title;
	private ScrollView scrollview01;
	private Button back_img,tijiao_button;
	private RelativeLayout no_data_layout;
	private TextView no_data_text;
	/**
	 * Request codes for onActivityResult. Camera and gallery results both lead to a crop request,
	 * and only the crop result sets the photo.
	 */
	private final int MEDIA_CAMERA_REQUEST_CODE = 203949;
	private final int MEDIA_IMAGE_REQUEST_CODE = 203948;
	private final int MEDIA_CROP_REQUEST_CODE = 203947;
	private ImageView jiaoyou_image;
	private EditText name_edit,age_edit,jiguan_edit,mobile_edit,qq_edit,email_edit,aihao_edit,xuanyan_edit,detail_edit;
	private RadioGroup sex_radiogroup,gouche_radiogroup,goufang_radiogroup;
	private RelativeLayout minzu_layout,province_layout,city_layout,region_layout,xingzuo_layout,shengao_layout,xueli_layout,zhiye_layout,yuexin_layout,lianai_layout;
	private TextView choose_touxiang_text,choose_minzu_text,choose_province_text,choose_city_text,choose_region_text,choose_xingzuo_text,choose_shengao_text,choose_xueli_text,choose_zhiye_text,choose_yuexin_text,choose_lianai_text;
	/**
	 * Option lists filled by the background tasks from server JSON. The choice dialog reads them
	 * by index, so each list must hold exactly the entries counted into local_list_size when
	 * DATA_SUCCESS is handled.
	 */
	private List<MinzuInfo> minzu_list = new ArrayList<>();
	private List<AreaInfo> province_list = new ArrayList<>();
	private List<AreaInfo> city_list = new ArrayList<>();
	private List<AreaInfo> region_list = new ArrayList<>();
	private List<XingzuoInfo> xingzuo_list = new ArrayList<>();
	private List<ShengaoInfo> shengao_list = new ArrayList<>();
	private List<XueliInfo> xueli_list = new ArrayList<>();
	private List<ZhiyeInfo> zhiye_list = new ArrayList<>();
	private List<YuexinInfo> yuexin_list = new ArrayList<>();
	private List<LianaiInfo> lianai_list = new ArrayList<>();
	/**
	 * Holds at most the single existing profile returned by the account check; update mode and the
	 * update submit read element 0.
	 */
	private List<JiaoyouInfo> jiaoyou_list = new ArrayList<>();
	/**
	 * Selection ids are 0 until the user picks something or update mode fills them, and
	 * CheckJiaoYouInfo treats 0 as "not chosen". flag is 0 for create and 1 for update. sex,
	 * gouche and goufang are 0/1 values kept in sync by the radio group listeners. local_list_size
	 * is written by a list task before DATA_SUCCESS and read by the handler.
	 */
	private int local_list_size,flag,minzu_id,province_id,city_id,region_id,xingzuo_id,shengao_id,xueli_id,zhiye_id,yuexin_id,lianai_id,sex,age,gouche,goufang;
	/**
	 * info_tag names which list the last successful task filled, for example "province", and picks
	 * the dialog branch. touxiang_image_str holds the Base64 photo from the crop result. The other
	 * strings are set only in update mode and logged; the submit task sends the current EditText
	 * contents instead.
	 */
	private String name,mobile,qq,email,aihao,jiguan,detail,touxiang_image_str,xuanyan,info_tag;
	/**
	 * MediaStore row inserted before the camera launches. The camera writes into it, the crop
	 * reads from it, and a cancelled capture deletes it.
	 */
	private Uri imageFilePath;
	private static final String TAG = "JiaoYouFaBuActivity";
	/**
	 * Results of a picker list fetch.
	 */
	private static final int DATA_SUCCESS = 1001;
	private static final int DATA_FAILED = 1002;
	private static final int DATA_TIMEOUT = 1003;
	/**
	 * Results of the initial "does this user already have a profile" check.
	 */
	private static final int JIAOYOU_CREATE = 2001;
	private static final int JIAOYOU_UPDATE = 2002;
	private static final int JIAOYOU_TIMEOUT = 2003;
	/**
	 * Results of the create or update post.
	 */
	private static final int JIAOYOU_SUBMIT_SUCCESS = 3001;
	private static final int JIAOYOU_SUBMIT_FAILED = 3002;
	private static final int JIAOYOU_SUBMIT_TIMEOUT = 3003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiao_you_fa_bu);
		
		// InitView must run first, because CheckUserHasAccount shows pd and may write to the
		// no-data views that InitView looks up.
		InitView();
		CheckUserHasAccount();
		
	}
	
    /**
     * Created during construction on the main thread, so it runs on the main looper. Background
     * tasks post only message codes here, and all view changes happen in this handler.
     */
    Handler handle= new Handler(){

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// A list task has already filled the list and set info_tag and local_list_size, so the
			// dialog can be built straight from them.
			case DATA_SUCCESS:
				if (pd!=null&&pd.isShowing()) {
					pd.dismiss();
				}
				
				ShowAlertChooseDialog(info_tag, local_list_size);
				
				break;
			case DATA_FAILED:
				if (pd!=null&&pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(JiaoYouFaBuActivity.this, "数据加载失败,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case DATA_TIMEOUT:
				if (pd!=null&&pd.isShowing()) {
					pd.dismiss();
				}
				Toast.makeText(JiaoYouFaBuActivity.this, "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
				
			// No existing profile: the form shows empty and submit will call the add endpoint.
			case JIAOYOU_CREATE:
				if (pd!=null&&pd.isShowing()) {
					pd.dismiss();
				}
				flag = 0;
				tijiao_button.setVisibility(View.VISIBLE);
				scrollview01.setVisibility(View.VISIBLE);
				
				break;
				
			// An existing profile is in jiaoyou_list[0]: flag = 1 makes submit call the update
			// endpoint, and the form is pre-filled before it becomes visible.
			case JIAOYOU_UPDATE:
				if (pd!=null&&pd.isShowing()) {
					pd.dismiss();
				}
				flag = 1;
				tijiao_button.setVisibility(View.VISIBLE);
				InitUpdateJiaoYouValue();
				scrollview01.setVisibility(View.VISIBLE);
				break;
				
			// The check failed, so the form stays hidden and the no-data text becomes a retry
			// button. Clicking it reruns CheckUserHasAccount through onClick.
			case JIAOYOU_TIMEOUT:
				if (pd!=null&&pd.isShowing()) {
					pd.dismiss();
				}
				no_data_text.setText("网络超时,请点击重试");
				no_data_text.setClickable(true);
				no_data_layout.setVisibility(View.VISIBLE);
				break;
				
			// Only a server reply whose "ret" is "1" reaches here, and the screen closes.
			case JIAOYOU_SUBMIT_SUCCESS:
				if (pd!=null&&pd.isShowing()) {
					pd.dismiss();
				}
				
				Toast.makeText(JiaoYouFaBuActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
				finish();
				
				break;
				
			// The server answered, but "ret" was missing, unparseable or not "1".
			case JIAOYOU_SUBMIT_FAILED:
				if (pd!=null&&pd.isShowing()) {
					pd.dismiss();
				}
				
				Toast.makeText(JiaoYouFaBuActivity.this, "提交失败,请稍后再试", Toast.LENGTH_SHORT).show();
				
				break;
				
			       // A non-200 status, an exception or an empty reply during submit.
			       case JIAOYOU_SUBMIT_TIMEOUT:
						if (pd!=null&&pd.isShowing()) {
							pd.dismiss();
						}
						Toast.makeText(JiaoYouFaBuActivity.this, "网络超时,请稍后再试", Toast.LENGTH_SHORT).show();
						break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
    	
    };
    
	/**
	 * Builds a single-choice dialog for the list named by title, with list_size rows. Tapping a
	 * row writes its name to the matching text view and its id to the matching id field. The
	 * options are titles: minzu, province, city, region, xingzuo, shengao, xueli, zhiye, yuexin,
	 * lianai.
	 */
	public void ShowAlertChooseDialog(String title,int list_size)
	{
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(this);
		// list_size comes from the same list the loop indexes, so style is filled with no gaps.
		String[] style = new String[list_size];
		if (title.equals("minzu")) {
			builder.setTitle("选择民族");
			// setSingleChoiceItems pre-marks the row whose text equals what is already shown. The
			// setItems call after the loop then supplies the real click listener for the same
			// labels.
			for (int j = 0; j < list_size; j++) {
				style[j] = minzu_list.get(j).getMinzuName();
				if (choose_minzu_text.getText().toString().trim().equals(style[j])) {
					builder.setSingleChoiceItems(style, j, null);
				}
			}
			//创建弹出对话框
	        builder.setItems(style , new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
		              choose_minzu_text.setText(minzu_list.get(which).getMinzuName());
		              minzu_id = minzu_list.get(which).getMinzuId();
					  dialog.cancel();				 
				}
	        });
		}else if (title.equals("province")) {
			builder.setTitle("选择省份");
			for (int j = 0; j < list_size; j++) {
				style[j] = province_list.get(j).getAreaName();
				if (choose_province_text.getText().toString().trim().equals(style[j])) {
					builder.setSingleChoiceItems(style, j, null);
				}
			}
			//创建弹出对话框
			 builder.setItems(style , new DialogInterface.OnClickListener() {
					// Picking a province clears city and region and zeroes their ids. It enables
					// the city row and disables the region row, so a region cannot be chosen until
					// a new city is chosen.
					public void onClick(DialogInterface dialog,
							int which) {
						choose_province_text.setText(province_list.get(which).getAreaName());
						province_id = province_list.get(which).getAreaId();
						choose_city_text.setText("");
						city_id = 0;
						choose_region_text.setText("");
						region_id = 0;
			              
			              city_layout.setEnabled(true);
			              region_layout.setEnabled(false);
			              // Clearing city_list drops options that belonged to the old province;
			              // the city task refills it on the next open.
			              city_list.clear();
						  dialog.cancel();				 
					}
		        });
			
		}else if (title.equals("city")) {
			builder.setTitle("选择城市");
			for (int j = 0; j < list_size; j++) {
				style[j] = city_list.get(j).getAreaName();
				if (choose_city_text.getText().toString().trim().equals(style[j])) {
					builder.setSingleChoiceItems(style, j, null);
				}
			}
			//创建弹出对话框
			 builder.setItems(style , new DialogInterface.OnClickListener() {
					// Picking a city clears only the region, which forces a new region choice for
					// the new city.
					public void onClick(DialogInterface dialog,
							int which) {
						choose_city_text.setText(city_list.get(which).getAreaName());
						city_id = city_list.get(which).getAreaId();
						choose_region_text.setText("");
						region_id = 0;
			              
			              region_layout.setEnabled(true);
			              region_list.clear();
						  dialog.cancel();				 
					}
		        });
			
		}else if (title.equals("region")) {
			builder.setTitle("选择区县");
			for (int j = 0; j < list_size; j++) {
				style[j] = region_list.get(j).getAreaName();
				if (choose_region_text.getText().toString().trim().equals(style[j])) {
					builder.setSingleChoiceItems(style, j, null);
				}
			}
			//创建弹出对话框
			 builder.setItems(style , new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						choose_region_text.setText(region_list.get(which).getAreaName());
						region_id = region_list.get(which).getAreaId();
						dialog.cancel();				 
					}
		        });			
		}else if (title.equals("xingzuo")) {
			builder.setTitle("选择星座");
			for (int j = 0; j < list_size; j++) {
				style[j] = xingzuo_list.get(j).getXingzuoName();
				if (choose_xingzuo_text.getText().toString().trim().equals(style[j])) {
					builder.setSingleChoiceItems(style, j, null);
				}
			}
			//创建弹出对话框
			 builder.setItems(style , new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						choose_xingzuo_text.setText(xingzuo_list.get(which).getXingzuoName());
						xingzuo_id = xingzuo_list.get(which).getXingzuoId();
						dialog.cancel();				 
					}
		        });			
		}else if (title.equals("shengao")) {
			builder.setTitle("选择身高");
			for (int j = 0; j < list_size; j++) {
				// Labels get a "cm" suffix so they compare equal to the text shown by this
				// listener and by InitUpdateJiaoYouValue, for example "170" becomes "170cm".
				style[j] = shengao_list.get(j).getShengaoName()+"cm";
				if (choose_shengao_text.getText().toString().trim().equals(style[j])) {
					builder.setSingleChoiceItems(style, j, null);
				}
			}
			//创建弹出对话框
			 builder.setItems(style , new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						choose_shengao_text.setText(shengao_list.get(which).getShengaoName()+"cm");
						shengao_id = shengao_list.get(which).getShengaoId();
						dialog.cancel();				 
					}
		        });			
		}else if (title.equals("xueli")) {
			builder.setTitle("选择学历");
			for (int j = 0; j < list_size; j++) {
				style[j] = xueli_list.get(j).getXueliName();
				if (choose_xueli_text.getText().toString().trim().equals(style[j])) {
					builder.setSingleChoiceItems(style, j, null);
				}
			}
			//创建弹出对话框
			 builder.setItems(style , new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						choose_xueli_text.setText(xueli_list.get(which).getXueliName());
						xueli_id = xueli_list.get(which).getXueliId();
						dialog.cancel();				 
					}
		        });			
		}else if (title.equals("zhiye")) {
			builder.setTitle("选择职业");
			for (int j = 0; j < list_size; j++) {
				style[j] = zhiye_list.get(j).getZhiyeName();
				if (choose_zhiye_text.getText().toString().trim().equals(style[j])) {
					builder.setSingleChoiceItems(style, j, null);
				}
			}
			//创建弹出对话框
			 builder.setItems(style , new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						choose_zhiye_text.setText(zhiye_list.get(which).getZhiyeName());
						zhiye_id = zhiye_list.get(which).getZhiyeId();
						dialog.cancel();				 
					}
		        });			
		}else if (title.equals("yuexin")) {
			builder.setTitle("选择月薪");
			for (int j = 0; j < list_size; j++) {
				// The same currency-symbol prefix and "元" suffix are applied here and wherever the
				// text view is set, so pre-marking by string compare keeps working.
				style[j] = "￥"+yuexin_list.get(j).getYuexinName()+"元";
				if (choose_yuexin_text.getText().toString().trim().equals(style[j])) {
					builder.setSingleChoiceItems(style, j, null);
				}
			}
			//创建弹出对话框
			 builder.setItems(style , new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						choose_yuexin_text.setText("￥"+yuexin_list.get(which).getYuexinName()+"元");
						yuexin_id = yuexin_list.get(which).getYuexinId();
						dialog.cancel();				 
					}
		        });			
		}else if (title.equals("lianai")) {
			builder.setTitle("选择恋爱状态");
			for (int j = 0; j < list_size; j++) {
				style[j] = lianai_list.get(j).getLianaiName();
				if (choose_lianai_text.getText().toString().trim().equals(style[j])) {
					builder.setSingleChoiceItems(style, j, null);
				}
			}
			//创建弹出对话框
			 builder.setItems(style , new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						choose_lianai_text.setText(lianai_list.get(which).getLianaiName());
						lianai_id = lianai_list.get(which).getLianaiId();
						dialog.cancel();				 
					}
		        });			
		}
        // Labelled "取消", this button only closes the dialog and leaves the current selection
        // unchanged.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
			}
		}).create().show();
	}
	
	/**
	 * Copies the fetched profile in jiaoyou_list[0] into the form and into the id fields, so
	 * validation passes without the user picking every item again. It expects every nested info
	 * object to be present, and the age to be numeric text, because parseInt throws on anything
	 * else.
	 */
	protected void InitUpdateJiaoYouValue() {
        //加载本地交友明星的展示图片
		if (jiaoyou_list.get(0).getJiaoyouTouxiang()!=null&&!jiaoyou_list.get(0).getJiaoyouTouxiang().equals("")) {
			jiaoyou_image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://app.example/3gbuilder/jiaoyou_image/"+jiaoyou_list.get(0).getJiaoyouTouxiang(), jiaoyou_image);
		}
		
		//设置姓名
        name_edit.setText(jiaoyou_list.get(0).getJiaoyouName());
        name = jiaoyou_list.get(0).getJiaoyouName();
        
        //设置性别
        Log.e(TAG, "当前jiaoyou_list.get(0).getJiaoyouSex()="+jiaoyou_list.get(0).getJiaoyouSex());
        // Checking a child button fires the group's OnCheckedChangeListener, and that listener is
        // what sets sex. The same holds for gouche and goufang below, so those fields follow the
        // radio buttons rather than being assigned here.
        if (jiaoyou_list.get(0).getJiaoyouSex()==false) {
			Log.e(TAG, "男性执行");
			((RadioButton) sex_radiogroup.getChildAt(0)).setChecked(true);
			((RadioButton) sex_radiogroup.getChildAt(1)).setChecked(false);
		}else{
			Log.e(TAG, "女性执行");
			((RadioButton) sex_radiogroup.getChildAt(1)).setChecked(true);
			((RadioButton) sex_radiogroup.getChildAt(0)).setChecked(false);
		}
        
        //设置购车信息
        if (jiaoyou_list.get(0).getJiaoyouGouche()==false) {
			Log.e(TAG, "已购车执行");
			((RadioButton) gouche_radiogroup.getChildAt(0)).setChecked(true);
			((RadioButton) gouche_radiogroup.getChildAt(1)).setChecked(false);
		}else{
			Log.e(TAG, "未购车执行");
			((RadioButton) gouche_radiogroup.getChildAt(1)).setChecked(true);
			((RadioButton) gouche_radiogroup.getChildAt(0)).setChecked(false);
		}
        
        Log.e(TAG, "local_sex="+sex);
        
        //设置年龄
        age_edit.setText(jiaoyou_list.get(0).getJiaoyouAge());
        // age mirrors the text that was just set, for example "30" gives 30.
        age = Integer.parseInt(jiaoyou_list.get(0).getJiaoyouAge());
        
        //设置民族
        choose_minzu_text.setText(jiaoyou_list.get(0).getMinzuInfo().getMinzuName());
        minzu_id = jiaoyou_list.get(0).getMinzuInfo().getMinzuId();
             
        //设置籍贯
        jiguan_edit.setText(jiaoyou_list.get(0).getJiaoyouJiguan());
        jiguan = jiaoyou_list.get(0).getJiaoyouJiguan();
                  
        //设置省份
        if (jiaoyou_list.get(0).getProvinceInfo().getAreaId()!=null) {
        	choose_province_text.setText(jiaoyou_list.get(0).getProvinceInfo().getAreaName());
            province_id = jiaoyou_list.get(0).getProvinceInfo().getAreaId();
            Log.e(TAG, "local_province_id="+province_id);
        }
        
        //设置城市
        if (jiaoyou_list.get(0).getCityInfo().getAreaId()!=null) {
        	choose_city_text.setText(jiaoyou_list.get(0).getCityInfo().getAreaName());
            city_id = jiaoyou_list.get(0).getCityInfo().getAreaId();
            Log.e(TAG, "local_city_id="+city_id);
        }
        
        //设置区县
        if (jiaoyou_list.get(0).getRegionInfo().getAreaId()!=null) {
        	choose_region_text.setText(jiaoyou_list.get(0).getRegionInfo().getAreaName());
            region_id = jiaoyou_list.get(0).getRegionInfo().getAreaId();
            Log.e(TAG, "local_region_id="+region_id);
        }
        
        //设置星座
        choose_xingzuo_text.setText(jiaoyou_list.get(0).getXingzuoInfo().getXingzuoName());
        xingzuo_id = jiaoyou_list.get(0).getXingzuoInfo().getXingzuoId();
        
        //设置身高
        choose_shengao_text.setText(jiaoyou_list.get(0).getShengaoInfo().getShengaoName()+"cm");
        shengao_id = jiaoyou_list.get(0).getShengaoInfo().getShengaoId();
        
        //设置学历
        choose_xueli_text.setText(jiaoyou_list.get(0).getXueliInfo().getXueliName());
        xueli_id = jiaoyou_list.get(0).getXueliInfo().getXueliId();
        
        //设置职业
        choose_zhiye_text.setText(jiaoyou_list.get(0).getZhiyeInfo().getZhiyeName());
        zhiye_id = jiaoyou_list.get(0).getZhiyeInfo().getZhiyeId();
        
        //设置月薪
        Log.e(TAG, "jiaoyou_list.get(0)="+jiaoyou_list.get(0));
        Log.e(TAG, "jiaoyou_list.get(0).getYuexinInfo()="+jiaoyou_list.get(0).getYuexinInfo());
        Log.e(TAG, "yuexin="+jiaoyou_list.get(0).getYuexinInfo().getYuexinName());
        choose_yuexin_text.setText("￥"+jiaoyou_list.get(0).getYuexinInfo().getYuexinName()+"元");
        // goufang comes from jiaoyouReserve1: "0" checks the first button and any other value
        // checks the second.
        yuexin_id  = jiaoyou_list.get(0).getYuexinInfo().getYuexinId();
        
        //设置是否购房
        if (jiaoyou_list.get(0).getJiaoyouReserve1().equals("0")) {
        	((RadioButton) goufang_radiogroup.getChildAt(0)).setChecked(true);
			((RadioButton) goufang_radiogroup.getChildAt(1)).setChecked(false);
		}else{
			((RadioButton) goufang_radiogroup.getChildAt(1)).setChecked(true);
			((RadioButton) goufang_radiogroup.getChildAt(0)).setChecked(false);
		}
        
        //设置购车信息
        if (jiaoyou_list.get(0).getJiaoyouGouche()==false) {
			((RadioButton) gouche_radiogroup.getChildAt(0)).setChecked(true);
		}else{
			((RadioButton) gouche_radiogroup.getChildAt(1)).setChecked(true);
		}
        
        //设置手机号码
        mobile_edit.setText(jiaoyou_list.get(0).getJiaoyouShouji());
        mobile = jiaoyou_list.get(0).getJiaoyouShouji();
                
        //设置QQ
        qq_edit.setText(jiaoyou_list.get(0).getJiaoyouQq());
        qq = jiaoyou_list.get(0).getJiaoyouQq();
                
        //设置邮箱
        email_edit.setText(jiaoyou_list.get(0).getJiaoyouEmail());
        email = jiaoyou_list.get(0).getJiaoyouEmail();
                
        //设置爱好
        aihao_edit.setText(jiaoyou_list.get(0).getJiaoyouAihao());
        aihao = jiaoyou_list.get(0).getJiaoyouAihao();
                
        //设置恋爱状态
        choose_lianai_text.setText(jiaoyou_list.get(0).getLianaiInfo().getLianaiName());
        lianai_id = jiaoyou_list.get(0).getLianaiInfo().getLianaiId();
                
        //设置交友宣言
        xuanyan_edit.setText(jiaoyou_list.get(0).getJiaoyouXuanyan());
        xuanyan = jiaoyou_list.get(0).getJiaoyouXuanyan();
                
        //设置交友详细
        detail_edit.setText(jiaoyou_list.get(0).getJiaoyouJianjie());
        detail = jiaoyou_list.get(0).getJiaoyouJianjie();
	}
	
	/**
	 * Starts the create-or-update decision. With a network, pd is shown and the check task runs;
	 * its result arrives as JIAOYOU_CREATE, JIAOYOU_UPDATE or JIAOYOU_TIMEOUT. Without one, the
	 * retry text is shown straight away, just as on timeout.
	 */
	private void CheckUserHasAccount()
	{
	    if (NetUtils.isConnect(JiaoYouFaBuActivity.this)) {
	    	
	    	pd.show();
	    	
			TaskManager.getInstance().submit(new CheckLocalUserHasJiaoYouAccountTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			no_data_text.setText("网络超时,请点击重试");
			no_data_text.setClickable(true);
            no_data_layout.setVisibility(View.VISIBLE);
			Toast.makeText(JiaoYouFaBuActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Looks up every view and wires the listeners; it must run before any task or dialog uses pd
	 * or these views.
	 */
	private void InitView() {
		pd = new ProgressDialog(JiaoYouFaBuActivity.this);
		pd.setMessage("请稍后...");
		pd.setIndeterminate(false);// 设置进度条是否为不明确
		// With cancel disabled, the dialog stays until the handler dismisses it, which blocks
		// input while a task runs.
		pd.setCancelable(false);// 设置进度条是否可以按退回键取消
		
		scrollview01 = (ScrollView) findViewById(R.id.scrollview01); //滑动试图div
		
		back_img = (Button) findViewById(R.id.back_img); //返回
		back_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		top_title = (TextView) findViewById(R.id.top_title); //title
		
		tijiao_button = (Button) findViewById(R.id.tijiao_button); //提交
		tijiao_button.setOnClickListener(this);
		
		no_data_layout  = (RelativeLayout) findViewById(R.id.no_data_layout); //无记录layout
		
		no_data_text = (TextView) findViewById(R.id.no_data_text); //没有记录提示
		no_data_text.setOnClickListener(this);
		
		jiaoyou_image = (ImageView) findViewById(R.id.jiaoyou_image); //交友显示图片
		// Sizes the photo to the shared screen width at a 4:3 ratio; for example, width 720 gives
		// height 720 * 3 / 4.0 = 540.
		LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) jiaoyou_image.getLayoutParams();
		lps.width = AdvDataShare.SCREEN_WIDTH;
		lps.height = (int) (lps.width * 3 / 4.0);
		jiaoyou_image.setLayoutParams(lps);
		
		name_edit = (EditText) findViewById(R.id.name_edit); //姓名
		
		choose_touxiang_text =  (TextView) findViewById(R.id.choose_touxiang_text); //选择图片
		choose_touxiang_text.setOnClickListener(this);
		
		sex_radiogroup = (RadioGroup) findViewById(R.id.sex_radiogroup); 
		
		// Keeps sex at 0 for the nan_button and 1 for the nv_button. The submit task turns these
		// into "false" and "true".
		sex_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.nan_button) {
					Log.e(TAG, "***男性选中执行");
					sex = 0;
				} else if (checkedId == R.id.nv_button) {
					Log.e(TAG, "***女性选中执行");
					sex = 1;
				}
				Log.e(TAG, "***sex="+sex);
			}
		});
		
		age_edit = (EditText) findViewById(R.id.age_edit); //年龄
		jiguan_edit = (EditText) findViewById(R.id.jiguan_edit); //籍贯
		
		goufang_radiogroup = (RadioGroup) findViewById(R.id.goufang_radiogroup);
		
		// goufang is 0 for the goufang_button and 1 for the weigoufang_button; the submit task
		// sends it as jiaoyouReserve1.
		goufang_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.goufang_button) {
					goufang = 0;
				} else if (checkedId == R.id.weigoufang_button) {
					goufang = 1;
				}
			}
		});
		
		gouche_radiogroup = (RadioGroup) findViewById(R.id.gouche_radiogroup); 
		
		// gouche is 0 for the gouche_button and 1 for the weigouche_button; submit sends "false"
		// or "true".
		gouche_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.gouche_button) {
					gouche = 0;
				} else if (checkedId == R.id.weigouche_button) {
					gouche = 1;
				}
			}
		});
		
		mobile_edit = (EditText) findViewById(R.id.mobile_edit); //手机
		qq_edit = (EditText) findViewById(R.id.qq_edit); //qq
		email_edit = (EditText) findViewById(R.id.email_edit); //邮箱
		aihao_edit = (EditText) findViewById(R.id.aihao_edit); //爱好
		
		xuanyan_edit = (EditText) findViewById(R.id.xuanyan_edit); //交友宣言
		detail_edit = (EditText) findViewById(R.id.detail_edit); //交友谁详细
		
		minzu_layout = (RelativeLayout) findViewById(R.id.minzu_layout); //民族
		minzu_layout.setOnClickListener(this);
		
		choose_minzu_text = (TextView) findViewById(R.id.choose_minzu_text);
		
		province_layout = (RelativeLayout) findViewById(R.id.province_layout); //省份
		province_layout.setOnClickListener(this);
		choose_province_text = (TextView) findViewById(R.id.choose_province_text);
		
		city_layout = (RelativeLayout) findViewById(R.id.city_layout); //城市
		city_layout.setOnClickListener(this);
		choose_city_text = (TextView) findViewById(R.id.choose_city_text);
		
		region_layout = (RelativeLayout) findViewById(R.id.region_layout); //区县
		region_layout.setOnClickListener(this);
		choose_region_text = (TextView) findViewById(R.id.choose_region_text);
		
		xingzuo_layout = (RelativeLayout) findViewById(R.id.xingzuo_layout); //星座
		xingzuo_layout.setOnClickListener(this);
		choose_xingzuo_text = (TextView) findViewById(R.id.choose_xingzuo_text);
		
		shengao_layout = (RelativeLayout) findViewById(R.id.shengao_layout); //身高
		shengao_layout.setOnClickListener(this);
		choose_shengao_text = (TextView) findViewById(R.id.choose_shengao_text);
		
		xueli_layout = (RelativeLayout) findViewById(R.id.xueli_layout); //学历
		xueli_layout.setOnClickListener(this);
		choose_xueli_text =  (TextView) findViewById(R.id.choose_xueli_text);
		
		zhiye_layout = (RelativeLayout) findViewById(R.id.zhiye_layout); //职业
		zhiye_layout.setOnClickListener(this);
		choose_zhiye_text =  (TextView) findViewById(R.id.choose_zhiye_text);
		
		yuexin_layout = (RelativeLayout) findViewById(R.id.yuexin_layout); //月薪
		yuexin_layout.setOnClickListener(this);
		choose_yuexin_text =  (TextView) findViewById(R.id.choose_yuexin_text);
		
		lianai_layout = (RelativeLayout) findViewById(R.id.lianai_layout); //恋爱状态
		lianai_layout.setOnClickListener(this);
		choose_lianai_text =  (TextView) findViewById(R.id.choose_lianai_text);
	}
	
	/*
	 * 姓名  jiaoyouName
	 * 年龄  jiaoyouAge
	 * 手机  jiaoyouShouji
	 * 邮箱  jiaoyouEmail
	 * 宣言  jiaoyouXuanyan
	*/
	public boolean CheckJiaoYouInfo()
	{
		// Checks the fields in a fixed order and toasts only the first problem found; it returns
		// true only if every check passes.
		boolean flag = false;
		
    	String c_name = name_edit.getText().toString();
    	String c_age = age_edit.getText().toString();
    	String c_mobile = mobile_edit.getText().toString();
    	String c_email = email_edit.getText().toString();
    	String c_xuanyan = xuanyan_edit.getText().toString();
    	String c_detail = detail_edit.getText().toString();

    	
    	if (c_name.equals("")) {
			Toast.makeText(JiaoYouFaBuActivity.this, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
		}else if (c_age.equals("")) {
			Toast.makeText(JiaoYouFaBuActivity.this, "年龄不能为空", Toast.LENGTH_SHORT).show();
		}else if (!c_age.matches("^120|((1[0-1]|\\d)?\\d)$")) {
			Toast.makeText(JiaoYouFaBuActivity.this, "年龄不合法", Toast.LENGTH_SHORT).show();
		}else if (minzu_id==0) {
			Toast.makeText(JiaoYouFaBuActivity.this, "请选择您的民族", Toast.LENGTH_SHORT).show();
		}else if (province_id==0) {
			Toast.makeText(JiaoYouFaBuActivity.this, "请选择您所属的省份", Toast.LENGTH_SHORT).show();
		}else if (city_id==0) {
			Toast.makeText(JiaoYouFaBuActivity.this, "请选择您所属的城市", Toast.LENGTH_SHORT).show();
		}else if (region_id==0) {
			Toast.makeText(JiaoYouFaBuActivity.this, "请选择您所属的区域", Toast.LENGTH_SHORT).show();
		}else if (xingzuo_id==0) {
			Toast.makeText(JiaoYouFaBuActivity.this, "请选择您的星座", Toast.LENGTH_SHORT).show();
		}else if (shengao_id==0) {
			Toast.makeText(JiaoYouFaBuActivity.this, "请选择您的身高", Toast.LENGTH_SHORT).show();
		}else if (xueli_id==0) {
			Toast.makeText(JiaoYouFaBuActivity.this, "请选择您的学历", Toast.LENGTH_SHORT).show();
		}else if (zhiye_id==0) {
			Toast.makeText(JiaoYouFaBuActivity.this, "请选择您的职业", Toast.LENGTH_SHORT).show();
		}else if (yuexin_id==0) {
			Toast.makeText(JiaoYouFaBuActivity.this, "请选择您的月薪", Toast.LENGTH_SHORT).show();
		}else if (c_mobile.equals("")) {
			Toast.makeText(JiaoYouFaBuActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		}else if (!c_mobile.matches("^[1][358][0-9]{9}$")) {
			Toast.makeText(JiaoYouFaBuActivity.this, "手机号码不合法", Toast.LENGTH_SHORT).show();
		}else if (c_email.equals("")) {
			Toast.makeText(JiaoYouFaBuActivity.this, "电子邮箱不能为空", Toast.LENGTH_SHORT).show();
		}else if (!c_email.matches("^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$")) {
			Toast.makeText(JiaoYouFaBuActivity.this, "电子邮箱不合法", Toast.LENGTH_SHORT).show();
		}else if (lianai_id==0) {
			Toast.makeText(JiaoYouFaBuActivity.this, "请选择恋爱状态", Toast.LENGTH_SHORT).show();
		}else if (c_detail.equals("")) {
			Toast.makeText(JiaoYouFaBuActivity.this, "交友详细不能为空", Toast.LENGTH_SHORT).show();
		}else{
			flag = true;
		}
		
		return flag;
	}
	

	@Override
	public void onClick(View v) {
		// Picker rows all follow the same pattern: check the network, show pd, submit a task, and
		// let the handler open the dialog once the list is loaded.
		switch (v.getId()) {
		// Retry after a failed account check: hide the error layout and run the check again.
		case R.id.no_data_text:
			no_data_layout.setVisibility(View.GONE);
			CheckUserHasAccount();
			break;
		// Validation runs before the network check, so invalid input never starts a request.
		case R.id.tijiao_button:
			if (CheckJiaoYouInfo()) {
	            //提交交友信息
		        if (NetUtils.isConnect(JiaoYouFaBuActivity.this)) {
		        	pd.show();
				    TaskManager.getInstance().submit(new SubmitJiaoYouInfoTask(Task.TASK_PRIORITY_HEIGHT));
		        }else{
		        	Toast.makeText(JiaoYouFaBuActivity.this, "当前检测不到网络", Toast.LENGTH_SHORT).show();
		        }
			}
			break;
		case R.id.choose_touxiang_text: //选择头像
			// Index 0 opens the gallery picker and index 1 opens the camera; both lead to a crop
			// through onActivityResult.
			CharSequence[] items = { "相册", "拍照" };
			new AlertDialog.Builder(this).setTitle("选择交友照片").setItems(items, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						Intent galleryintent = new Intent(
								Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(galleryintent,
								MEDIA_IMAGE_REQUEST_CODE);
					} else if (which == 1) {
						Intent cameraintent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DISPLAY_NAME,
								"testing");
						values.put(MediaStore.Images.ImageColumns.DESCRIPTION,
								"this is description");
						values.put(MediaStore.Images.Media.MIME_TYPE,
								"image/jpeg");
						// The camera needs a target URI, so a MediaStore row is created first and
						// its URI is kept in imageFilePath for the crop step and for clean-up.
						imageFilePath = getContentResolver()
								.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										values);
						cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,
								imageFilePath);
						startActivityForResult(cameraintent,
								MEDIA_CAMERA_REQUEST_CODE);			
					}
				}
			}).create().show();
			break;
		case R.id.minzu_layout: //选择民族
			if (NetUtils.isConnect(JiaoYouFaBuActivity.this)) {
		    	pd.show();
				TaskManager.getInstance().submit(new GetInfoListTask(Task.TASK_PRIORITY_HEIGHT,"minzu"));
			}else {
				Toast.makeText(JiaoYouFaBuActivity.this, "检测不到网络,请稍后再试", Toast.LENGTH_SHORT).show();
			}
			break;
		// Provinces are fetched with parent 0 and type 0.
		case R.id.province_layout: //选择省份
			if (NetUtils.isConnect(JiaoYouFaBuActivity.this)) {
		    	pd.show();
				TaskManager.getInstance().submit(new GetAreaListTask(Task.TASK_PRIORITY_HEIGHT,0,0));
			}else {
				Toast.makeText(JiaoYouFaBuActivity.this, "检测不到网络,请稍后再试", Toast.LENGTH_SHORT).show();
			}
			break;
		// Cities are fetched under the chosen province_id with type 1.
		case R.id.city_layout: //选择城市
			if (NetUtils.isConnect(JiaoYouFaBuActivity.this)) {
		    	pd.show();
				TaskManager.getInstance().submit(new GetAreaListTask(Task.TASK_PRIORITY_HEIGHT,province_id,1));
			}else {
				Toast.makeText(JiaoYouFaBuActivity.this, "检测不到网络,请稍后再试", Toast.LENGTH_SHORT).show();
			}
			break;
		// Regions are fetched under the chosen city_id with type 2.
		case R.id.region_layout: //选择区县
			if (NetUtils.isConnect(JiaoYouFaBuActivity.this)) {
		    	pd.show();
				TaskManager.getInstance().submit(new GetAreaListTask(Task.TASK_PRIORITY_HEIGHT,city_id,2));
			}else {
				Toast.makeText(JiaoYouFaBuActivity.this, "检测不到网络,请稍后再试", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.xingzuo_layout: //选择星座
			if (NetUtils.isConnect(JiaoYouFaBuActivity.this)) {
		    	pd.show();
				TaskManager.getInstance().submit(new GetInfoListTask(Task.TASK_PRIORITY_HEIGHT,"xingzuo"));
			}else {
				Toast.makeText(JiaoYouFaBuActivity.this, "检测不到网络,请稍后再试", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.shengao_layout: //选择身高
			if (NetUtils.isConnect(JiaoYouFaBuActivity.this)) {
		    	pd.show();
				TaskManager.getInstance().submit(new GetInfoListTask(Task.TASK_PRIORITY_HEIGHT,"shengao"));
			}else {
				Toast.makeText(JiaoYouFaBuActivity.this, "检测不到网络,请稍后再试", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.xueli_layout: //选择学历
			if (NetUtils.isConnect(JiaoYouFaBuActivity.this)) {
		    	pd.show();
				TaskManager.getInstance().submit(new GetInfoListTask(Task.TASK_PRIORITY_HEIGHT,"xueli"));
			}else {
				Toast.makeText(JiaoYouFaBuActivity.this, "检测不到网络,请稍后再试", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.zhiye_layout: //选择职业
			if (NetUtils.isConnect(JiaoYouFaBuActivity.this)) {
		    	pd.show();
				TaskManager.getInstance().submit(new GetInfoListTask(Task.TASK_PRIORITY_HEIGHT,"zhiye"));
			}else {
				Toast.makeText(JiaoYouFaBuActivity.this, "检测不到网络,请稍后再试", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.yuexin_layout: //选择月薪
			if (NetUtils.isConnect(JiaoYouFaBuActivity.this)) {
		    	pd.show();
				TaskManager.getInstance().submit(new GetInfoListTask(Task.TASK_PRIORITY_HEIGHT,"yuexin"));
			}else {
				Toast.makeText(JiaoYouFaBuActivity.this, "检测不到网络,请稍后再试", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.lianai_layout: //选择恋爱状态
			if (NetUtils.isConnect(JiaoYouFaBuActivity.this)) {
		    	pd.show();
				TaskManager.getInstance().submit(new GetInfoListTask(Task.TASK_PRIORITY_HEIGHT,"lianai"));
			}else {
				Toast.makeText(JiaoYouFaBuActivity.this, "检测不到网络,请稍后再试", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The three request codes form a chain: camera or gallery, then crop, and only the crop
		// result changes the photo.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == MEDIA_CROP_REQUEST_CODE) {
			if (data != null) {
				// The crop was asked to return its bitmap in the "data" extra; a null bitmap means
				// no image, and the photo stays as it was.
				Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
				if (bitmap == null) {
					return;
				}
				jiaoyou_image.setVisibility(View.VISIBLE);
				jiaoyou_image.setImageBitmap(bitmap);  
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument of 100 has no effect. The bytes are
				// then Base64-encoded for the form post.
				bitmap.compress(Bitmap.CompressFormat.PNG,  
						100, bos);
				// Base64.DEFAULT inserts line breaks, and the string is sent as the
				// jiaoyouTouxiang form value unchanged.
				touxiang_image_str = Base64.encodeToString(bos.toByteArray(),
						Base64.DEFAULT);
				Log.e(TAG, "touxiang_image_str="+touxiang_image_str);
			}
		} else if (requestCode == MEDIA_CAMERA_REQUEST_CODE) {
			// On a cancelled or failed capture, the MediaStore row made before launch is deleted,
			// so no empty entry is left behind.
			if (resultCode != RESULT_OK) {
				if (imageFilePath != null) {
					getContentResolver().delete(imageFilePath, null, null);
				}
				return;
			}
			// Crops the captured image in place, asking for a 1:1 aspect with 400 by 300 output
			// and the bitmap returned inline.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setData(imageFilePath);
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 400);
			intent.putExtra("outputY", 300);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, MEDIA_CROP_REQUEST_CODE);
		}
		  else if (requestCode == MEDIA_IMAGE_REQUEST_CODE) {
        	if (data != null) {
		        Uri imageuri = data.getData();
		        Intent intent = new Intent("com.android.camera.action.CROP");
		        intent.setData(imageuri);
		        intent.putExtra("crop", "true");
		        intent.putExtra("aspectX", 1);
		        intent.putExtra("aspectY", 1);
		        intent.putExtra("outputX", 400);
		        intent.putExtra("outputY", 300);
		        intent.putExtra("return-data", true);
		        startActivityForResult(intent, MEDIA_CROP_REQUEST_CODE);
        	}
        }
	}
	
	/**
	 * Empties every list that the background tasks fill.
	 */
	@Override
	protected void onDestroy() {
		minzu_list.clear();
		province_list.clear();
		city_list.clear();
		region_list.clear();
		xingzuo_list.clear();
		shengao_list.clear();
		xueli_list.clear();
		zhiye_list.clear();
		yuexin_list.clear();
		lianai_list.clear();
		jiaoyou_list.clear();
		super.onDestroy();
	}
	
	
	/**
	 * Loads one level of areas under a parent id. local_type picks the target list: 0 for
	 * provinces, 1 for cities, 2 for regions.
	 */
	class GetAreaListTask extends Task
	{
		int local_parent_id,local_type;
		
		public GetAreaListTask(int priority,int parent_id,int type) {
			super(priority);
			local_parent_id = parent_id;
			local_type = type;
		}

		@Override
		protected void doTask() {
			// The parent id goes into the query string; for example, the province row sends
			// parent_id=0.
			String area_url = "http://app.example/3gbuilder_Wap_new/findAllAreaInfo?parent_id="+local_parent_id;
			String area_result;
			HttpGet httpget = new HttpGet(area_url);
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				// Non-200 replies and exceptions are both reported as DATA_TIMEOUT, and the abort
				// in finally releases the request on every path.
				if (response.getStatusLine().getStatusCode() == 200) {
					area_result = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "area_result="+area_result);
				} else {
					Log.e(TAG, "获取区域集合接口出错啦");
					handle.sendEmptyMessage(DATA_TIMEOUT);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取区域集合接口出现异常");
				handle.sendEmptyMessage(DATA_TIMEOUT);
				return;
			} finally {
				httpget.abort();
			}
			
			// The target list is cleared only after a successful fetch, so on a failure it keeps
			// its previous contents.
			if (local_type==0) {
				province_list.clear();
			}else if (local_type==1) {
				city_list.clear();
			}else if (local_type==2) {
				region_list.clear();
			}
				
			// An empty body or "[]" counts as no data and gives DATA_FAILED; anything else is
			// parsed as a JSON array of areas.
			if (!area_result.equals("")&&!area_result.equals("[]")) { 
                Gson gson = new Gson();
				Type listtype = new TypeToken<ArrayList<AreaInfo>>(){}.getType();				
			
				if (local_type==0) {
					province_list.addAll(gson.<Collection<? extends AreaInfo>>fromJson(area_result,
							listtype));
					// info_tag and local_list_size must be set before the message is sent, because
					// the handler reads both to build the dialog.
					info_tag="province";
					local_list_size = province_list.size();
				}else if (local_type==1) {
					city_list.addAll(gson.<Collection<? extends AreaInfo>>fromJson(area_result,
							listtype));
					info_tag="city";
					local_list_size = city_list.size();
				}else if (local_type==2) {
					region_list.addAll(gson.<Collection<? extends AreaInfo>>fromJson(area_result,
							listtype));
					info_tag="region";
					local_list_size = region_list.size();
				}

				
				handle.sendEmptyMessage(DATA_SUCCESS);
			} else {
				handle.sendEmptyMessage(DATA_FAILED);
			}
		}
		
	}
	
	/**
	 * Loads one of the fixed option lists. The type string picks both the endpoint suffix and the
	 * list that is cleared and refilled.
	 */
	class GetInfoListTask extends Task
	{
		String local_info_type;
		
		public GetInfoListTask(int priority,String info_type) {
			super(priority);
			local_info_type = info_type;
		}

		@Override
		protected void doTask() {
			String info_url = "http://app.example/3gbuilder_Wap_new/";
			// Unlike the area task, this one clears the target list before the request, so a
			// failed fetch leaves it empty.
			if (local_info_type.equals("minzu")) {
				info_url = info_url+"findmingzu";
				minzu_list.clear();
			}else if (local_info_type.equals("xingzuo")) {
				info_url = info_url+"findxingzuo";
				xingzuo_list.clear();
			}else if (local_info_type.equals("shengao")) {
				info_url = info_url+"findshengao";
				shengao_list.clear();
			}else if (local_info_type.equals("xueli")) {
				info_url = info_url+"findxueli";
				xueli_list.clear();
			}else if (local_info_type.equals("zhiye")) {
				info_url = info_url+"findzhiye";
				zhiye_list.clear();
			}else if (local_info_type.equals("yuexin")) {
				info_url = info_url+"findyuexing";
				yuexin_list.clear();
			}else if (local_info_type.equals("lianai")) {
				info_url = info_url+"findlianai";
				lianai_list.clear();
			}
			
			// An unknown type leaves the bare base URL and clears no list.
			Log.e(TAG, "*****info_url="+info_url);
			String info_result;
			HttpGet httpget = new HttpGet(info_url);
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				if (response.getStatusLine().getStatusCode() == 200) {
					info_result = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "info_result="+info_result);
				} else {
					Log.e(TAG, "获取综合信息集合接口出错啦");
					handle.sendEmptyMessage(DATA_TIMEOUT);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "获取综合信息集合接口出现异常");
				handle.sendEmptyMessage(DATA_TIMEOUT);
				return;
			} finally {
				httpget.abort();
			}
			
			// Same rules as the area task: an empty body or "[]" gives DATA_FAILED, and otherwise
			// the body is parsed as an array of the type's bean.
			if (!info_result.equals("")&&!info_result.equals("[]")) { 
                Gson gson = new Gson();
				if (local_info_type.equals("minzu")) {
					Type listtype = new TypeToken<ArrayList<MinzuInfo>>(){}.getType();
					minzu_list.addAll(gson.<Collection<? extends MinzuInfo>>fromJson(info_result,
							listtype));
					info_tag="minzu";
					local_list_size = minzu_list.size();
				}else if (local_info_type.equals("xingzuo")) {
					Type listtype = new TypeToken<ArrayList<XingzuoInfo>>(){}.getType();
					xingzuo_list.addAll(gson.<Collection<? extends XingzuoInfo>>fromJson(info_result,
							listtype));
					info_tag="xingzuo";
					local_list_size = xingzuo_list.size();
				}else if (local_info_type.equals("shengao")) {
					Type listtype = new TypeToken<ArrayList<ShengaoInfo>>(){}.getType();
					shengao_list.addAll(gson.<Collection<? extends ShengaoInfo>>fromJson(info_result,
							listtype));
					info_tag="shengao";
					local_list_size = shengao_list.size();
				}else if (local_info_type.equals("xueli")) {
					Type listtype = new TypeToken<ArrayList<XueliInfo>>(){}.getType();
					xueli_list.addAll(gson.<Collection<? extends XueliInfo>>fromJson(info_result,
							listtype));
					info_tag="xueli";
					local_list_size = xueli_list.size();
				}else if (local_info_type.equals("zhiye")) {
					Type listtype = new TypeToken<ArrayList<ZhiyeInfo>>(){}.getType();
					zhiye_list.addAll(gson.<Collection<? extends ZhiyeInfo>>fromJson(info_result,
							listtype));
					info_tag="zhiye";
					local_list_size = zhiye_list.size();
				}else if (local_info_type.equals("yuexin")) {
					Type listtype = new TypeToken<ArrayList<YuexinInfo>>(){}.getType();
					yuexin_list.addAll(gson.<Collection<? extends YuexinInfo>>fromJson(info_result,
							listtype));
					info_tag="yuexin";
					local_list_size = yuexin_list.size();
				}else if (local_info_type.equals("lianai")) {
					Type listtype = new TypeToken<ArrayList<LianaiInfo>>(){}.getType();
					lianai_list.addAll(gson.<Collection<? extends LianaiInfo>>fromJson(info_result,
							listtype));
					info_tag="lianai";
					local_list_size = lianai_list.size();
				}
				
				handle.sendEmptyMessage(DATA_SUCCESS);
			} else {
				handle.sendEmptyMessage(DATA_FAILED);
			}
		}
		
	}
	
	/**
	 * Asks the server for this user's existing profile and decides between create and update mode.
	 */
	class CheckLocalUserHasJiaoYouAccountTask extends Task
	{
		public CheckLocalUserHasJiaoYouAccountTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
		    // The user id comes from AdvDataShare.userId, and the door id 1008 is the same value
		    // the submit task sends.
		    String check_url = "http://app.example/3gbuilder_Wap_new/findbyjiaoyouid?jiaoyou_user_id="+AdvDataShare.userId+
		    		"&jiaoyou_door_id=1008";
		    
			Log.e(TAG, "*****check_url="+check_url);
			
		    String check_result;
			HttpGet httpget = new HttpGet(check_url);
			try {
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(httpget);
				if (response.getStatusLine().getStatusCode() == 200) {
					check_result = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "check_result="+check_result);
				} else {
					Log.e(TAG, "检查当前会员下是否存在交友账户接口返回的错误码是:"
							+ response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(JIAOYOU_TIMEOUT);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "检查当前会员下是否存在交友账户接口出现异常");
				handle.sendEmptyMessage(JIAOYOU_TIMEOUT);
				return;
			} finally {
				httpget.abort();
			}
			
			// The previous profile is dropped, so a retried check never leaves two entries.
			if (jiaoyou_list!=null&&jiaoyou_list.size()>0) {
				jiaoyou_list.clear();
			}
			
			// A body of "null", empty or "[]" means no profile, so the screen goes to create mode.
			if (check_result.equals("null")||check_result.equals("")||check_result.equals("[]")) {
				handle.sendEmptyMessage(JIAOYOU_CREATE);
			}else{
                Gson gson = new Gson();               					
					Type listtype = new TypeToken<ArrayList<JiaoyouInfo>>(){}.getType();
					// The server returns a single object, so it is wrapped in brackets to parse as
					// a one-element list, and later code reads it as element 0.
					jiaoyou_list.addAll(gson.<Collection<? extends JiaoyouInfo>>fromJson("["+check_result+"]",
							listtype));
					handle.sendEmptyMessage(JIAOYOU_UPDATE);			
			}
		}
		
	}
	
	/**
	 * Posts the form as URL-encoded UTF-8 to the add or update endpoint, chosen by flag, then
	 * reports the outcome through the handler.
	 */
	class SubmitJiaoYouInfoTask extends Task
	{
		public SubmitJiaoYouInfoTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
		    
		    String submit_url="";
		    
		    // flag is 0 unless the account check reported an existing profile.
		    if (flag==0) {
		    	Log.e(TAG, "flag==0执行");
		    	submit_url = "http://app.example/3gbuilder_Wap_new/addJiaoyou";
		    } else if (flag==1) {
		    	Log.e(TAG, "flag==1执行");
		    	submit_url = "http://app.example/3gbuilder_Wap_new/updateJiaoyou";
			}
		    
		    String submit_code = "";
		    
		    HttpPost uploadhttppost = new HttpPost(submit_url);
		    
		    List<NameValuePair> list = new ArrayList<NameValuePair>();
		    // Only an update sends the existing profile id, which comes from jiaoyou_list[0].
		    if (flag==1) {
		        list.add(new BasicNameValuePair("Jiaoyou_id",""+jiaoyou_list.get(0).getJiaoyouId()));
			}
		    
		    // door_id, jibie_id and jiaoyouShenhe are fixed values; the other fields come from the
		    // ids and the form.
		    list.add(new BasicNameValuePair("door_id","1008"));
		    
		    list.add(new BasicNameValuePair("user_id",AdvDataShare.userId));
		    		    
		    Log.e(TAG, "yuexin_id="+yuexin_id);
		    list.add(new BasicNameValuePair("yuexin_id",yuexin_id+""));
		    
		    Log.e(TAG, "minzu_id="+minzu_id);
		    list.add(new BasicNameValuePair("minzu_id",minzu_id+""));
		    
		    Log.e(TAG, "zhiye_id="+zhiye_id);
		    list.add(new BasicNameValuePair("zhiye_id",zhiye_id+""));
		    
		    Log.e(TAG, "xueli_id="+xueli_id);
		    list.add(new BasicNameValuePair("xueli_id",xueli_id+""));
		    
		    Log.e(TAG, "shengao_id="+shengao_id);
		    list.add(new BasicNameValuePair("shengao_id",shengao_id+""));
		
		    Log.e(TAG, "xingzuo_id="+xingzuo_id);
		    list.add(new BasicNameValuePair("xingzuo_id",xingzuo_id+""));
		    
		    list.add(new BasicNameValuePair("jibie_id","1"));
		    
		    Log.e(TAG, "province_id="+province_id);
		    list.add(new BasicNameValuePair("province_id",province_id+""));
		    
		    Log.e(TAG, "city_id="+city_id);
		    list.add(new BasicNameValuePair("city_id",city_id+""));
		    
		    Log.e(TAG, "region_id="+region_id);
		    list.add(new BasicNameValuePair("region_id",region_id+""));
		    
		    Log.e(TAG, "lianai_id="+lianai_id);
		    list.add(new BasicNameValuePair("lianai_id",lianai_id+""));
		    
		    Log.e(TAG, "jiaoyouName="+name);
		    // Text fields are read from the EditTexts at submit time, so edits made after update
		    // mode pre-filled them are included.
		    list.add(new BasicNameValuePair("jiaoyouName",name_edit.getText().toString()));
		    
		    Log.e(TAG, "jiaoyouAge="+age);
		    list.add(new BasicNameValuePair("jiaoyouAge",age_edit.getText().toString()));		    
		    
		    Log.e(TAG, "touxiang_image_str="+touxiang_image_str);
		    // The photo is sent only if a crop produced one; otherwise the field is left out
		    // entirely.
		    if (touxiang_image_str!=null && !touxiang_image_str.equals("")) {
		        list.add(new BasicNameValuePair("jiaoyouTouxiang", touxiang_image_str));
			}
		    
		    Log.e(TAG, "jiaoyouShouji="+mobile);
		    list.add(new BasicNameValuePair("jiaoyouShouji",mobile_edit.getText().toString()));
		    
		    Log.e(TAG, "jiaoyouQq="+qq);
		    list.add(new BasicNameValuePair("jiaoyouQq",qq_edit.getText().toString()));
		    
		    Log.e(TAG, "jiaoyouEmail="+email);
		    list.add(new BasicNameValuePair("jiaoyouEmail",email_edit.getText().toString()));
		    
		    Log.e(TAG, "jiaoyouAihao="+aihao);
		    list.add(new BasicNameValuePair("jiaoyouAihao",aihao_edit.getText().toString()));
		    
		    Log.e(TAG, "jiaoyouJiguan="+jiguan);
		    list.add(new BasicNameValuePair("jiaoyouJiguan",jiguan_edit.getText().toString()));
		    
		    Log.e(TAG, "jiaoyouJianjie="+detail);
		    list.add(new BasicNameValuePair("jiaoyouJianjie",detail_edit.getText().toString()));
		
		    Log.e(TAG, "jiaoyouXuanyan="+xuanyan);
		    list.add(new BasicNameValuePair("jiaoyouXuanyan",xuanyan_edit.getText().toString()));
		    
		    
		    Log.e(TAG, "jiaoyouReserve1="+goufang);
		    list.add(new BasicNameValuePair("jiaoyouReserve1",goufang+""));
		    
		    Log.e(TAG, "jiaoyouSex="+sex);
		    // sex 0 becomes "false" and 1 becomes "true", matching the boolean that update mode
		    // reads back.
		    if (sex==0) {
				list.add(new BasicNameValuePair("jiaoyouSex","false"));
			}else if (sex==1) {
				list.add(new BasicNameValuePair("jiaoyouSex","true"));
			}

		    
		    Log.e(TAG, "jiaoyouGouche="+gouche);
		    // gouche is mapped the same way: 0 becomes "false" and 1 becomes "true".
		    if (gouche==0) {
				list.add(new BasicNameValuePair("jiaoyouGouche","false"));
			}else if (gouche==1) {
				list.add(new BasicNameValuePair("jiaoyouGouche","true"));
			}
		    
		    list.add(new BasicNameValuePair("jiaoyouShenhe","0"));
		    
		    try {
				// Encoding with UTF-8 keeps Chinese text in names and descriptions intact in the
				// form body.
				uploadhttppost.setEntity(new UrlEncodedFormEntity(list,"UTF-8"));
				HttpClient client = CustomerHttpClient.getHttpClient();
				HttpResponse response = client.execute(uploadhttppost);
				if (response.getStatusLine().getStatusCode() == 200) {
					// From here submit_url holds the response body, not the URL.
					submit_url = EntityUtils.toString(response.getEntity());
					Log.e(TAG, "submit_url="+submit_url);
				} else {
					Log.e(TAG, "提交交友信息接口返回的错误码是:"
							+ response.getStatusLine().getStatusCode());
					handle.sendEmptyMessage(JIAOYOU_SUBMIT_TIMEOUT);
					return;
				}
			} catch (Exception e) {
				Log.e(TAG, "提交交友信息接口出错啦");
				handle.sendEmptyMessage(JIAOYOU_SUBMIT_TIMEOUT);
				return;
			} finally {
				uploadhttppost.abort();
			}
			
			// An empty or "[]" body gives SUBMIT_TIMEOUT; any other body is parsed as a JSON
			// object.
			if (!submit_url.equals("")&&!submit_url.equals("[]")) {
				try{
					// If parsing fails or "ret" is missing, submit_code stays "" and the outcome
					// is SUBMIT_FAILED.
					JSONObject obj=new JSONObject(submit_url);
					submit_code = obj.getString("ret");
				} catch (Exception e) {
					Log.e(TAG,"留言发表接口出现异常");
				}
						
				// Only "ret" equal to "1" counts as success; for example, "0" gives
				// JIAOYOU_SUBMIT_FAILED.
				if (submit_code.equals("1")) {
					handle.sendEmptyMessage(JIAOYOU_SUBMIT_SUCCESS);
				}else {
					handle.sendEmptyMessage(JIAOYOU_SUBMIT_FAILED);
				}
			}else {
				handle.sendEmptyMessage(JIAOYOU_SUBMIT_TIMEOUT);
			}	
		}
		
	}
}
