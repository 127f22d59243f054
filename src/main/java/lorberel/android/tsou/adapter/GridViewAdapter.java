/*
 * Fills a grid of search words, each cell showing its word with a numbered badge behind the image
 * for the first nine positions. SetDataList appends the SearchCountInfo entries and notifies.
 * ClearList empties the list without notifying, so the grid refreshes only on the following
 * SetDataList. Cells recycle through a tag-stored holder, so every bind sets both the text and the
 * badge.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.SearchCountInfo;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	private List<SearchCountInfo> search_count_list = new ArrayList<SearchCountInfo>();
	private static final String TAG = "GridViewAdapter";
	
	public GridViewAdapter (Context mContext){
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(this.mContext);
	}
	
	/**
	 * Adds to what is already held; to replace the words, clear first.
	 */
	public void SetDataList(List<SearchCountInfo> list){
		this.search_count_list.addAll(list);
		this.notifyDataSetChanged();
	}
	
	public void ClearList(){
		this.search_count_list.clear();
	}
	
	@Override
	public int getCount() {
		return this.search_count_list.size();
	}

	@Override
	public Object getItem(int pos) {
		return this.search_count_list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// Lookups happen once per inflated cell; reused cells get their holder back from the tag.
		if(convertView == null){
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.search_gridview_item, null);
			holder.search_word_image = (ImageView)convertView.findViewById(R.id.search_word_image);
			holder.search_word_text = (TextView)convertView.findViewById(R.id.search_word_text);
			convertView.setTag(holder);
		}
		else{
			holder = (HolderView)convertView.getTag();
		}
		
		// The text comes from the list entry, but the badge depends only on the position.
		// Reordering the list therefore changes which word gets which number.
		holder.search_word_text.setText(this.search_count_list.get(pos).getSearchWord());

		// The first nine positions get the numbered badges search_1 to search_9 in order. From
		// position 9 on, the background is cleared so a reused view shows no badge.
		if(pos ==0){
			holder.search_word_image.setBackgroundResource(R.drawable.search_1);
		}else if(pos ==1){
			holder.search_word_image.setBackgroundResource(R.drawable.search_2);
		}else if(pos ==2){
			holder.search_word_image.setBackgroundResource(R.drawable.search_3);
		}else if(pos == 3){
			holder.search_word_image.setBackgroundResource(R.drawable.search_4);
		}else if(pos == 4){
			holder.search_word_image.setBackgroundResource(R.drawable.search_5);
		}else if(pos == 5){
			holder.search_word_image.setBackgroundResource(R.drawable.search_6);
		}else if(pos == 6){
			holder.search_word_image.setBackgroundResource(R.drawable.search_7);
		}else if(pos ==7){
			holder.search_word_image.setBackgroundResource(R.drawable.search_8);
		}else if(pos == 8){
			holder.search_word_image.setBackgroundResource(R.drawable.search_9);
		}else{
			holder.search_word_image.setBackgroundResource(0);
		}
		return convertView;
	}
	
	/**
	 * Holds the cell's two views as its tag.
	 */
	class HolderView{
		ImageView  search_word_image;
		TextView  search_word_text;
	}
	
}
