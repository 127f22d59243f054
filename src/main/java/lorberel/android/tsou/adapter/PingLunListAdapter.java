/*
 * Lists comment entries (PingLun), each showing a display name, a slice of the creation time, the
 * message text and an avatar. SetDataList appends items and ClearDataList empties the list, and
 * both refresh the view. getView reuses recycled rows through a HolderView tag. It first shows a
 * default avatar and then asks ImageLoader for the remote one when an avatar name is present. The
 * is_init flag is only stored and exposed through its accessors.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.PingLun;

import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

public class PingLunListAdapter extends BaseAdapter
{
	private static final String TAG = "PingLunListAdapter";
	
	private Context mContext;

	private LayoutInflater mInflater;
	
	
	private List<PingLun> data_list = new ArrayList<PingLun>();
	
	/**
	 * Starts true. This class never reads it, so its meaning is up to callers.
	 */
	private boolean is_init = true;
	
	
	public boolean isIs_init() {
		return is_init;
	}

	public void setIs_init(boolean is_init) {
		this.is_init = is_init;
	}

	public PingLunListAdapter(Context c)
	{
		this.mContext = c;
		this.mInflater = LayoutInflater.from(mContext);
	}


	public void SetDataList(List<PingLun> data_list_p)
	{
		// Appends, so earlier pages of comments stay in place.
		data_list.addAll(data_list_p);
		this.notifyDataSetChanged();
	}
	
	
	/**
	 * 获取目前adapter当前的data_list
	 */
	public List<PingLun> getDataList()
	{
		return data_list;
	}
	
	public void ClearDataList()
	{
		data_list.clear();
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
		HolderView hv = null;
		if (convertView == null) {
			hv = new HolderView();
			convertView= mInflater.inflate(R.layout.hzw_pinglun_item, null);
			hv.image = (ImageView) convertView.findViewById(R.id.content_image);
			hv.name = (TextView) convertView.findViewById(R.id.pinglun_name);
			hv.time = (TextView) convertView.findViewById(R.id.pinglun_time);
			hv.detail = (TextView) convertView.findViewById(R.id.pinglun_detail);
			convertView.setTag(hv);
		} else {
			hv = (HolderView) convertView.getTag();
		}
		
		
		// A null or empty user name shows the anonymous-user label instead.
		if (data_list.get(position).getUsername() != null && !data_list.get(position).getUsername().equals("")) {
			//有用户名
			hv.name.setText(data_list.get(position).getUsername());
			
		} else {
			//没有用户名
			hv.name.setText("匿名用户");
		}
		// Takes characters 5 through 9 of the creation time, so the string must be at least 10
		// characters long. For example, "abcdeFGHIJxyz" shows "FGHIJ".
		hv.time.setText(data_list.get(position).getCreate_time().substring(5, 10));
		hv.detail.setText(data_list.get(position).getMsg_content());
		// The default avatar is set first so that a recycled row never keeps the previous item's
		// picture while the new one loads.
		hv.image.setImageResource(R.drawable.moren_touxiang);
		// The tag is set to this item's avatar name, so the check below reduces to the name being
		// non-null and non-empty.
		hv.image.setTag(data_list.get(position).getImgurl());
		if (hv.image.getTag() != null && !hv.image.getTag().equals("")) {
			if (hv.image.getTag().equals(data_list.get(position).getImgurl())) {
				ImageLoader.getInstance().displayImage("http://portal-avatars.example/touxiang/"+data_list.get(position).getImgurl(), hv.image);
			}
		}
		
		return convertView;
	}

	class HolderView 
	{
		ImageView image;
		TextView name;
		TextView time;
		TextView detail;
	}
}
