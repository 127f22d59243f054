/*
 * Supplies an endlessly repeating banner strip of ProgramAdvertiseInfo images. SetAdvList appends
 * entries, getDataList exposes the same list for callers, and getCount reports Integer.MAX_VALUE
 * so scrolling never reaches an end. getView folds each position back into the list with a modulo
 * and loads the logo path appended to the image host, or a fixed fallback image.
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

import cn.sylavik.bean.ProgramAdvertiseInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 *	ProgramAdvertiseInfo
 */
public class BannerGalleryAdapter2 extends BaseAdapter {

	private static final String TAG = "BannerGalleryAdapter2";
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ProgramAdvertiseInfo> data_list = new ArrayList<ProgramAdvertiseInfo>();
	public BannerGalleryAdapter2(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Appends to the held list and refreshes, so earlier entries stay in the rotation.
	 */
	public void SetAdvList(List<ProgramAdvertiseInfo> list){
		data_list.addAll(list);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns the adapter's own list, so changes made through it show on the next refresh.
	 */
	public List<ProgramAdvertiseInfo> getDataList() {
		return data_list;
	}
	
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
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
			// Height is three quarters of the width, e.g. 720 gives 540; this is set only when the
			// view is first inflated.
			adv_lps.height = (int)(adv_lps.width * 3/4.0);
			holder.adv_image.setLayoutParams(adv_lps);
			convertView.setTag(holder);
		} else {
			holder = (HolderView)convertView.getTag();
		}
		
		Log.e(TAG, "适配器里data_list.size()=" + data_list.size());
		// Position modulo size picks the entry, e.g. position 10 with 4 entries shows entry 2.
		String adv_image_url = data_list.get(position % data_list.size()).getAdvertiseLogo();
		Log.e(TAG, "------adv_image_url="+adv_image_url);
		
		// A null logo or one containing this marker file name gets the fixed fallback image; any
		// other logo path is appended directly to the host, without trimming.
		if(adv_image_url != null && !adv_image_url.contains("morenwtupian_1307584681375.jpg")){
			ImageLoader.getInstance().displayImage("http://images.example" + adv_image_url, holder.adv_image);
		}else{
			ImageLoader.getInstance().displayImage("http://images.example/3gbuilder/3gbuilder_image/513c7a3f31507a2b.png", holder.adv_image);
		}
		Log.e(TAG, "adv_image_url=" + adv_image_url);
		return convertView;
	}
	
	class HolderView{
		ImageView adv_image;
	}
}
