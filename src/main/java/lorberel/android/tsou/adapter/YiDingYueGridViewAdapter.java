/*
 * Shows subscribed channels as grid cells a third of the screen width wide, each with a delete
 * strip whose taps report the cell position to a registered DeleteUserModuleListener. SetDataList
 * drops channels with status 2 before appending the rest. getView sizes both layouts on every bind
 * from the AdvDataShare screen metrics, so those values must be set before the grid draws. Without
 * a listener, delete taps do nothing.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylavik.bean.Channel;

import com.example.zszpw_5.bean.AdvDataShare;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

import norvilia.android.tsou.listener.DeleteUserModuleListener;

public class YiDingYueGridViewAdapter extends BaseAdapter implements View.OnClickListener
{

	private static final String TAG = "UserDingYueGridViewAdapter";

	private List<Channel> user_module_list = new ArrayList<Channel>();

	private LayoutInflater mInflater;

	private Context mContext;

	private DeleteUserModuleListener delete_user_module_listener;

	class HolderView
	{
		RelativeLayout user_module_layout;
		TextView user_module_name;
		RelativeLayout delete_user_module_layout;
		TextView delete_user_module_text;
	}

	public YiDingYueGridViewAdapter(Context context)
	{
		this.mContext = context;

		mInflater = LayoutInflater.from(mContext);
	}

	public DeleteUserModuleListener getDelete_user_module_listener()
	{
		return delete_user_module_listener;
	}

	public void setDelete_user_module_listener(DeleteUserModuleListener delete_user_module_listener)
	{
		this.delete_user_module_listener = delete_user_module_listener;
	}

	/**
	 * Filtered channels are removed from the caller's own list, so the list passed in changes too.
	 */
	public void SetDataList(List<Channel> list)
	{
		// Channels with status 2 are not shown
		for (int i = 0; i < list.size(); i++)
		{
			if (list.get(i).getStatus() == 2)
			{
				// Stepping i back after a remove stops the loop from skipping the element that
				// shifts into index i; e.g. statuses [2, 2, 1] end as [1].
				list.remove(i);
				i--;
			}
		}
		this.user_module_list.addAll(list);
		this.notifyDataSetChanged();
	}

	public void ClearList()
	{
		this.user_module_list.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return user_module_list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return user_module_list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HolderView holder = null;

		if (convertView == null)
		{
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.hzw_yidingyue_module_item, null);
			holder.user_module_layout = (RelativeLayout) convertView.findViewById(R.id.user_module_layout);
			holder.user_module_name = (TextView) convertView.findViewById(R.id.user_module_name);
			holder.delete_user_module_layout = (RelativeLayout) convertView.findViewById(R.id.delete_user_module_layout);
			holder.delete_user_module_text = (TextView) convertView.findViewById(R.id.delete_user_module_text);
			convertView.setTag(holder);

		}
		else
		{
			holder = (HolderView) convertView.getTag();
		}

		holder.user_module_name.setText(user_module_list.get(position).getName());

		// Three cells per row after a 30dp margin, with a 234:166 aspect ratio
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.user_module_layout.getLayoutParams();
		// The 30dp margin is converted to pixels as dpi * 30 / 160; e.g. a width of 1080 at 480
		// dpi gives (1080 - 90) / 3 = 330 wide, and 330 * 166 / 234 gives 234 high.
		lp1.width = (int) ((AdvDataShare.SCREEN_WIDTH - AdvDataShare.SCREEN_DENSITY_DPI * 30 / 160.0) / 3.0);
		lp1.height = (int) (lp1.width * 166 / 234.0);
		holder.user_module_layout.setLayoutParams(lp1);

		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.delete_user_module_layout.getLayoutParams();
		lp2.width = lp1.width;
		// The delete strip takes the cell's width and a third of it as height, 110 in the example
		// above.
		lp2.height = (int) (lp2.width / 3.0);
		holder.delete_user_module_layout.setLayoutParams(lp2);

		// The position tag is set again on every bind so that a recycled cell reports its current
		// position, not the one it last showed.
		holder.delete_user_module_layout.setTag(position);
		holder.delete_user_module_layout.setOnClickListener(this);

		return convertView;

	}

	@Override
	public void onClick(View v)
	{
		// Only delete strips register this handler, so the tag always holds the Integer position
		// set in getView.
		if (delete_user_module_listener != null)
			delete_user_module_listener.onClickDeleteUserModule((Integer) v.getTag());
	}
}
