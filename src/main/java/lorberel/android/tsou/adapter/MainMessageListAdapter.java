/*
 * Shows Comment records as rows of the mainmessage_list_style layout, each with the comment text,
 * the author's name and the creation date. The list can be replaced by reference with refresh,
 * extended with setList, or emptied with removeMyList. Only refresh and setList notify the list to
 * redraw. getView reuses rows through a HolderView stored in the row's tag.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylavik.bean.Comment;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

public class MainMessageListAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater = null;
	private List<Comment> datalist = new ArrayList<Comment>();
	
	private Context context;
	public MainMessageListAdapter(Context context){
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		
	}
	
	int count = 0;
	@Override
	public int getCount() {

		return datalist.size();
	}
	
	/**
	 * Adopts the caller's list as the backing list instead of copying it. A later setList call
	 * therefore appends into that same caller-owned list.
	 */
	public void refresh(List<Comment> listData){
		this.datalist = listData;
		notifyDataSetChanged();
	}
	/**
	 * Appends the new records, notifies the list, and returns the argument unchanged rather than
	 * the combined list.
	 */
	public List<Comment> setList(List<Comment> newDataList){
		this.datalist.addAll(newDataList);
		this.notifyDataSetChanged();
		return newDataList;
	}
	/**
	 * Empties the list without notifying, so the list keeps its old row count until a redraw is
	 * triggered elsewhere.
	 */
	public void removeMyList(){
		this.datalist.clear();
	}
	
	public List<Comment> getList(){
		return datalist;
	}

	/**
	 * Returns the boxed position, not the Comment. Callers who need the record can read it through
	 * getList().get(position).
	 */
	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if(convertView == null){
			// A new holder starts with every field null, so each of the following lookups runs
			// once for a freshly inflated row.
			holder = new HolderView();
			convertView =  mInflater.inflate(R.layout.mainmessage_list_style, null);
			
			if(holder.date == null){
				holder.date = (TextView)convertView.findViewById(R.id.mainmessage_list_style_date);
				
			}
			if(holder.title == null){
				holder.title = (TextView)convertView.findViewById(R.id.mainmessage_list_style_title);
			}
			if(holder.nickname == null){
				holder.nickname = (TextView)convertView.findViewById(R.id.mainmessage_list_style_userName);
			}
			convertView.setTag(holder);
		}else{
			holder =(HolderView) convertView.getTag();
		}
		
		
		if(datalist.size()==0){
			holder.title.setText("");
			holder.date.setText("");		
		}
		String tilteStr = datalist.get(position).getComment_detail();
		holder.title.setText(tilteStr);
		// The nickname is shown only when the author's user id is non-null and non-empty.
		// Otherwise it is cleared, so a recycled row does not keep the previous comment's author.
		// getUser() must be non-null for this test.
		if(datalist.get(position).getUser().getUser_id()!=null&&!datalist.get(position).getUser().getUser_id().equals("")){
			holder.nickname.setText(datalist.get(position).getUser().getUsername());
		}else{
			holder.nickname.setText("");
		}
		holder.date.setText(datalist.get(position).getCreateDate());
		return convertView;
	}

    class HolderView{
		
    	public TextView title;
		public TextView date;
		public TextView nickname;
	}
	
}
