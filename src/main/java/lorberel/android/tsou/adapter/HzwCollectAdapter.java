/*
 * Backs a list of collected items, where each row shows a checkbox, a thumbnail, a title, a
 * description and a comment count. Callers append pages with SetDataList, which grows data_list
 * and marks each new position unchecked in item_is_checked. ClearDataList empties both together,
 * so the two stay aligned by position. getView binds a reused row to its position, restores its
 * check state and loads the first image URL through ImageLoader, depending on a stored preference
 * and Wi-Fi. onClick routes checkbox and image clicks by view id to the two optional listeners,
 * passing the row position taken from the view tag.
 */
package lorberel.android.tsou.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.Newss;

import com.baidu.locTest.Location;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norvilia.android.tsou.listener.GotoGoodDetailButtonlistener;
import norvilia.android.tsou.listener.OnCheckCartItemListener;
import norvilia.android.tsou.tuils.MyPreference;

public class HzwCollectAdapter extends BaseAdapter implements View.OnClickListener {
	
	private static final String TAG = "HzwCollectAdapter";
	
	private Context mContext;
	/**
	 * Rows in display order; positions in this list are the keys used in item_is_checked and in
	 * the click tags.
	 */
	private List<Newss> data_list = new ArrayList<Newss>();
	private LayoutInflater mInflater;
	private GotoGoodDetailButtonlistener goto_detail_listener;
	/**
	 * Check state per row position, kept outside the views because row views are recycled; it is
	 * public, so callers can read or change it directly.
	 */
	public Map<Integer, Boolean> item_is_checked = new HashMap<Integer, Boolean>();
	private OnCheckCartItemListener listener;
	
	public GotoGoodDetailButtonlistener getGoto_detail_listener() {
		return goto_detail_listener;
	}

	public void setGoto_detail_listener(
			GotoGoodDetailButtonlistener goto_detail_listener) {
		this.goto_detail_listener = goto_detail_listener;
	}

	public OnCheckCartItemListener getListener() {
		return listener;
	}

	public void setListener(OnCheckCartItemListener listener) {
		this.listener = listener;
	}

	public HzwCollectAdapter(Context context){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Appends rather than replaces. Example: with 10 rows present and 5 added, the loop below
	 * marks positions 10 to 14 false and leaves the existing states untouched.
	 */
	public void SetDataList(List<Newss> list){
		data_list.addAll(list);
		// 初始化新增项的item_is_checked，全为false
		for (int i = data_list.size() - list.size(); i < data_list.size(); i++) {
			item_is_checked.put(i, false);
		}
		notifyDataSetChanged();
	}
	
	public List<Newss> GetDataList(){
		return data_list;
	}
	
	/**
	 * Clears both collections so no stale check state survives for positions that the next page
	 * will reuse.
	 */
	public void ClearDataList(){
		data_list.clear();
		item_is_checked.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return data_list.size();
	}

	@Override
	public Object getItem(int position) {
		return data_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates hzw_collect_item only when no recycled view is supplied and caches its child views
	 * in a HolderView tag; otherwise it reuses the cached holder, so every field must be reset
	 * below for the new position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView viewHolder;
		if (convertView == null) {
			viewHolder = new HolderView();
			convertView = mInflater.inflate(R.layout.hzw_collect_item, null);
			// 初始化一系列控件对象
			viewHolder.good_select = (CheckBox) convertView.findViewById(R.id.good_select);
			viewHolder.content_image = (ImageView) convertView.findViewById(R.id.content_image);
			viewHolder.content_title = (TextView) convertView.findViewById(R.id.content_title);
			viewHolder.content_desc = (TextView) convertView.findViewById(R.id.content_desc);
			viewHolder.comment_num = (TextView) convertView.findViewById(R.id.comment_num);
			
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HolderView) convertView.getTag();
		}
		
		// 选中按钮
		viewHolder.good_select.setTag(position);
		// The adapter itself handles the click; onClick reads the position back from this tag.
		viewHolder.good_select.setOnClickListener(this);
		// 由于viewHolder.good_select是复用的，需要按item_is_checked恢复选中状态
		viewHolder.good_select.setChecked(item_is_checked.get(position));
		
		// 设置title
		if (data_list.get(position).getTitle() != null && !data_list.get(position).getTitle().equals("")) {
			viewHolder.content_title.setText(data_list.get(position).getTitle());
		} else {
			viewHolder.content_title.setText("");
		}
		
		// 内容图片点击
		viewHolder.content_image.setTag(position);
		viewHolder.content_image.setOnClickListener(this);
		
		// 设置描述
		if (data_list.get(position).getIntr() != null && !data_list.get(position).getIntr().equals("")) {
			viewHolder.content_desc.setText(data_list.get(position).getIntr());
		} else {
			viewHolder.content_desc.setText("");
		}
		// 设置评论数
		if (data_list.get(position).getComment_num() != null) {
			viewHolder.comment_num.setText("" + data_list.get(position).getComment_num());
		} else {
			viewHolder.comment_num.setText("");
		}
		
		/**
		 * 加载显示图片 ，目前只取图片集中第一个字符串作为item的Image显示
		 */
		MyPreference mPreference = ((Location) ((Activity) mContext).getApplication()).mPreference;
		String is_wifi_switch_checked_str = MyPreference.sPreferences.getString("loadImage", "true");
		// Cancels any pending load for this recycled ImageView and shows the placeholder, so an
		// image requested for a previous position cannot land in this row.
		ImageLoader.getInstance().cancelDisplayTask(viewHolder.content_image);
		viewHolder.content_image.setImageResource(R.drawable.default_image);
		if (is_wifi_switch_checked_str.equals("true")) {
			// 针对在WIFI环境和开关打开的情况下，才加载图片
			if (isWifiActive(mContext) && data_list.get(position).getImageurl() != null) {
				// Strips every "../" segment; the tag holds this URL only until it is reset to the
				// position further down.
				String image_url = data_list.get(position).getImageurl().replaceAll("\\.\\./", "");
				// 把imageView的Tag值与图片的String对应起来
				viewHolder.content_image.setImageResource(R.drawable.default_image);
				viewHolder.content_image.setTag(image_url);
				Log.d(TAG, "当前image_url=" + image_url);
				if (viewHolder.content_image.getTag()!= null && viewHolder.content_image.getTag().equals(data_list.get(position).getImageurl().replaceAll("\\.\\./", ""))) {
					// getUrl keeps only the part before the first comma, so for a value like
					// "a.jpg,b.jpg" only "a.jpg" is requested.
					ImageLoader.getInstance().displayImage(getUrl(image_url),
							viewHolder.content_image);
				}
			}
		} else {
			if (data_list.get(position).getImageurl() != null) {
				String image_url = data_list.get(position).getImageurl().replaceAll("\\.\\./", "");
				// 把imageView的Tag值与图片的String对应起来
				viewHolder.content_image.setImageResource(R.drawable.default_image);
				viewHolder.content_image.setTag(image_url);
				Log.d(TAG, "当前image_url=" + image_url);
				if (viewHolder.content_image.getTag()!= null && viewHolder.content_image.getTag().equals(data_list.get(position).getImageurl().replaceAll("\\.\\./", ""))) {
					ImageLoader.getInstance().displayImage(getUrl(image_url),
							viewHolder.content_image);
				}
			}
		}
		// onClick 需要以位置作为Tag
		viewHolder.content_image.setTag(position);
		return convertView;
	}
	
	/**
	 * Returns null, or input without a comma, unchanged.
	 */
	private String getUrl(String url) {
		if (url != null && url.contains(",")) {
			url = url.substring(0, url.indexOf(","));
		}
		return url;
	}
	
	 
	 
	 /**
	  * Scans every network the connectivity service reports and returns true at the first one
	  * whose type name is "WIFI" and which is connected; returns false when the service or its
	  * list is null.
	  */
	 static public boolean isWifiActive(Context icontext){
		 Context context= icontext.getApplicationContext();
	 	ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
	 	if(connectivity != null){
	 		NetworkInfo[] info = connectivity.getAllNetworkInfo(); 
	 		if (info != null)  { 
	 			for (int i = 0; i < info.length; i++)  { 
	 				if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()){
	 					return true; 
	 				} 
	        }  
	    } 
	} 
	return false;
	}
	
	class HolderView{
		CheckBox good_select;
		ImageView content_image;
		TextView content_title;
		TextView content_desc;
		TextView comment_num;
	}
	
	class ImageInfo {
		Bitmap bitmap;
	}
	
	/**
	 * Dispatches by view id; the position comes from the Integer tag set in getView, and nothing
	 * happens when the matching listener is unset.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.good_select:// 选择内容
			if (getListener() != null) {
				// By the time the click listener runs, the checkbox has already toggled, so
				// isChecked is the new state; this method does not write item_is_checked itself.
				getListener().onCheckCartItem(
						(Integer) v.getTag(), ((CheckBox) v).isChecked());
			}
			break;
		case R.id.content_image:
			/**
			 * 点击进入详情界面
			 */
			
			if (getGoto_detail_listener() != null) {
				getGoto_detail_listener().onClickGotoGoodDetail(
						(Integer) v.getTag());
			}
			break;
		default:
			break;
		}
	}
}
