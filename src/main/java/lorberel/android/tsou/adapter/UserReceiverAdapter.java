/*
 * Binds a list of receiver address records to list rows and forwards taps on each row's delete
 * image to a registered DeleteUserReceiveListener, passing the row position. Callers fill the
 * backing list through SetDataList, which appends and refreshes, and can read or empty that same
 * list. getView builds each row from the record at its position and tags the delete image with
 * that position, so the single onClick handler can tell the rows apart. The listener is optional,
 * and with none set the taps are ignored.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.UserReceiverInfo;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

import norvilia.android.tsou.listener.DeleteUserReceiveListener;

public class UserReceiverAdapter extends BaseAdapter implements View.OnClickListener
{

	private static final String TAG = "UserReceiverAdapter";

	/**
	 * Backing list that getCount, getItem and getView all read by position; GetDataList hands out
	 * this same reference, so changes callers make through it are what the adapter shows.
	 */
	private List<UserReceiverInfo> user_receiver_list = new ArrayList<UserReceiverInfo>();

	private LayoutInflater mInflater;

	private Context mContext;

	private DeleteUserReceiveListener delete_user_receive_listener;

	class HolderView
	{
		TextView name;
		TextView quyu;
		TextView address;
		TextView phone;
		ImageView main_style_img;
	}

	public UserReceiverAdapter(Context context)
	{
		this.mContext = context;

		mInflater = LayoutInflater.from(mContext);
	}

	public DeleteUserReceiveListener getDelete_user_receive_listener()
	{
		return delete_user_receive_listener;
	}

	/**
	 * Appends rather than replaces, so call ClearList first to show a fresh set; a record passed
	 * twice becomes two rows.
	 */
	public void SetDataList(List<UserReceiverInfo> list)
	{
		this.user_receiver_list.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Empties the list without calling notifyDataSetChanged, so the view keeps its old rows until
	 * a later SetDataList or another notification.
	 */
	public void ClearList()
	{
		user_receiver_list.clear();
	}

	public List<UserReceiverInfo> GetDataList()
	{
		return user_receiver_list;
	}

	@Override
	public int getCount()
	{
		return user_receiver_list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return user_receiver_list.get(position);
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

		// Inflates the row and caches its child views in a HolderView only for a new row; a
		// recycled view reuses the holder stored in its tag and skips the findViewById lookups.
		if (convertView == null)
		{
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.user_receiver_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.receive_name);
			holder.quyu = (TextView) convertView.findViewById(R.id.receive_quyu);
			holder.address = (TextView) convertView.findViewById(R.id.receive_address);
			holder.phone = (TextView) convertView.findViewById(R.id.receive_phone);
			holder.main_style_img = (ImageView) convertView.findViewById(R.id.main_style_img);
			convertView.setTag(holder);

		}
		else
		{
			holder = (HolderView) convertView.getTag();
		}

		// Joins whichever of province, city and region are non-null and non-empty, with "--"
		// before city and region; e.g. empty province with city X gives "--X", and province P with
		// region R gives the label, P, "--R".
		StringBuffer quyu_str = new StringBuffer();
		if (user_receiver_list.get(position).getProvinceName() != null
				&& !user_receiver_list.get(position).getProvinceName().equals(""))
		{
			quyu_str.append("区域:" + user_receiver_list.get(position).getProvinceName());
		}
		if (user_receiver_list.get(position).getCityName() != null
				&& !user_receiver_list.get(position).getCityName().equals(""))
		{
			quyu_str.append("--" + user_receiver_list.get(position).getCityName());
		}
		if (user_receiver_list.get(position).getRegionName() != null
				&& !user_receiver_list.get(position).getRegionName().equals(""))
		{
			quyu_str.append("--" + user_receiver_list.get(position).getRegionName());
		}
		holder.quyu.setText(quyu_str.toString());
		// The position tag is set again on every bind because a recycled view still carries the
		// position of the row it last showed.
		holder.main_style_img.setTag(position);
		holder.name.setText("姓名:" + user_receiver_list.get(position).getName());
		holder.address.setText("地址:" + user_receiver_list.get(position).getAddress());
		holder.phone.setText("电话:" + user_receiver_list.get(position).getTelphone());
		holder.main_style_img.setImageResource(R.drawable.delete_image);
		holder.main_style_img.setOnClickListener(this);
		return convertView;

	}

	public void setDelete_user_receive_listener(DeleteUserReceiveListener delete_user_receive_listener)
	{
		this.delete_user_receive_listener = delete_user_receive_listener;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Only the delete image registers this handler, and the Integer cast relies on the
		// position tag set in getView.
		case R.id.main_style_img:
			if(delete_user_receive_listener != null)
				delete_user_receive_listener.onClickDeleteUserReceive((Integer) v.getTag());
			break;

		default:
			break;
		}
	}
}
