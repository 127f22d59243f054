/*
 * Backs a finite list of GoodCategoryInfo entries, each shown as a fixed-size logo with its name.
 * SetDataList appends and refreshes, GetDataList exposes the same list, and ClearDataList empties
 * it. getView resizes the image on every call, sets the name text, and loads the logo's last path
 * segment from the shop image folder. A fixed fallback image is used when the logo is null or
 * names the marker file.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.GoodCategoryInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览更多中的列表适配器
 */
public class CategoryListAdapter3 extends BaseAdapter {

	private static final String TAG = "CategoryListAdapter3";
	private Context mContext;
	private LayoutInflater mInflater;
	private List<GoodCategoryInfo> category_list = new ArrayList<GoodCategoryInfo>();
	public CategoryListAdapter3(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void SetDataList(List<GoodCategoryInfo> list){
		category_list.addAll(list);
		this.notifyDataSetChanged();
	}
	
	public List<GoodCategoryInfo> GetDataList(){
		return category_list;
	}
	
	/**
	 * Clears without notifying, so shown rows stay until the next refresh.
	 */
	public void ClearDataList(){
		category_list.clear();
	}
	
	@Override
	public int getCount() {
		return category_list.size();
	}

	@Override
	public Object getItem(int position) {
		return category_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if(convertView == null){
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.category_item_3, null);
			holder.category_image = (ImageView) convertView.findViewById(R.id.category_image);
			holder.category_name = (TextView) convertView.findViewById(R.id.category_name);
			convertView.setTag(holder);
		}else{
			holder = (HolderView)convertView.getTag();
		}
		
		ViewGroup.LayoutParams lp = holder.category_image.getLayoutParams();
		// 100 density-independent units converted to pixels, e.g. 320 dpi gives 200; the height
		// then is 200 × 136 / 174 = 156 in integer arithmetic.
		lp.width = 100*AdvDataShare.SCREEN_DENSITY_DPI/160;
		lp.height = lp.width * 136 / 174;
		holder.category_image.setLayoutParams(lp);
		
		holder.category_name.setText(category_list.get(position).getCategoryName());
		String image_url = category_list.get(position).getCategoryLogo();
		// The marker check runs on the full path before trimming, so a match anywhere in the path
		// picks the fallback.
		if(image_url != null && !(image_url.contains("morenwtupian_1307584681375.jpg"))){
			// Keeps only the text after the last slash; a logo with no slash is used whole.
			image_url = image_url.substring(image_url.lastIndexOf("/")+1, image_url.length());
			image_url = "http://images.example/3gbuilder/shop_image/" + image_url;
		}else{
			image_url = "http://images.example/3gbuilder/3gbuilder_image/5e59b8a26348121f.png";
		}
		ImageLoader.getInstance().displayImage(image_url, holder.category_image);
		return convertView;
	}
	
	class HolderView{
		ImageView category_image;
		TextView  category_name;
		TextView  style_image;
	}
}
