/*
 * Shows Content records as rows of the zsklmy_news_item layout, each with a title, an image, a
 * description line and a source line. SetDataList appends records and notifies the list, while
 * ClearDataList empties them without notifying. getView chooses a fallback text for missing
 * fields. It then always requests an image from a fixed media path: either the logo's file name,
 * or a fixed default file name when the logo is null or matches a fixed placeholder name.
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

import cn.sylavik.bean.Content;

import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter3 extends BaseAdapter {
	private static final String TAG = "NewsListAdapter3";
	private Context mContext; 
	private List<Content> content_list = new ArrayList<Content>();
	private LayoutInflater mInflater = null;
	public NewsListAdapter3(Context context) {
		mContext=context;
		mInflater = LayoutInflater.from(mContext);
	}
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
		// Leaves the list un-notified, so the caller must call notifyDataSetChanged or SetDataList
		// afterwards.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if(convertView==null)
		{
		   holder=new HolderView();
		   convertView=mInflater.inflate(R.layout.zsklmy_news_item, null);
		   holder.news_title=(TextView)convertView.findViewById(R.id.news_title);
		   holder.news_image=(ImageView)convertView.findViewById(R.id.news_image);
		   holder.news_desc=(TextView)convertView.findViewById(R.id.news_desc);
		   holder.news_laiyuan=(TextView)convertView.findViewById(R.id.news_laiyuan);
		   convertView.setTag(holder);
		}
		else
		{
			holder=(HolderView)convertView.getTag();
		}
		holder.news_title.setText(content_list.get(position).getContent_title());
		// The description line falls back to the creation date when the description is null or
		// empty, so that line is never left blank by a missing description.
		if(content_list.get(position).getContent_desc()!=null&&!content_list.get(position).getContent_desc().equals(""))
		{
			holder.news_desc.setText(content_list.get(position).getContent_desc());
		}
		else
		{
			holder.news_desc.setText(content_list.get(position).getCreateDate());
		}
		// Set from reserve1 when it is non-empty; otherwise the view is cleared, so a recycled
		// row shows no text from another item.
		if(content_list.get(position).getContent_reserve1()!=null&&!content_list.get(position).getContent_reserve1().equals(""))
			holder.news_laiyuan.setText(content_list.get(position).getContent_reserve1());
		else
			holder.news_laiyuan.setText("");
		//Load image
		String image_url=content_list.get(position).getContent_logo();
		// Set on every bind, because a recycled ImageView keeps the scale type from its last use.
		holder.news_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if(image_url!=null&&!image_url.contains("morenwtupian_1307584681375.jpg"))
		{
			Log.e(TAG, "第一种执行");
			// Reduces the logo to its file name: "/a/b/c.png" becomes "c.png". A value without a
			// slash stays whole, because lastIndexOf gives -1 and the start index becomes 0.
			image_url=image_url.substring(image_url.lastIndexOf("/")+1, image_url.length());
		}
		else
		{
			// Null logos and placeholder-named logos both map to this one fixed file name, so
			// every row still requests an image.
			image_url="5e59b8a26348121f.png";
		}
			// Runs for every row, so each bind starts a load for this view with the file name
			// chosen above.
			ImageLoader.getInstance().displayImage("http://media.example/builder/builder_image/"+image_url, holder.news_image);
		return convertView;
	}
	class HolderView
	{
		TextView  news_title;
		ImageView news_image;
		TextView  news_desc;
		TextView  news_laiyuan;
	}
}
