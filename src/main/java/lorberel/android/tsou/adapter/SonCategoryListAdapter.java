/*
 * Lists sub-categories by name, with a lower divider image on every row except the last.
 * SetDataList appends a batch, logs the new size and triggers a redraw; GetDataList returns the
 * live list. getView reuses rows through a HolderView in the view tag, and because the last row
 * changes whenever data is appended, divider visibility is recomputed on every call.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.GoodCategoryInfo;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别列表适配器
 *
 */
public class SonCategoryListAdapter extends BaseAdapter {

	private static final String TAG = "CategoryListAdapter";

	private List<GoodCategoryInfo> category_list = new ArrayList<GoodCategoryInfo>();

	private LayoutInflater mInflater;
	private Context mContext;

	public SonCategoryListAdapter(Context mContext) {
		
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(this.mContext);
	
	}

	/**
	 * 添加一组数据
	 * 
	 * @param category_list
	 */
	public void SetDataList(List<GoodCategoryInfo> category_list) {
		
		// Appends to the existing categories, so the size logged next is the cumulative total.
		this.category_list.addAll(category_list);
		Log.e(TAG, "当前长度="+this.category_list.size());
		notifyDataSetChanged();
	}

	public List<GoodCategoryInfo> GetDataList(){
		return this.category_list;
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

	class HolderView {	
		
		TextView category_name;
		ImageView category_image;
		ImageView right_category_style_img;
		ImageView down_category_style_img;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.category_form_item2, null);
			
			holder.category_image = (ImageView) convertView.findViewById(R.id.category_image);
			holder.category_name = (TextView) convertView.findViewById(R.id.category_name);
			holder.right_category_style_img = (ImageView) convertView.findViewById(R.id.right_category_style_img);
			holder.down_category_style_img = (ImageView) convertView.findViewById(R.id.down_category_style_img);
		
			convertView.setTag(holder);
			
		} else {
			holder = (HolderView) convertView.getTag();
		}
		
		// 设置文字，最后一项不显示下方分隔图
		holder.category_name.setText(category_list.get(position).getCategoryName());
		// Only the final position hides the divider; with 3 items, position 2 gets GONE and
		// positions 0 and 1 get VISIBLE.
		if (position == category_list.size()-1) {
			holder.down_category_style_img.setVisibility(View.GONE);
		}else {
			// Set explicitly, because a view recycled from a former last row would otherwise keep
			// its divider hidden.
			holder.down_category_style_img.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
}
