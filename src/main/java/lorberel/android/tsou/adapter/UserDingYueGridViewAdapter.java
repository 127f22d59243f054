/*
 * Fills a grid with user channel cells, each showing a channel name above an add area. SetDataList
 * filters out channels whose status is 2 before appending, and ClearList empties the list; both
 * notify the grid. getView sizes every cell from the screen width and density held in
 * AdvDataShare. A click on the add area reaches onClick, which passes the cell position to
 * AddUserModuleListener.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.sylavik.bean.Channel;

import com.example.zszpw_5.bean.AdvDataShare;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

import norvilia.android.tsou.listener.AddUserModuleListener;

public class UserDingYueGridViewAdapter extends BaseAdapter implements OnClickListener
{
	private static final String TAG = "UserDingYueGridViewAdapter";

	private Context mContext;
	
	private LayoutInflater mInflater;
	
	private List<Channel> user_module_list = new ArrayList<Channel>();
	
	private AddUserModuleListener add_user_module_listener;
	
	public AddUserModuleListener getAdd_user_module_listener()
	{
		return add_user_module_listener;
	}

	public void setAdd_user_module_listener(
			AddUserModuleListener add_user_module_listener)
	{
		this.add_user_module_listener = add_user_module_listener;
	}

	public UserDingYueGridViewAdapter(Context context)
	{
		mContext = context;
		
		mInflater = LayoutInflater.from(mContext);
		
	}
	
	
	
	/**
	 * Removes from the caller's own list, not a copy. The i-- stops the loop from skipping the
	 * element that shifts into the removed slot; for example, statuses [2, 2, 1] remove index 0
	 * twice and keep the 1.
	 */
	public void SetDataList(List<Channel> list)
	{
		// Drop channels with status 2
		for(int i=0;i<list.size();i++)
	    {
	    	if(list.get(i).getStatus() == 2)
	    	{
	    		list.remove(i);
	    		i--;
	    	}
	    }
		user_module_list.addAll(list);
		
		notifyDataSetChanged();
	}
	
	public void ClearList()
	{
		user_module_list.clear();
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount()
	{
		return user_module_list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return (Object)user_module_list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	class HolderView
	{
		RelativeLayout user_module_layout;
		
		TextView user_module_name;
		
		RelativeLayout add_user_module_layout;
		
		TextView add_user_module_text;		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HolderView holder;
		
		if(convertView==null)
		{
			holder = new HolderView();
			
			convertView = mInflater.inflate(R.layout.hzw_user_module_item, null);
			
			holder.user_module_layout = (RelativeLayout)convertView.findViewById(R.id.user_module_layout);
			
			holder.user_module_name = (TextView)convertView.findViewById(R.id.user_module_name);
			
			holder.add_user_module_layout = (RelativeLayout)convertView.findViewById(R.id.add_user_module_layout);
			
			holder.add_user_module_text = (TextView)convertView.findViewById(R.id.add_user_module_text);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (HolderView)convertView.getTag();
		}
		
		holder.user_module_name.setText(user_module_list.get(position).getName());
		
		// Three cells per row, 166:234 aspect ratio
		LayoutParams lp1 = (LayoutParams)holder.user_module_layout.getLayoutParams();
		// Both layouts are cast to RelativeLayout params, so their parents must be
		// RelativeLayouts. The width subtracts 30 dp in pixels (dpi * 30 / 160) from the screen
		// width and divides by 3; at 720 px and 320 dpi this gives (720 - 60) / 3 = 220 px wide
		// and 220 * 166 / 234 = 156 px high.
		lp1.width = (int) ((AdvDataShare.SCREEN_WIDTH - ((double)AdvDataShare.SCREEN_DENSITY_DPI *30/160))/3);
		lp1.height = (int) ((double) lp1.width *166/234);
		holder.user_module_layout.setLayoutParams(lp1);		

		LayoutParams lp2 = (LayoutParams)holder.add_user_module_layout.getLayoutParams();
		lp2.width = lp1.width;
		// The add area takes the cell width and a third of it as height, using integer division,
		// for example 220 / 3 = 73.
		lp2.height = (int) (lp2.width/3);
		holder.add_user_module_layout.setLayoutParams(lp2);
		
		// The position tag is rewritten on every bind since grid cells are recycled.
		holder.add_user_module_layout.setTag(position);
		holder.add_user_module_layout.setOnClickListener(this);
		
		return convertView;
	}
	
	
	@Override
	public void onClick(View v)
	{
		// In this class the adapter is registered only on add areas, so the tag is the Integer
		// position set in getView.
		if(add_user_module_listener != null)
		{
			add_user_module_listener.onClickAddUserModule((Integer)v.getTag());
		}
	}

}
