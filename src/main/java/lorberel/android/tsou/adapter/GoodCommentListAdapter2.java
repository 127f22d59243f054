/*
 * Lists comments in a fuller row with the user id, an attribute line, the date and the detail
 * text. The attribute line pairs comma-separated key and value strings, and an empty detail gets a
 * fixed fallback. Like the first comment adapter, SetList appends and notifies, while ClearList
 * clears without notifying. Rows are recycled through a holder stored in each view's tag.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylavik.bean.GoodCommentInfo;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

public class GoodCommentListAdapter2 extends BaseAdapter{
	
	private LayoutInflater mInflater = null;
	private List<GoodCommentInfo> datalist = new ArrayList<GoodCommentInfo>();
	private Context mContext;
	private static final String TAG = "GoodCommentListAdapter2";
	
	public GoodCommentListAdapter2(Context mContext){
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
	}
	
	/**
	 * Adds to the held list instead of replacing it; call ClearList first to replace the data.
	 */
	public void SetList(List<GoodCommentInfo> datalist){
		this.datalist.addAll(datalist);
		notifyDataSetChanged();
	}
	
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
			convertView = mInflater.inflate(R.layout.good_comment_item, null);
			
			holder.comment_username = (TextView)convertView.findViewById(R.id.comment_username);
			holder.comment_shuxing = (TextView)convertView.findViewById(R.id.comment_shuxing);
			holder.comment_createDate = (TextView)convertView.findViewById(R.id.comment_createDate);
			holder.comment_detail = (TextView)convertView.findViewById(R.id.comment_detail);
			convertView.setTag(holder);
		}else{
			holder =(HolderView)convertView.getTag();
		}
		
		//设置属性
		if(this.datalist.get(pos).getShuxingKey()!=null && !this.datalist.get(pos).getShuxingKey().equals("")){
			// Keys and values pair by index. Keys "color,size" with values "red" give
			// "color:red--size:": a missing value becomes empty, extra values are dropped, and
			// "--" separates all but the last pair. A null value string is split as "", which
			// yields one empty value.
			String key[] = this.datalist.get(pos).getShuxingKey().split(",");
			String value_text = this.datalist.get(pos).getShuxingValue();
			String value[] = (value_text == null ? "" : value_text).split(",");
			StringBuffer shuxing_sb = new StringBuffer();
			for(int i=0;i<key.length;i++){
				String v = i < value.length ? value[i] : "";
				if(i ==key.length-1){
					shuxing_sb.append(key[i]+":"+v);
				}else{
					shuxing_sb.append(key[i]+":"+v+"--");
				}
			}
			Log.e(TAG, "shuxing_sb.toString="+shuxing_sb.toString());
			holder.comment_shuxing.setText(shuxing_sb.toString());
		}else{
			// Cleared explicitly, so a recycled row does not keep the previous comment's
			// attributes.
			holder.comment_shuxing.setText("");
		}
		
		
		// Concatenating with "" passes text, so a numeric id is never taken as a string resource
		// id by setText(int).
		holder.comment_username.setText(""+this.datalist.get(pos).getUserId());
		holder.comment_createDate.setText(this.datalist.get(pos).getCreateDate());
		// A null or empty detail shows a fixed notice, so a recycled row never keeps old text.
		if(this.datalist.get(pos).getCommentDetail()!=null && !this.datalist.get(pos).getCommentDetail().equals("")){
			holder.comment_detail.setText(this.datalist.get(pos).getCommentDetail());
		}else{
			holder.comment_detail.setText("无任何评论内容");
		}
		return convertView;
	}
	
	class HolderView{
		
		public TextView comment_username;
		public TextView comment_shuxing;
		public TextView comment_createDate;
		public TextView comment_detail;
	}
}
