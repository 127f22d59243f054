/*
 * Shows comments in a list, one row per GoodCommentInfo. Each row has the detail text, the
 * creation date and a line joining the user id with a label chosen from the comment score. SetList
 * appends to the adapter's own list and refreshes the view. ClearList empties it without
 * refreshing, so a caller replacing the data clears first and then calls SetList.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylavik.bean.GoodCommentInfo;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

public class GoodCommentListAdapter extends BaseAdapter{
	private LayoutInflater mInflater = null;
	private List<GoodCommentInfo> datalist = new ArrayList<GoodCommentInfo>();
	private Context mContext;
	
	public GoodCommentListAdapter(Context mContext){
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
	}
	
	/**
	 * Copies the entries into the held list instead of replacing it, so repeated calls accumulate
	 * rows.
	 */
	public void SetList(List<GoodCommentInfo> datalist){
		this.datalist.addAll(datalist);
		notifyDataSetChanged();
	}
	
	/**
	 * Does not notify; the display changes on the next SetList call.
	 */
	public void ClearList(){
		this.datalist.clear();
	}

	@Override
	public int getCount() {
		return this.datalist.size();
	}

	@Override
	public Object getItem(int pos) {
		return this.datalist.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if(convertView == null){
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.goodcomment_list_style, null);
			if(holder.date ==null){
				holder.date = (TextView)convertView.findViewById(R.id.good_comment_date);
			}
			if(holder.title ==null){
				holder.title = (TextView)convertView.findViewById(R.id.good_comment_detail);
			}
			if(holder.nickname==null){
				holder.nickname = (TextView)convertView.findViewById(R.id.good_comment_username);
			}
			convertView.setTag(holder);
		}else{
			holder =(HolderView)convertView.getTag();
		}
		
		if(this.datalist.size()==0){
			holder.title.setText("");
			holder.date.setText("");
		}
		String tilteStr=this.datalist.get(pos).getCommentDetail();
		
		holder.title.setText(tilteStr);
		holder.date.setText(this.datalist.get(pos).getCreateDate());
		
		//显示评价
		String pingjia="未评价";
		// Scores 1, 0 and -1 each select their own label, and any other value keeps the default
		// label. For user 42 with score 1 the line reads 会员ID:42--[好评].
		if(this.datalist.get(pos).getCommentScore().intValue()==1){
			pingjia="好评";
		}else if(this.datalist.get(pos).getCommentScore().intValue()==0){
			pingjia="中评";
		}else if(this.datalist.get(pos).getCommentScore().intValue()==-1){
			pingjia="差评";
		}
		holder.nickname.setText("会员ID:"+this.datalist.get(pos).getUserId()+"--["+pingjia+"]");
		return convertView;
	}
	/**
	 * Row views stored as the tag, so reused rows skip the three lookups.
	 */
	class HolderView{
		public TextView title;
		public TextView date;
		public TextView nickname;
	}
}
