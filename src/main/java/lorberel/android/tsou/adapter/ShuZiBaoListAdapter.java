/*
 * Backs a PinnedHeaderListView of newspaper items and also serves as its scroll listener. onScroll
 * passes the first visible position to configureHeaderView, which calls back into
 * configurePinnedHeader to put that item's node name on the floating header. getView picks a
 * bundled icon from the item type and shows the row's own header text only for items whose
 * getFirst value is non-null. Remote images load only while the application preference loadImage
 * is "true". The context must be an Activity whose Application is Location, or the casts in
 * getView fail.
 */
package lorberel.android.tsou.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.ShuZiBaoContent;

import com.baidu.locTest.Location;
import com.example.zszpw_9.widget.PinnedHeaderListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

import norvilia.android.tsou.tuils.MyPreference;

public class ShuZiBaoListAdapter extends BaseAdapter implements
		PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

	private static final String TAG = "ShuZiBaoListAdapter";

	private LayoutInflater mInflater;
	private Context mContext;
	private List<ShuZiBaoContent> content_list = new ArrayList<ShuZiBaoContent>();
	/**
	 * The position last given to the pinned header, used to detect when the top item changes.
	 */
	private int lastItem = 0;

	public ShuZiBaoListAdapter(Context mContext) {
	
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(this.mContext);
	}

	/**
	 * 文件列表数据添加
	 * @param s_newslist
	 */
	public void SetDataList(List<ShuZiBaoContent> s_newslist){
		
		this.content_list.addAll(s_newslist);
		notifyDataSetChanged();
	}
	
	public List<ShuZiBaoContent> getDataList(){
		return this.content_list;
	}
	
	public void ClearDataList() {
		
		// Empties the list without calling notifyDataSetChanged, so the view changes only when the
		// caller or a later SetDataList triggers a refresh.
		this.content_list.clear();
	}
	@Override	
	public int getCount() {
	    // 在此适配器中所代表的数据集中的条目数
		return content_list.size();
	}
	@Override
	public Object getItem(int position) {
		// 获取数据集中与指定索引对应的数据项
		return content_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// 获取指定行对应的ID
		return position;
	}

	class HolderView {

		TextView header_title;
		TextView content_title;
		ImageView conteng_image;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.hzw_szb_item, null);
			holder.content_title = (TextView) convertView
					.findViewById(R.id.content_title);
			holder.conteng_image = (ImageView) convertView
					.findViewById(R.id.content_image);
			holder.header_title = (TextView) convertView.findViewById(R.id.header_text);
			
			convertView.setTag(holder);

		} else {
			holder = (HolderView) convertView.getTag();
		}
		Log.d(TAG, "position="+position+"-->node_id="+content_list.get(position).getNode_id());
		// Types 1 through 5 each map to one bundled icon; any other type sets nothing here, so the
		// row keeps whatever image its recycled view held.
		if(content_list.get(position).getType() == 1){
			holder.conteng_image.setImageResource(R.drawable.cb_list_image);
		}else if(content_list.get(position).getType() == 2){
			holder.conteng_image.setImageResource(R.drawable.mrsb_list_image);	
		}else if(content_list.get(position).getType() == 3){
			holder.conteng_image.setImageResource(R.drawable.hzrb_list_image);
		}else if(content_list.get(position).getType() == 4){
			holder.conteng_image.setImageResource(R.drawable.dskb_list_image);
		}else if(content_list.get(position).getType() == 5){
			holder.conteng_image.setImageResource(R.drawable.dszb_list_image);
		}
		
		Log.d(TAG, "当前loadImage的值是:"+((Location) ((Activity) mContext).getApplication()).mPreference.sPreferences.getString("loadImage", "true"));
		// The preference is read on every getView call; a missing key defaults to "true", so
		// images load unless the preference is explicitly set to something else.
		if(((Location) ((Activity) mContext).getApplication()).mPreference.sPreferences.getString("loadImage", "true").equals("true")){
			// The tag is set to this item's URL just before the check, so the check passes
			// whenever that URL is non-null and non-empty.
			holder.conteng_image.setTag(content_list.get(position).getImageurl());
			Log.d(TAG, "当前image_url="+content_list.get(position).getImageurl());
			//判断显示内容图片的是否是同一个对象
			if (holder.conteng_image.getTag() != null && !holder.conteng_image.getTag().equals("") && holder.conteng_image.getTag().equals(content_list.get(position).getImageurl())) {
				ImageLoader.getInstance().displayImage(content_list.get(position).getImageurl(), holder.conteng_image);
				
			}
		}
		
		holder.header_title.setText(content_list.get(position).getNode_name());
		holder.content_title.setText(content_list.get(position).getTitle());

		// A non-null getFirst value marks the item that starts a group; only that row shows its
		// inline header, and every other row hides it with GONE.
		if(content_list.get(position).getFirst() != null){
			holder.header_title.setVisibility(View.VISIBLE);
		}else{
			holder.header_title.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Returns the constant 2 for every position, so the list handles the header the same way for
	 * every top item.
	 */
	@Override
	public int getPinnedHeaderState(int position) {
        // 判断是否需要添加或更新列表子项上方悬浮的头部
		
            return 2;           
	}

	@Override
	public void configurePinnedHeader(View header, int position) {
		 // 设置指定位置应该添加到列表子项上方的悬浮头部视图的内容
		if(lastItem != position){
			// Redraws the list only when the top position changes, which avoids a redraw on every
			// scroll event at the same position.
			this.notifyDataSetChanged();	
		}
		((TextView) header.findViewById(R.id.header_text)).setText(content_list.get(position).getNode_name());
		// Recorded after the header text is set, so the next call compares against this position.
		lastItem = position;
	}

	/**
	 * Runs on every scroll update; only a PinnedHeaderListView gets its header reconfigured, and
	 * other list types are ignored.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 监听滚动状况
		// 不断检测当前的位置并更新固定头部视图的显示
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 监听滑动状态
		
	}

}
