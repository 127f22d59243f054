/*
 * Shows Content records as rows of the zsklmy_news_item layout, each with a title, a "hot" badge,
 * an image, a description and the creation date. SetDataList appends records with a notify, while
 * ClearDataList empties them without one. The is_init flag decides whether getView starts a
 * network load for each row's image. When it is false, rows keep the bundled placeholder. Images
 * load through the shared ImageLoader from a fixed host with the record's logo path appended.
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

public class NewsListAdapter2 extends BaseAdapter {
	private static final String TAG = "NewsListAdapter2";
	private Context mContext; 
	private List<Content> content_list = new ArrayList<Content>();
	private LayoutInflater mInflater = null;
	/**
	 * When true, getView asks ImageLoader for each bound row's logo. When false, only the
	 * placeholder drawable is shown. It starts true, and changing it affects only rows bound after
	 * the change.
	 */
	private boolean is_init=true;
	public boolean isIs_init() {
		return is_init;
	}
	public void setIs_init(boolean is_init) {
		this.is_init = is_init;
	}
	public NewsListAdapter2(Context context) {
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
		// Does not notify the list, so the old row count stays in effect until the caller triggers
		// a redraw.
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
		   holder.hot_image=(ImageView)convertView.findViewById(R.id.hot_image);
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
		// getIszhiding is a boxed value tested against null before comparing. The badge is visible
		// only for 1, and null or any other value hides it. Both branches set visibility because a
		// recycled row keeps the last state.
		if(content_list.get(position).getIszhiding()!=null&&content_list.get(position).getIszhiding()==1)
		{
			holder.hot_image.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.hot_image.setVisibility(View.GONE);
		}
		holder.news_desc.setText(content_list.get(position).getContent_desc());
		holder.news_laiyuan.setText(content_list.get(position).getCreateDate());
		//Load image
		String image_url=content_list.get(position).getContent_logo();
		// The placeholder is set before any load, so a recycled row never shows the previous
		// record's picture, whether the new load is pending or skipped.
		holder.news_image.setImageResource(R.drawable.default_image);
		holder.news_image.setTag(Integer.valueOf(position));
		if(is_init)
		{
			Log.d(TAG, "图片加载执行啦");
		    // The logo value is appended straight after the host with no separator added, so it is
		    // expected to carry its own leading path.
		    ImageLoader.getInstance().displayImage("http://media.example"+image_url, holder.news_image);
		}
		return convertView;
	}
	class HolderView
	{
		TextView  news_title;
		ImageView hot_image;
		ImageView news_image;
		
		TextView  news_desc;
		TextView  news_laiyuan;
		
	}
}
