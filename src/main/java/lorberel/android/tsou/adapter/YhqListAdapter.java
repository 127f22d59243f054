/*
 * Shows user coupon records as rows giving the coupon id, the name with the remaining count, a
 * detail that depends on the coupon type, and the start and end dates. SetDataList appends to the
 * backing list and ClearList empties it, and both refresh the view. getView reuses row views
 * through a HolderView kept in each view's tag.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylavik.bean.UserCouponInfo;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

public class YhqListAdapter extends BaseAdapter
{
	private Context mContext;

	private static final String TAG = "YhqListAdapter";

	private LayoutInflater mInflater;

	/**
	 * GetDataList returns this list itself rather than a copy, so edits made by callers change
	 * what the adapter shows.
	 */
	private List<UserCouponInfo> data_list = new ArrayList<UserCouponInfo>();

	public YhqListAdapter(Context context)
	{
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Appends to the rows already held; call ClearList first to replace the whole set.
	 */
	public void SetDataList(List<UserCouponInfo> list)
	{
		this.data_list.addAll(list);
		this.notifyDataSetChanged();
	}

	public void ClearList()
	{
		this.data_list.clear();
		this.notifyDataSetChanged();
	}

	public List<UserCouponInfo> GetDataList()
	{
		return data_list;
	}

	class HolderView
	{
		TextView coupon_id;
		TextView coupon_name;
		TextView coupon_detail;
		TextView coupon_startDate;
		TextView coupon_endDate;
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

		// Child views are looked up once when a row is inflated; a recycled row gets them back
		// from its tag.
		if (convertView == null)
		{
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.yhq_list_item, null);

			holder.coupon_id = (TextView) convertView.findViewById(R.id.coupon_id);
			holder.coupon_name = (TextView) convertView.findViewById(R.id.coupon_name);
			holder.coupon_detail = (TextView) convertView.findViewById(R.id.coupon_detail);
			holder.coupon_startDate = (TextView) convertView.findViewById(R.id.coupon_startDate);
			holder.coupon_endDate = (TextView) convertView.findViewById(R.id.coupon_endDate);

			convertView.setTag(holder);
		}
		else
		{
			holder = (HolderView) convertView.getTag();
		}

		// The id is appended after a fixed run of zeros rather than padded to a width, so id 12
		// and id 12345 get the same prefix and end up different lengths.
		holder.coupon_id.setText("流水号:000000" + data_list.get(position).getCouponInfo().getCouponId());
		// Every field except the remaining count comes from getCouponInfo() of the record, while
		// the count in parentheses comes from the outer record's getCouponNum.
		holder.coupon_name.setText("名称:" + data_list.get(position).getCouponInfo().getCouponName() + "(剩余" + data_list.get(position).getCouponNum()
				+ "张)");
		// Type "0" shows a rate in percent and type "1" an amount in yuan; any other type shows
		// an empty detail text.
		if (data_list.get(position).getCouponInfo().getCouponType().equals("0"))
			holder.coupon_detail.setText("详情:折扣率" + data_list.get(position).getCouponInfo().getCouponRate() + "%");
		else if (data_list.get(position).getCouponInfo().getCouponType().equals("1"))
			holder.coupon_detail.setText("详情:直减" + data_list.get(position).getCouponInfo().getCouponPrice() + "元");
		else
			holder.coupon_detail.setText("");
		// Both dates are shown exactly as the coupon info returns them, with no formatting.
		holder.coupon_startDate.setText("开始时间:" + data_list.get(position).getCouponInfo().getStartDate());
		holder.coupon_endDate.setText("结束时间:" + data_list.get(position).getCouponInfo().getEndDate());

		return convertView;
	}
}
