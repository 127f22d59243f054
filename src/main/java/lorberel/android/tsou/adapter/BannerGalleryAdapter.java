/*
 * Supplies an endlessly repeating banner strip of Advertise images. SetAdvList appends entries and
 * refreshes the view, and getCount reports Integer.MAX_VALUE so the strip can keep scrolling.
 * getView maps each position back onto the list with a modulo and has ImageLoader fetch the image
 * named by the last path segment of the advertise logo.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylavik.bean.Advertise;

import com.example.zszpw_5.bean.AdvDataShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部轮播图片的适配器
 */
public class BannerGalleryAdapter extends BaseAdapter {

	private static final String TAG = "BannerGalleryAdapter";
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Advertise> adv_list = new ArrayList<Advertise>();
	public BannerGalleryAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Appends rather than replaces, so two calls show both batches one after the other; the
	 * caller's list reference is not stored.
	 */
	public void SetAdvList(List<Advertise> list){
		adv_list.addAll(list);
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
			
			// Sizing runs only when a view is first inflated, and recycled views keep it; the
			// height is two thirds of the screen width, e.g. 720 gives 480.
			RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) holder.adv_image.getLayoutParams();
			lps.width = AdvDataShare.SCREEN_WIDTH;
			lps.height = (int) (lps.width / 3.0 * 2);
			
			holder.adv_image.setLayoutParams(lps);
			convertView.setTag(holder);
		} else {
			holder = (HolderView)convertView.getTag();
		}
		
		// The modulo turns the very large positions into list indexes, e.g. position 7 with 3
		// entries shows entry 1.
		String adv_image_url = adv_list.get(position % adv_list.size()).getAdvertise_logo();
		
		// Keeps only the text after the last slash; a logo with no slash is used whole, since
		// lastIndexOf gives -1 and the substring starts at 0.
		adv_image_url = adv_image_url.substring(adv_image_url.lastIndexOf("/")+1, adv_image_url.length());
		ImageLoader.getInstance().displayImage("http://images.example/3gbuilder/3gbuilder_image/" + adv_image_url, holder.adv_image);
		
		return convertView;
	}
	
	class HolderView{
		ImageView adv_image;
	}
}
