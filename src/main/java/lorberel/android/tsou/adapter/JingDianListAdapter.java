/*
 * Shows Content records as rows of the jingdian_item layout, each with a title over a wide image
 * and a description. SetDataList appends records and notifies the list. ClearDataList empties them
 * without notifying. getView sizes the image from the screen metrics in AdvDataShare on every
 * bind, then loads the logo's file name from a fixed media path through the shared ImageLoader.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.Content;

import com.example.zszpw_5.bean.AdvDataShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

public class JingDianListAdapter extends BaseAdapter {
	private static final String TAG = "JingDianListAdapter";
	private Context mContext; 
	private List<Content> content_list = new ArrayList<Content>();
	private LayoutInflater mInflater = null;
	public JingDianListAdapter(Context context) {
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
		// Does not call notifyDataSetChanged. The list keeps its old row count until the caller
		// notifies or calls SetDataList, which does notify.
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
		   convertView=mInflater.inflate(R.layout.jingdian_item, null);
		   holder.jingdian_title=(TextView)convertView.findViewById(R.id.jingdian_title);
		   holder.jingdian_image=(ImageView)convertView.findViewById(R.id.jingdian_image);
		   holder.jingdian_desc=(TextView)convertView.findViewById(R.id.jingdian_desc);
		   convertView.setTag(holder);
		}
		else
		{
			holder=(HolderView)convertView.getTag();
		}
		// The cast needs the image's parent to be a FrameLayout. The width is the screen width
		// minus 20 dp converted to pixels, and the height is half the width. With 1080 px at 480
		// dpi, 20*480/160 = 60, so the image is 1020 by 510. The multiplication comes before the
		// integer division, so 240 dpi gives exactly 30.
		FrameLayout.LayoutParams lp7=(FrameLayout.LayoutParams) holder.jingdian_image.getLayoutParams();
		lp7.width=AdvDataShare.SCREEN_WIDTH-20*AdvDataShare.SCREEN_DENSITY_DPI/160;
		lp7.height=lp7.width/2;
		holder.jingdian_image.setLayoutParams(lp7);
		// A grey-blue tint at alpha 150 of 255, so the image shows through behind the title.
		holder.jingdian_title.setBackgroundColor(Color.argb(150,135,135,152));
		holder.jingdian_title.setText(content_list.get(position).getContent_title());
		holder.jingdian_desc.setText(content_list.get(position).getContent_desc());
		//Load image
		String image_url=content_list.get(position).getContent_logo();
		if(image_url!=null)
		{
			// Keeps only the part after the last slash: "a/b/c.jpg" becomes "c.jpg". A name with
			// no slash gets index -1 + 1 = 0 and is kept whole.
			image_url=image_url.substring(image_url.lastIndexOf("/")+1, image_url.length());
		}
		else
		{
			// With no logo, a default file name is requested from the same media path.
			image_url="default_image.jpg";
		}
		ImageLoader.getInstance().displayImage("http://media.example/builder/builder_image/"+image_url, holder.jingdian_image);
		return convertView;
	}
	class HolderView
	{
		TextView jingdian_title;
		ImageView jingdian_image;
		TextView jingdian_desc;
	}
}
