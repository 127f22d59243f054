/*
 * Shows Content records as rows of the xsbnshw_zixun_item layout, binding only the title and the
 * creation date. SetDataList appends records and notifies the list. ClearDataList empties them
 * without notifying. getView reuses inflated rows through a HolderView kept in each row's tag.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.Content;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	private static final String TAG = "NewsListAdapter";
	private Context mContext; 
	/**
	 * Backing list for the adapter. getDataList returns this same instance, so changes made
	 * through it alter getCount directly.
	 */
	private List<Content> content_list = new ArrayList<Content>();
	private LayoutInflater mInflater = null;
	public NewsListAdapter(Context context) {
		mContext=context;
		mInflater = LayoutInflater.from(mContext);
	}
	/**
	 * Appends, so repeated calls accumulate records. Call ClearDataList first to replace the
	 * content.
	 */
	public void SetDataList(List<Content> new_content_list) {
		content_list.addAll(new_content_list);
		this.notifyDataSetChanged();
	}
	public List<Content> getDataList()
	{
		return this.content_list;
	}
	/*
	 * Clear up content_list
	 */
	public void ClearDataList()
	{
		// No notifyDataSetChanged here. The caller must notify, or follow with SetDataList, before
		// the list shows no rows.
		this.content_list.clear();
	}
	@Override
	public int getCount() {
		return content_list.size();
	}

	@Override
	public Object getItem(int position) {
		return content_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds just two text fields per row. Both are overwritten on every call, so a recycled row
	 * never keeps the earlier record's title or date.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if(convertView==null)
		{
		   holder=new HolderView();
		   convertView=mInflater.inflate(R.layout.xsbnshw_zixun_item, null);
		   holder.content_title=(TextView)convertView.findViewById(R.id.content_title);
		   holder.content_createDate=(TextView)convertView.findViewById(R.id.content_createDate);
		   convertView.setTag(holder);
		}
		else
		{
			holder=(HolderView)convertView.getTag();
		}
		holder.content_title.setText(content_list.get(position).getContent_title());
		holder.content_createDate.setText(content_list.get(position).getCreateDate());
		return convertView;
	}
	/**
	 * Holds the row's views after the single lookup done at inflation. Only content_title and
	 * content_createDate are assigned in getView.
	 */
	class HolderView
	{
		ImageView style_image;
		TextView  content_title;
		TextView  content_createDate;
		ImageView point_image;
		
	}
}
