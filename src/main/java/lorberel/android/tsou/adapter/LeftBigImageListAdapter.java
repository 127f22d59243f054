/*
 * Shows Content records as rows of the left_big_image_item layout, each with an image, a title and
 * a description. SetDataList appends records and ClearDataList empties them, and both notify the
 * list. In getView, the logo URL is reduced to its file name. The image is then either fetched
 * from a fixed media path with center-crop scaling, or replaced by a bundled drawable with
 * center-inside scaling when the name matches a fixed placeholder file name.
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

import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

public class LeftBigImageListAdapter extends BaseAdapter{
	private static final String TAG = "LeftBigImageListAdapter";
	private Context mContext; 
	private List<Content> content_list = new ArrayList<Content>();
	private LayoutInflater mInflater = null;
	public LeftBigImageListAdapter(Context context) {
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
		this.content_list.clear();
		// Notifies so the list redraws with no rows straight away.
		this.notifyDataSetChanged();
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
		   convertView=mInflater.inflate(R.layout.left_big_image_item, null);
		   holder.content_image=(ImageView)convertView.findViewById(R.id.content_image);
		   holder.content_title=(TextView)convertView.findViewById(R.id.content_title);
		   holder.content_desc=(TextView)convertView.findViewById(R.id.content_desc);
		   convertView.setTag(holder);
		}
		else
		{
			holder=(HolderView)convertView.getTag();
		}
		holder.content_title.setText(content_list.get(position).getContent_title());
		holder.content_desc.setText(content_list.get(position).getContent_desc());
		String image_url=content_list.get(position).getContent_logo();
		if(image_url!=null)
		{
			// Takes the text after the last slash: "x/y/p.png" becomes "p.png". A value without a
			// slash is kept whole, because lastIndexOf returns -1 and the start index becomes 0.
			image_url=image_url.substring(image_url.lastIndexOf("/")+1, image_url.length());
		}
		else
		{
			image_url="default_image.jpg";
		}
		/*
		 * 图片缩放
		 */
		if(image_url==null||image_url.contains("morenwtupian_1307584681375.jpg"))
		{
			// Stops any download still running for this recycled view before the bundled drawable
			// is set, so the stale image cannot arrive later and cover it.
			ImageLoader.getInstance().cancelDisplayTask(holder.content_image);
			// The scale type is set in both branches on every bind, because a recycled view keeps
			// whatever scale type its previous record used.
			holder.content_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			holder.content_image.setImageResource(R.drawable.shenghuo);
		}
		else
		{
		   ImageLoader.getInstance().displayImage("http://media.example/builder/builder_image/"+image_url, holder.content_image);
		   holder.content_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		
		return convertView;
	}
	class HolderView
	{
		ImageView content_image;
		TextView content_title;
		TextView content_desc;
	}
}
