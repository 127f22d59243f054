/*
 * Backs a news list that uses two row layouts: a single-image layout when an item's image URL
 * field holds at most one comma-separated entry, and a three-slot layout otherwise.
 * getItemViewType and getViewTypeCount tell the list which layout a recycled row has, and getView
 * applies the same test when it inflates. SetDataList appends items and ClearDataList removes them
 * all. Images load through ImageLoader, with a fixed host prefixed to relative paths, and are
 * gated by the stored "loadImage" preference and Wi-Fi. Setting is_init to true suppresses all
 * image loading and leaves the placeholders.
 */
package lorberel.android.tsou.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.News;

import com.baidu.locTest.Location;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

import norvilia.android.tsou.tuils.MyPreference;

public class HzwNewsListAdapter extends BaseAdapter {
	
	private static final String TAG = "HzwNewsListAdapter";
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<News> data_list = new ArrayList<News>();
	/**
	 * When true, getView binds the text and placeholders but starts no image loads and skips the
	 * multi-image caption updates.
	 */
	private boolean is_init = false;
	
	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}
	
	public HzwNewsListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public boolean isIs_init() {
		return is_init;
	}

	public void setIs_init(boolean is_init) {
		this.is_init = is_init;
	}

	/**
	 * Appends to the existing rows; callers clear first if they want to replace them.
	 */
	public void SetDataList(List<News> list) {
		data_list.addAll(list);
		notifyDataSetChanged();
	}

	public List<News> getDataList() {
		return data_list;
	}

	public void ClearDataList() {
		data_list.clear();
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

	// 单图与多图使用不同布局，复用时需区分
	@Override
	public int getItemViewType(int position) {
		return data_list.get(position).getImageurl().split(",").length <= 1 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two values getItemViewType returns.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView viewHolder;
		if (convertView == null) {
			viewHolder = new HolderView();
			// Same split test as getItemViewType; only the second layout fills image2, image3 and
			// image_num, which stay null in single-image holders.
			if (data_list.get(position).getImageurl().split(",").length <= 1) {
				convertView = mInflater.inflate(R.layout.hzw_news_item_1, null);
				// 初始化一系列控件对象
				viewHolder.title = (TextView) convertView.findViewById(R.id.content_title);
				viewHolder.desc =  (TextView) convertView.findViewById(R.id.content_desc);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.content_image);
				viewHolder.comment_num = (TextView) convertView.findViewById(R.id.comment_num);
				
			} else {
				convertView = mInflater.inflate(R.layout.hzw_news_item_2, null);
				// 初始化一系列控件对象
				viewHolder.title = (TextView) convertView.findViewById(R.id.content_title);
				viewHolder.desc =  (TextView) convertView.findViewById(R.id.content_desc);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.image2 = (ImageView) convertView.findViewById(R.id.image2);
				viewHolder.image3 = (ImageView) convertView.findViewById(R.id.image3);
				viewHolder.image_num = (TextView) convertView.findViewById(R.id.image_num);
				viewHolder.comment_num = (TextView) convertView.findViewById(R.id.comment_num);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HolderView) convertView.getTag();
		}
		// 设置标题
		viewHolder.title.setText(data_list.get(position).getTitle());
		// 设置描述
		if (data_list.get(position).getIntr() != null && !data_list.get(position).getIntr().equals("")){
			viewHolder.desc.setText(data_list.get(position).getIntr());
		} else {
			viewHolder.desc.setText("");
		}
		// 设置评论数
		if (data_list.get(position).getComment_num() != null) {
			viewHolder.comment_num.setText("" + data_list.get(position).getComment_num());
		} 
		// The position tag lets the single-image branch below check that this ImageView still
		// belongs to this row before it loads.
		viewHolder.image.setTag(position);
		viewHolder.image.setImageResource(R.drawable.default_image);
		// image2 is non-null only in a multi-image holder, so this resets all three slots there;
		// image3 is hidden or shown again further down.
		if (viewHolder.image2 != null) {
			viewHolder.image2.setImageResource(R.drawable.default_image);
			viewHolder.image3.setImageResource(R.drawable.default_image);
		}
		Log.d(TAG, "isIs_init()=" + isIs_init());
		if (isIs_init() == false) {
			// Single-image rows: the preference value "true" (the default) limits loading to
			// Wi-Fi, and any other value loads regardless of network.
			if (data_list.get(position).getImageurl().split(",").length <= 1) {
				MyPreference mPreference = ((Location) ((Activity) mContext).getApplication()).mPreference;
				String is_wifi_switch_checked_str = MyPreference.sPreferences.getString("loadImage", "true");
				if (is_wifi_switch_checked_str.equals("true")) {
					// 针对在WIFI环境和开关打开的情况下，才加载图片
					if (isWifiActive(mContext)) {
						// Removes every "../"; a URL that already contains the host is used as is,
						// and anything else gets the host prepended.
						String image_url = data_list.get(position).getImageurl().replaceAll("\\.\\./", "");
						if (viewHolder.image.getTag() != null && (Integer)viewHolder.image.getTag() == position) {
							if (image_url.contains("http://appm.citynews.example/")) {
								// 加载图片
								ImageLoader.getInstance().displayImage(image_url, viewHolder.image);
							} else {
								// 加载图片
								ImageLoader.getInstance().displayImage("http://appm.citynews.example/" + image_url, viewHolder.image);
							}
						} else {
							viewHolder.image.setImageResource(R.drawable.default_image);
						}
					}
				} else {
					String image_url = data_list.get(position).getImageurl().replaceAll("\\.\\./", "");
					if (viewHolder.image.getTag() != null && (Integer)viewHolder.image.getTag() == position) {
						if (image_url.contains("http://appm.citynews.example/")) {
							// 加载图片
							ImageLoader.getInstance().displayImage(image_url, viewHolder.image);
						} else {
							// 加载图片
							ImageLoader.getInstance().displayImage("http://appm.citynews.example/" + image_url, viewHolder.image);
						}
					} else {
						viewHolder.image.setImageResource(R.drawable.default_image);
					}
				}
			} else {
				MyPreference mPreference = ((Location) ((Activity) mContext).getApplication()).mPreference;
				String is_wifi_switch_checked_str = MyPreference.sPreferences.getString("loadImage", "true");
				if (is_wifi_switch_checked_str.equals("true")) {
					// 针对在WIFI环境和开关打开的情况下，才加载图片
					if (isWifiActive(mContext)) {
						// Example: "x.jpg,y.jpg" gives two entries, which fill image and image2
						// and hide image3; three or more entries fill all three slots, and entries
						// after the third are not shown.
						String[] image_str = data_list.get(position).getImageurl().split(",");
						Log.d(TAG, "image_str.length=" + image_str.length);
						if (image_str.length <= 2) {
							if (image_str[0].contains("http://appm.citynews.example/")) {
								// 加载图片
								ImageLoader.getInstance().displayImage(image_str[0], viewHolder.image);
							} else {
								// 加载图片
								ImageLoader.getInstance().displayImage("http://appm.citynews.example/" + image_str[0], viewHolder.image);
							}
							if (image_str[1].contains("http://appm.citynews.example/")) {
								// 加载图片
								ImageLoader.getInstance().displayImage(image_str[1], viewHolder.image2);
							} else {
								// 加载图片
								ImageLoader.getInstance().displayImage("http://appm.citynews.example/" + image_str[1], viewHolder.image2);
							}
							// Hiding is needed because a recycled row may have shown a third image
							// for a previous item.
							viewHolder.image3.setVisibility(View.GONE);
						} else {
							// Restores the slot in case this recycled row had it hidden.
							viewHolder.image3.setVisibility(View.VISIBLE);
							if (image_str[0].contains("http://appm.citynews.example/")) {
								// 加载图片
								ImageLoader.getInstance().displayImage(image_str[0], viewHolder.image);
							} else {
								// 加载图片
								ImageLoader.getInstance().displayImage("http://appm.citynews.example/" + image_str[0], viewHolder.image);
							}
							if (image_str[1].contains("http://appm.citynews.example/")) {
								// 加载图片
								ImageLoader.getInstance().displayImage(image_str[1], viewHolder.image2);
							} else {
								// 加载图片
								ImageLoader.getInstance().displayImage("http://appm.citynews.example/" + image_str[1], viewHolder.image2);
							}
							if (image_str[2].contains("http://appm.citynews.example/")) {
								// 加载图片
								ImageLoader.getInstance().displayImage(image_str[2], viewHolder.image3);
							} else {
								// 加载图片
								ImageLoader.getInstance().displayImage("http://appm.citynews.example/" + image_str[2], viewHolder.image3);
							}
						}
					} 
				} else {
					String[] image_str = data_list.get(position).getImageurl().split(",");
					Log.d(TAG, "image_str.length=" + image_str.length);
					if (image_str.length <= 2) {
						if (image_str[0].contains("http://appm.citynews.example/")) {
							// 加载图片
							ImageLoader.getInstance().displayImage(image_str[0], viewHolder.image);
						} else {
							// 加载图片
							ImageLoader.getInstance().displayImage("http://appm.citynews.example/" + image_str[0], viewHolder.image);
						}
						if (image_str[1].contains("http://appm.citynews.example/")) {
							// 加载图片
							ImageLoader.getInstance().displayImage(image_str[1], viewHolder.image2);
						} else {
							// 加载图片
							ImageLoader.getInstance().displayImage("http://appm.citynews.example/" + image_str[1], viewHolder.image2);
						}
						viewHolder.image3.setVisibility(View.GONE);
					} else {
						viewHolder.image3.setVisibility(View.VISIBLE);
						if (image_str[0].contains("http://appm.citynews.example/")) {
							// 加载图片
							ImageLoader.getInstance().displayImage(image_str[0], viewHolder.image);
						} else {
							// 加载图片
							ImageLoader.getInstance().displayImage("http://appm.citynews.example/" + image_str[0], viewHolder.image);
						}
						if (image_str[1].contains("http://appm.citynews.example/")) {
							// 加载图片
							ImageLoader.getInstance().displayImage(image_str[1], viewHolder.image2);
						} else {
							// 加载图片
							ImageLoader.getInstance().displayImage("http://appm.citynews.example/" + image_str[1], viewHolder.image2);
						}
						if (image_str[2].contains("http://appm.citynews.example/")) {
							// 加载图片
							ImageLoader.getInstance().displayImage(image_str[2], viewHolder.image3);
						} else {
							// 加载图片
							ImageLoader.getInstance().displayImage("http://appm.citynews.example/" + image_str[2], viewHolder.image3);
						}
					}
				}
				viewHolder.title.setText(data_list.get(position).getTitle());
				// The caption counts every entry, so five comma-separated URLs give "5" followed
				// by the 图 suffix, even though at most three are shown.
				viewHolder.image_num.setText("" + data_list.get(position).getImageurl().split(",").length + "图");
				if (data_list.get(position).getComment_num() != null) {
					// Replaces the plain count set earlier with one carrying the 评 suffix; this
					// happens only for multi-image rows while is_init is false.
					viewHolder.comment_num.setText(data_list.get(position).getComment_num() + "评");
				}
			}
			
		}
		
		return convertView;
	}
	
	class HolderView {
		TextView title;
		TextView desc;
		ImageView image;
		ImageView image2;
		ImageView image3;
		TextView image_num;
		TextView comment_num;
	}
	 
	 /**
	  * Same scan as in the collect adapter: it returns true at the first connected network whose
	  * type name is "WIFI", and false when there is none or when the service or its list is null.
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
	
}
