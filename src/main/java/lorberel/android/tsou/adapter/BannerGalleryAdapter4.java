/*
 * Supplies an endlessly repeating strip of News top images whose loading depends on a stored
 * preference and the Wi-Fi state. SetAdvList appends and ClearDataList empties the list, both
 * refreshing the view, and getCount turns the endless count off while the list is empty. getView
 * folds each position into the list with a modulo and, when loading is allowed, fetches the top
 * image from the news image host or a fixed fallback. isWifiActive is a static check that getView
 * calls on every image load while the "loadImage" setting is "true".
 */
package lorberel.android.tsou.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylavik.bean.News;

import com.baidu.locTest.Location;
import com.example.zszpw_5.bean.AdvDataShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

import norvilia.android.tsou.tuils.MyPreference;

public class BannerGalleryAdapter4  extends BaseAdapter {

	private static final String TAG = "BannerGalleryAdapter4";
	private Context mContext;
	private LayoutInflater mInflater;
	private List<News> data_list = new ArrayList<News>();
	public BannerGalleryAdapter4(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Appends to the held list, so callers wanting a fresh set call ClearDataList first.
	 */
	public void SetAdvList(List<News> list){
		data_list.addAll(list);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Emptying the list also drops getCount to 0, so the view stops asking for positions.
	 */
	public void ClearDataList(){
		data_list.clear();
		this.notifyDataSetChanged();
	}
	
	public List<News> getDataList() {
		return data_list;
	}
	
	@Override
	public int getCount() {
		// Endless count for looping while items exist; getView wraps positions back into the list.
		return data_list.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return data_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();

			convertView = mInflater.inflate(R.layout.gallery_item, null);
			holder.adv_image = (ImageView) convertView.findViewById(R.id.good_image);
			RelativeLayout.LayoutParams adv_lps = (RelativeLayout.LayoutParams) holder.adv_image.getLayoutParams();
			adv_lps.width = AdvDataShare.SCREEN_WIDTH;
			// Height is three quarters of the width, e.g. 720 gives 540, set only on first
			// inflation.
			adv_lps.height = (int)(adv_lps.width * 3/4.0);
			holder.adv_image.setLayoutParams(adv_lps);
			convertView.setTag(holder);
		} else {
			holder = (HolderView)convertView.getTag();
		}
		
		MyPreference mPreference = ((Location) ((Activity) mContext)
				.getApplication()).mPreference;
		
		// A missing "loadImage" value counts as "true". Then images load only over connected
		// Wi-Fi, and otherwise the view is returned without a new request. Any other stored value
		// loads images on every connection.
		if(MyPreference.sPreferences.getString("loadImage", "true").equals("true")){
			if (isWifiActive(mContext)){
				// The modulo maps the position into the list, e.g. position 9 with 4 items shows
				// item 1.
				String adv_image_url = data_list.get(position % data_list.size()).getTopimg();
				// A null top image or one naming this marker file shows the fixed fallback; any
				// other value is appended to the news image host.
				if(adv_image_url != null && !adv_image_url.contains("morenwtupian_1307584681375.jpg")){
					ImageLoader.getInstance().displayImage("http://news-images.example/" + adv_image_url, holder.adv_image);
				}else{
					ImageLoader.getInstance().displayImage("http://images.example/3gbuilder/3gbuilder_image/513c7a3f31507a2b.png", holder.adv_image);
				}
			}
		}else{
			String adv_image_url = data_list.get(position % data_list.size()).getTopimg();
			if(adv_image_url != null && !adv_image_url.contains("morenwtupian_1307584681375.jpg")){
				ImageLoader.getInstance().displayImage("http://news-images.example/" + adv_image_url, holder.adv_image);
			}else{
				ImageLoader.getInstance().displayImage("http://images.example/3gbuilder/3gbuilder_image/513c7a3f31507a2b.png", holder.adv_image);
			}
		}
		return convertView;
	}
	
	/**
	 * 判断Wifi是否可用
	 * @param icontext
	 * @return true 表示Wifi可用，false表示无可用的Wifi
	 */
	public static boolean isWifiActive(Context icontext) {
		// Uses the application context, so the system service lookup does not go through the
		// activity passed in.
		Context context = icontext.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();

			if (info != null) {
				// Scans every network the system reports and returns true on the first one typed
				// "WIFI" that is connected; with no such network or no service it returns false.
				for (int i = 0; i < info.length; i++) {
					if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
						return true; // 只要有一个可用的WIFI
					}
				}
			}
		}
		return false;
	}
	
	class HolderView{
		ImageView adv_image;
	}
}
