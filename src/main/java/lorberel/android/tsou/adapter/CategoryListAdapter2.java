/*
 * Backs a finite list of GoodCategoryInfo logos. SetDataList appends and refreshes, GetDataList
 * exposes the same list, and ClearDataList empties it. getView resizes each image to about half
 * the screen width and loads the logo's last path segment from the shop image folder. A logo that
 * names the marker file gets a bundled drawable instead.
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
 * 商品分类列表的适配器
 */
public class CategoryListAdapter2 extends BaseAdapter {

	private static final String TAG = "CategoryListAdapter2";
	private Context mContext;
	private LayoutInflater mInflater;
	private List<GoodCategoryInfo> category_list = new ArrayList<GoodCategoryInfo>();
	public CategoryListAdapter2(Context context) {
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
	 * Empties the list without calling notifyDataSetChanged, so the view keeps the old rows until
	 * a later refresh, such as the next SetDataList.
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
			convertView = mInflater.inflate(R.layout.category_item, null);
			holder.category_image = (ImageView) convertView.findViewById(R.id.category_image);
			convertView.setTag(holder);
		}else{
			holder = (HolderView)convertView.getTag();
		}
		
		ViewGroup.LayoutParams lp = holder.category_image.getLayoutParams();
		// Resized on every call, e.g. width 720 gives 720 / 2 − 60 = 300 and height 300 × 174 /
		// 274 = 190.
		lp.width = AdvDataShare.SCREEN_WIDTH / 2 -60;
		lp.height = lp.width * 174 / 274;
		holder.category_image.setLayoutParams(lp);
		
		String image_url = category_list.get(position).getCategoryLogo();
		// A null logo becomes a plain file name, so it goes down the network path below rather
		// than the bundled drawable.
		if(image_url != null){
			image_url = image_url.substring(image_url.lastIndexOf("/")+1, image_url.length());
		}else{
			image_url = "default_image.jpg";
		}
		
		// Only an exact match with the marker name after trimming shows the bundled drawable.
		if(image_url != null && !(image_url.equals("morenwtupian_1307584681375.jpg"))){
			ImageLoader.getInstance().displayImage("http://images.example/3gbuilder/shop_image/" + image_url, holder.category_image);
		}else{
			// Cancelling first stops an earlier pending load for this recycled view from
			// overwriting the drawable once it arrives.
			ImageLoader.getInstance().cancelDisplayTask(holder.category_image);
			holder.category_image.setImageResource(R.drawable.default_image);
		}
		return convertView;
	}
	
	class HolderView{
		ImageView category_image;
		TextView  category_name;
		TextView  style_image;
	}
}
