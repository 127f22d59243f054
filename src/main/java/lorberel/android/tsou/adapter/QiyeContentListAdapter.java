/*
 * Shows enterprise news items as rows with a title, a description or date, and a center-cropped
 * image. Batches are appended through SetDataList and removed through ClearDataList, each followed
 * by a redraw, and rows are recycled through a HolderView in the view tag. Each image URL is
 * rebuilt from the last path segment of the stored logo and loaded with ImageLoader; otherwise one
 * fixed image from a different base path is loaded.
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

import cn.sylavik.bean.QiyeContentInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  企业资讯列表适配器
 *
 */
public class QiyeContentListAdapter extends BaseAdapter {

	private static final String TAG = "QiyeContentListAdapter";

	private List<QiyeContentInfo> content_list = new ArrayList<QiyeContentInfo>();		
	private LayoutInflater mInflater;
	private Context mContext;

	public QiyeContentListAdapter(Context mContext) {
		
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(this.mContext);
	
	}

	/**
	 * 添加一组数据
	 * 
	 * @param content_list
	 */
	public void SetDataList(List<QiyeContentInfo> content_list) {
		
		// Appends to the current items and does not replace them.
		this.content_list.addAll(content_list);
		notifyDataSetChanged();
	}

	public List<QiyeContentInfo> getDataList(){
		return this.content_list;
	}
	
	public void ClearDataList() {
		
		content_list.clear();
		notifyDataSetChanged();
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

	class HolderView {	
		
		TextView news_title;
		ImageView news_image;
		TextView news_desc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.zsklmy_news_item, null);
			
			holder.news_title = (TextView) convertView.findViewById(R.id.news_title);
			holder.news_image = (ImageView) convertView.findViewById(R.id.news_image);
			holder.news_desc = (TextView) convertView.findViewById(R.id.news_desc);
		
			convertView.setTag(holder);
			
		} else {
			holder = (HolderView) convertView.getTag();
		}
		
			//#1、news_title
            holder.news_title.setText(content_list.get(position).getContentTitle());
            
            //#2、news_desc
            if(content_list.get(position).getContentDesc()!=null&&!content_list.get(position).getContentDesc().equals("")){
            	holder.news_desc.setText(content_list.get(position).getContentDesc());
            }else{
            	// With no description, the item's creation date fills the same text view, so the
            	// row never keeps text from a recycled item.
            	holder.news_desc.setText(content_list.get(position).getContentCreateDate());          	
            }
            
			
			//#3、news_image
			String image_url=content_list.get(position).getContentLogo();
			// Set on every call because recycled rows share one ImageView.
			holder.news_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// This is a substring match, so any logo path that contains the default file name
			// takes the fixed-image branch.
			if(image_url !=null && !image_url.contains("morenwtupian_1307584681375.jpg")){
				Log.e("QiyeContentListAdapter", "第一种执行");
				// Keeps only the part after the last slash; "a/b/c.jpg" becomes "c.jpg", and a
				// value with no slash gives lastIndexOf -1, so the whole string is kept.
				image_url=image_url.substring(image_url.lastIndexOf("/")+1, image_url.length());
				ImageLoader.getInstance().displayImage("http://cdn.example/3gbuilder/3gbuilder_qiye_news_image/"+image_url,
						holder.news_image);
			}else{
				// This branch also goes through ImageLoader rather than a bundled drawable, so the
				// fallback needs a network fetch.
				image_url="5e59b8a26348121f.png";
				ImageLoader.getInstance().displayImage("http://cdn.example/3gbuilder/3gbuilder_image/"+image_url,
						holder.news_image);
			}
			
				
		return convertView;
	}
	
}
