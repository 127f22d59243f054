/*
 * Shows one row per order. Each row has a selection checkbox, the order id with a type label,
 * weight and freight, the total, the carrier with its tracking number, the creation time and a
 * combined status line. item_is_checked maps each row position to its checkbox state. SetDataList
 * adds false entries for the newly appended positions, and getView reads the entry for each row it
 * binds. Checkbox clicks go through onClick to the OnCheckCartItemListener with the position and
 * the new state, and the adapter never writes to item_is_checked on a click. The detail and
 * logistics listeners are only stored and handed back here.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.OrderInfo;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norvilia.android.tsou.listener.OnCheckCartItemListener;
import norvilia.android.tsou.listener.OrderDetailListener;
import norvilia.android.tsou.listener.OrderWuliuDetailListener;

public class OrderListAdapter extends BaseAdapter implements View.OnClickListener
{
	private static final String TAG = "OrderListAdapter";

	private List<OrderInfo> order_list = new ArrayList<OrderInfo>();
	
	
	/**
	 * Receives checkbox toggles from onClick. It may be null, in which case clicks are ignored.
	 */
	private OnCheckCartItemListener listener;


	private Context mContext;

	private LayoutInflater mInflater;

	public OrderListAdapter(Context c) {
		this.mContext = c;
		this.mInflater = LayoutInflater.from(mContext);
	}

	public OnCheckCartItemListener getListener() {
		return listener;
	}

	public void setListener(OnCheckCartItemListener listener) {
		this.listener = listener;
	}
	
	

	public OrderDetailListener getOrder_detail_listener() {
		return order_detail_listener;
	}

	public void setOrder_detail_listener(OrderDetailListener order_detail_listener) {
		this.order_detail_listener = order_detail_listener;
	}

	
	
	public OrderWuliuDetailListener getOrder_wuliu_detail_listener() {
		return order_wuliu_detail_listener;
	}

	public void setOrder_wuliu_detail_listener(
			OrderWuliuDetailListener order_wuliu_detail_listener) {
		this.order_wuliu_detail_listener = order_wuliu_detail_listener;
	}

	/**
	 * Public position-to-checked map. getView unboxes the value for each position, so an entry
	 * must exist for every position that gets shown.
	 */
	public Map<Integer, Boolean> item_is_checked = new HashMap<Integer, Boolean>();

	/**
	 * Stored and returned by its accessors only; this class never calls it.
	 */
	private OrderDetailListener order_detail_listener;
	
	private OrderWuliuDetailListener order_wuliu_detail_listener;

	/**
	 * Appends the new orders, then sets only the appended positions to unchecked. Earlier
	 * selections are kept.
	 */
	public void SetDataList(List<OrderInfo> data_list)
	{
		// With 3 existing orders and 2 appended, the loop below covers positions 3 and 4 only.
		order_list.addAll(data_list);

		//新增项默认没有选中
		for (int i = order_list.size() - data_list.size(); i < order_list.size(); i++) 
		{
			item_is_checked.put(i, false);
		}
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * Only the order list is cleared; checked-state entries stay. A later SetDataList starts its
	 * range at position 0 and overwrites the entries it covers.
	 */
	public void ClearList()
	{
		order_list.clear();
		this.notifyDataSetChanged();
	}
	


	/**
	 * Returns the live backing list, not a copy.
	 */
	public List<OrderInfo> GetDataList()
	{
		return order_list;
	}

	@Override
	public int getCount() 
	{
		return order_list.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return order_list.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{

		final HolderView hv;
		if (convertView == null) {
			hv = new HolderView();
			convertView = mInflater.inflate(R.layout.order_list_item, null);
			hv.order_item_select = (CheckBox) convertView.findViewById(R.id.order_item_select);
			hv.user_order_id = (TextView) convertView.findViewById(R.id.user_order_id);
			hv.user_order_total_count = (TextView) convertView.findViewById(R.id.user_order_total_count);
			hv.user_order_total_money = (TextView) convertView.findViewById(R.id.user_order_total_money);
			hv.user_order_logis_name = (TextView) convertView.findViewById(R.id.user_order_logis_name);
			hv.user_order_status = (TextView) convertView.findViewById(R.id.user_order_status);
			hv.user_order_createDate = (TextView) convertView.findViewById(R.id.user_order_createDate);
			hv.main_style_img = (ImageView) convertView.findViewById(R.id.main_style_img);
			convertView.setTag(hv);
		} else {
			hv = (HolderView) convertView.getTag();
		}
		
		//显示当前订单是普通订单还是积分订单
		//type=0   普通商品下单,type=1积分兑换
		String type_str = "普通订单";
		// An order type of "0" means a normal order and "1" means a points order. Any other value
		// falls back to the normal label. The type must be non-null, since equals is called on it.
		if (order_list.get(position).getOrderType().equals("0")) {
			type_str = "普通订单";
		}
		else if (order_list.get(position).getOrderType().equals("1")) {
			type_str = "积分订单";
		}
		else
		{
			type_str = "普通订单";
		}
		
		//设置当前列表的效果
		hv.order_item_select.setTag(Integer.valueOf(position));
		hv.order_item_select.setOnClickListener(this);
		// The checked state is restored from the map on every bind because a recycled checkbox
		// keeps whatever state it had from its previous row.
		hv.order_item_select.setChecked(item_is_checked.get(position));
		hv.user_order_id.setText("订单编号:"+order_list.get(position).getOrderId()+"---"+type_str);
		// Freight is computed as the carrier's price times the order's total weight. For example,
		// 8 × 2.5 gives 20. The result goes straight into the string with no two-decimal
		// formatting.
		hv.user_order_total_count.setText("总重量:"+order_list.get(position).getOrderGoodTotalWeight() 
				+"KG--运费:￥"+(order_list.get(position).getLogisInfo().getLogisPrice())*(order_list.get(position).getOrderGoodTotalWeight())+"元");
		hv.user_order_total_money.setText("总金额:￥"+order_list.get(position).getOrderTotalPrice()+"元");
		
		// A null tracking number, the not-filled marker, or an empty string all show the
		// placeholder instead of a number.
		if(order_list.get(position).getOrderLogisNum() == null || order_list.get(position).getOrderLogisNum().equals("未填写") || order_list.get(position).getOrderLogisNum().equals(""))
		{
			hv.user_order_logis_name.setText("发货:"+order_list.get(position).getLogisInfo().getLogisName()+"【单号未填写】");
		}
		else
		{
			hv.user_order_logis_name.setText("发货:"+order_list.get(position).getLogisInfo().getLogisName()+"【"+order_list.get(position).getOrderLogisNum()+"】");
		}
		
		hv.user_order_createDate.setText("生成时间:"+order_list.get(position).getCreateDate());
		// Three flags are joined with "--" in a fixed order: completion, then payment, then
		// shipping.
		StringBuffer status_buffer = new StringBuffer("订单状态:");
		
		
		if(order_list.get(position).getOrderStatus())
		{
			status_buffer.append("已完成--");
		}
		else
		{
			status_buffer.append("未完成--");
		}
		
		
		if(order_list.get(position).getPaymentStatus())
		{
			status_buffer.append("已付款--");
		}
		else
		{
			status_buffer.append("未付款--");
		}
		
		if(order_list.get(position).getShipStatus())
		{
			status_buffer.append("已发货");
		}
		else
		{
			status_buffer.append("未发货");
		}
		

		
		hv.user_order_status.setText(status_buffer.toString());
		
		hv.main_style_img.setImageResource(R.drawable.icon_arrow_gray);
		
		return convertView;
	}

	class HolderView {
		
		CheckBox order_item_select;
		
		TextView user_order_id;
		
		TextView user_order_total_count;
		
		TextView user_order_total_money;

		TextView user_order_logis_name;

		TextView user_order_status;
		
		TextView user_order_createDate;

		Button user_order_detail_button;
		
		ImageView main_style_img;
	}
	
	
	
	/**
	 * Only the checkbox id is handled. Its tag holds the row position as an Integer.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_item_select:
			if (getListener() != null) {
				getListener().onCheckCartItem(
						(Integer) v.getTag(),
						((CheckBox) v).isChecked());
			}
			break;
			
		default:
			break;
		}
	}

}
