/*
 * Shows a list of strings as numbered rows of the jiedian_item layout. The constructor keeps the
 * caller's list reference, and getCount, getItem and getView read straight from it.
 * setJiedian_list swaps the reference without notifying, so the caller must call
 * notifyDataSetChanged afterwards for the list to redraw.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *路线适配器
 */
public class LuXianAdapter extends BaseAdapter {
	private static final String TAG = "LuXianAdapter";
	private Context mContext; 
	private List<String> jiedian_list = new ArrayList<String>();
	private LayoutInflater mInflater = null;
	/**
	 * Stores the caller's list itself rather than a copy, which replaces the empty list from the
	 * field initializer. Later changes the caller makes to that list show up on the next redraw.
	 */
	public LuXianAdapter(Context context, List<String> jiedian_list) {
		this.jiedian_list=jiedian_list;
		mContext=context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public List<String> getJiedian_list() {
		return jiedian_list;
	}

	/**
	 * Replaces the backing list only. Rows already on screen stay as they are until
	 * notifyDataSetChanged is called.
	 */
	public void setJiedian_list(List<String> jiedian_list) {
		this.jiedian_list = jiedian_list;
	}
	

	@Override
	public int getCount() {
		return jiedian_list.size();
	}

	@Override
	public Object getItem(int position) {
		return jiedian_list.get(position);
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
		   convertView=mInflater.inflate(R.layout.jiedian_item, null);
		   holder.index=(TextView)convertView.findViewById(R.id.index);
		   holder.jiedian_detail=(TextView)convertView.findViewById(R.id.jiedian_detail);
		   convertView.setTag(holder);
		}
		else
		{
			holder=(HolderView)convertView.getTag();
		}
		// Row numbers are 1-based: position 0 shows "1)" and position 4 shows "5)".
		holder.index.setText(new StringBuilder().append(position+1).append(")").toString());
		holder.jiedian_detail.setText(jiedian_list.get(position));
		return convertView;
	}
	class HolderView
	{
		TextView index;
		TextView jiedian_detail;
	}
}
