/*
 * Supplies an endlessly repeating strip of GoodCategoryInfo logos. SetDataList swaps in the
 * caller's list, getCount reports Integer.MAX_VALUE, and getView folds each position back into the
 * list with a modulo. Each view's image is sized once on inflation and loaded from the shop image
 * folder using the last path segment of the category logo.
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

import cn.sylavik.bean.GoodCategoryInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的商品分类的适配器
 */
public class CategoryGalleryAdapter extends BaseAdapter {

	/**
	 * This tag is the same text as the banner adapter's, so log lines from both appear under one
	 * tag.
	 */
	private static final String TAG = "BannerGalleryAdapter";
	private Context mContext;
	private LayoutInflater mInflater;
	private List<GoodCategoryInfo> data_list = new ArrayList<GoodCategoryInfo>();
	public CategoryGalleryAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Keeps the caller's list itself, so later changes made to it by the caller show after the
	 * next refresh.
	 */
	public void SetDataList(List<GoodCategoryInfo> list){
		data_list = list;
		this.notifyDataSetChanged();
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
			
			RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) holder.adv_image.getLayoutParams();
			// Integer arithmetic throughout, e.g. width 720 gives (720 − 113) / 3 = 202 and height
			// 202 × 162 / 156 = 209.
			lps.width = (AdvDataShare.SCREEN_WIDTH - 113) / 3;
			lps.height = lps.width * 162 / 156;
			holder.adv_image.setLayoutParams(lps);
			convertView.setTag(holder);
		} else {
			holder = (HolderView)convertView.getTag();
		}
		
		// The modulo maps the large positions onto entries, e.g. position 8 with 3 entries shows
		// entry 2.
		String adv_image_url = data_list.get(position%data_list.size()).getCategoryLogo();
		
		// Text after the last slash is kept; a logo without a slash stays whole.
		adv_image_url = adv_image_url.substring(adv_image_url.lastIndexOf("/")+1, adv_image_url.length());
		ImageLoader.getInstance().displayImage("http://images.example/3gbuilder/shop_image/" + adv_image_url, holder.adv_image);
		Log.e(TAG, "adv_image_url=" + adv_image_url);
		return convertView;
	}
	
	class HolderView{
		ImageView adv_image;
	}
}
