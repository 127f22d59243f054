/*
 * Backs a list of YiShiTing entries. Items are appended with SetDataList and removed with
 * ClearDataList, and each one triggers a refresh. getView recycles row views through a tag-stored
 * holder and maps each entry's reply flag and info type to a status text and a coloured type
 * label.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.YiShiTing;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

public class HzwYiShiTingListAdapter extends BaseAdapter
{
	private static final String TAG = "HzwYiShiTingListAdapter";
	private Context mContext;
	private LayoutInflater mInflater;
	private List<YiShiTing> data_list = new ArrayList<YiShiTing>();
	/**
	 * Stored and exposed through its getter and setter, but getView does not read it.
	 */
	private boolean is_init = true;

	public HzwYiShiTingListAdapter(Context context)
	{
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public boolean isIs_init()
	{
		return is_init;
	}

	public void setIs_init(boolean is_init)
	{
		this.is_init = is_init;
	}

	public void SetDataList(List<YiShiTing> list)
	{
		data_list.addAll(list);
		notifyDataSetChanged();
	}

	public List<YiShiTing> getDataList()
	{
		return data_list;
	}

	public void ClearDataList()
	{
		this.data_list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return data_list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return data_list.get(position);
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
		// A new view is inflated only when the list has nothing to recycle, and the holder is kept
		// in the tag so later calls skip findViewById.
		if (convertView == null)
		{
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.hzw_yishiting_item_1,
					null);
			holder.touxiang = (ImageView) convertView
					.findViewById(R.id.content_image);
			holder.username = (TextView) convertView
					.findViewById(R.id.username);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.time = (TextView) convertView.findViewById(R.id.time);

			convertView.setTag(holder);

		} else
		{
			holder = (HolderView) convertView.getTag();
		}
		// 数据表的转换
		holder.username.setText(data_list.get(position).getQuestion_id());
		// Only reply values 0 and 1 set a status text; any other value leaves whatever text the
		// recycled view already showed.
		if (data_list.get(position).getIs_reply().intValue() == 0)
		{
			holder.status.setText("正在处理中");
		} else if (data_list.get(position).getIs_reply().intValue() == 1)
		{
			holder.status.setText("已回复");
		}

		holder.title.setText(data_list.get(position).getTitle());
		// Four fixed categories each get their own background colour and label. An unmatched
		// info_type keeps the previous label and colour of a recycled view, and a null info_type
		// throws at equals.
		if (data_list.get(position).getInfo_type().equals("咨询"))
		{
			holder.type.setBackgroundColor(mContext.getResources().getColor(
					R.color.green));
			holder.type.setText("咨询");
		} else if (data_list.get(position).getInfo_type().equals("投诉"))
		{
			holder.type.setBackgroundColor(mContext.getResources().getColor(
					R.color.orange));
			holder.type.setText("投诉");
		} else if (data_list.get(position).getInfo_type().equals("建议"))
		{
			holder.type.setBackgroundColor(mContext.getResources().getColor(
					R.color.blue));
			holder.type.setText("建议");
		} else if (data_list.get(position).getInfo_type().equals("举报"))
		{
			holder.type.setBackgroundColor(mContext.getResources().getColor(
					R.color.black));
			holder.type.setText("举报");
		}
		// The question time string is shown without reformatting.
		holder.time.setText(data_list.get(position).getQuestion_time());
		return convertView;
	}

	class HolderView
	{
		ImageView touxiang;
		TextView username;
		TextView status;
		TextView title;
		TextView type;
		TextView time;
	}
}
