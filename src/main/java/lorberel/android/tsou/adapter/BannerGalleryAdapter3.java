/*
 * Supplies an endlessly repeating strip of ShopAdvertiseInfo images whose height depends on a
 * scale code given at construction. SetDataList swaps in the caller's list, getCount reports
 * Integer.MAX_VALUE, and getView folds each position back into the list with a modulo. Each view's
 * image URL is built from the advertise image path, or replaced by a fixed fallback image.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylavik.bean.ShopAdvertiseInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ShopAdvertiseInfo
 */
public class BannerGalleryAdapter3 extends BaseAdapter {

	private static final String TAG = "BannerGalleryAdapter3";
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ShopAdvertiseInfo> adv_list = new ArrayList<ShopAdvertiseInfo>();
	/**
	 * Scale code read only in getView: 0 makes the image half as tall as wide, 1 a quarter; any
	 * other value leaves the size from the layout file.
	 */
	private int scale_size;
	public BannerGalleryAdapter3(Context context, int scale_size) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.scale_size = scale_size;
	}
	
	/**
	 * Stores the caller's list itself instead of copying it, so later changes the caller makes to
	 * that list show after the next refresh.
	 */
	public void SetDataList(List<ShopAdvertiseInfo> list){
		adv_list = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return adv_list.get(position);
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
			
			RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) holder.adv_image.getLayoutParams();
			if(scale_size == 0){
				lps.width = AdvDataShare.SCREEN_WIDTH;
				// With a 720 screen width, code 0 gives height 360 and code 1 gives 180.
				lps.height = (int) (lps.width / 2.0);
			}else if(scale_size == 1){
				lps.width = AdvDataShare.SCREEN_WIDTH;
				lps.height = (int) (lps.width / 4.0);
			}
			
			holder.adv_image.setLayoutParams(lps);
			convertView.setTag(holder);
		} else {
			holder = (HolderView)convertView.getTag();
		}
		
		// The modulo maps the very large positions onto real entries, e.g. position 5 with 2
		// entries shows entry 1.
		String adv_image_url = adv_list.get(position % adv_list.size()).getAdvImage();
		Log.e(TAG, "BannerGalleryAdapter3adv_image_url=" + adv_image_url);
		// Null, empty, or marker-named paths fall back to the fixed image; other paths are
		// appended untrimmed to the image host.
		if(adv_image_url != null && !adv_image_url.equals("") && !adv_image_url.contains("morenwtupian_1307584681375.jpg")){
			adv_image_url= "http://images.example" + adv_image_url;
		}else{
			adv_image_url= "http://images.example/3gbuilder/3gbuilder_image/513c7a3f31507a2b.png";
		}
		
		ImageLoader.getInstance().displayImage(adv_image_url, holder.adv_image);
		return convertView;
	}
	
	class HolderView{
		ImageView adv_image;
	}
}
