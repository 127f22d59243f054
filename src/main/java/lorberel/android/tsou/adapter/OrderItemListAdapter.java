/*
 * Binds a list of order line items to rows of the order_detail_item layout. SetDataList appends to
 * the internal list and refreshes the view. getView reuses recycled rows through a HolderView
 * stored in the row's tag, then fills in the name, an optional attribute line, the unit price, the
 * count and the line total. It loads the first product image only when the shared preference's
 * loadImage field is the string "true". setUser_item_list and ClearList change the list without
 * refreshing the view, so callers must call notifyDataSetChanged themselves.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylavik.bean.GoodImageInfo;
import cn.sylavik.bean.OrderItemInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import norvilia.android.tsou.tuils.MyPreference;

public class OrderItemListAdapter extends BaseAdapter
{
	/**
	 * Log output from this adapter appears under the same tag string as ProductCartAdapter.
	 */
	private static final String TAG = "ProductCartAdapter";
	
	private Context mContext;

	private LayoutInflater mInflater;
	
    private static final int GET_BITMAP_OK = 5001;
	
	/**
	 * Backing list for every row. It starts empty and grows only through SetDataList unless it is
	 * replaced by setUser_item_list.
	 */
	private List<OrderItemInfo> order_item_list = new ArrayList<OrderItemInfo>();
	
	/**
	 * Read on every getView call. It must be non-null, and its loadImage field is compared against
	 * "true".
	 */
	private MyPreference mPreference;

	public OrderItemListAdapter(Context c,MyPreference mPreference) {
		this.mContext = c;
		this.mInflater = LayoutInflater.from(mContext);
		this.mPreference = mPreference;
	}


	/**
	 * Appends rather than replaces, so passing the same list twice shows each item twice.
	 */
	public void SetDataList(List<OrderItemInfo> data_list)
	{
		order_item_list.addAll(data_list);
		this.notifyDataSetChanged();
	}
	
	
	public List<OrderItemInfo> getUser_item_list() {
		return order_item_list;
	}


	/**
	 * Swaps in the caller's list object itself, so later changes the caller makes to it show up
	 * here without any refresh being triggered.
	 */
	public void setUser_item_list(List<OrderItemInfo> user_item_list) {
		this.order_item_list = user_item_list;
	}


	/**
	 * Empties the list without notifying, so the ListView keeps showing stale rows until
	 * notifyDataSetChanged is called.
	 */
	public void ClearList()
	{
		order_item_list.clear();
	}

	@Override
	public int getCount() 
	{
		return order_item_list.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return order_item_list.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The row id is simply the position, so ids shift whenever items are added or removed
		// ahead of a row.
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		HolderView hv = null;
		// Inflates a new row only when there is no recycled view, and keeps the looked-up child
		// views in the tag so later binds skip findViewById.
		if (convertView == null) {
			hv = new HolderView();
			convertView = mInflater.inflate(R.layout.order_detail_item, null);
			hv.good_image = (ImageView) convertView.findViewById(R.id.good_image);
			hv.good_name = (TextView) convertView.findViewById(R.id.good_name);
			hv.good_param = (TextView) convertView.findViewById(R.id.good_param);
			hv.good_price = (TextView) convertView.findViewById(R.id.good_price);
			hv.good_count = (TextView) convertView.findViewById(R.id.good_count);
			hv.good_total_money = (TextView) convertView.findViewById(R.id.total_price);
			hv.good_param_layout = (LinearLayout) convertView.findViewById(R.id.good_param_layout);
			convertView.setTag(hv);
		} else {
			hv = (HolderView) convertView.getTag();
		}
		
		// Each item must have a non-null GoodInfo, since the name, price and image are all read
		// through it.
		hv.good_name.setText(order_item_list.get(position).getGoodInfo().getGoodName());
		
		//判断商品的购买规格是否为空,应该是判断属性的键名和属性值
		boolean shuxing_is_null = order_item_list.get(position).getShuxingKey() == null 
		|| order_item_list.get(position).getShuxingKey().equals("");
		
		if(!shuxing_is_null)
		{
			//购买商品指定了某种规格,那么就显示出来 形如   口味:甜,尺寸:大
			
			Log.e(TAG, "key=" + order_item_list.get(position).getShuxingKey());
			Log.e(TAG, "value=" + order_item_list.get(position).getShuxingValue());
			
			// Keys and values are comma-separated lists paired by index. For example, key
			// "color,size" with value "red" gives "color:red-size:". A missing value becomes
			// empty, and a null value string is treated like "".
			StringBuffer good_param_buffer = new StringBuffer();
			String [] shuxing_key = order_item_list.get(position).getShuxingKey().split(",");
			String shuxing_value_text = order_item_list.get(position).getShuxingValue();
			String [] shuxing_value = (shuxing_value_text == null ? "" : shuxing_value_text).split(",");
			if(shuxing_key != null && shuxing_key.length > 0)
			{
				for(int i=0;i<shuxing_key.length;i++)
				{
					String value_i = i < shuxing_value.length ? shuxing_value[i] : "";
					//当前元素为最后一个元素,那么就不加横线了
					if(i == shuxing_key.length-1)
					{
						good_param_buffer.append(shuxing_key[i]+":"+value_i);
					}
					else
					{
						good_param_buffer.append(shuxing_key[i]+":"+value_i+"-");
					}
					
				}
			}
			hv.good_param.setText(good_param_buffer.toString());
					
			// Visibility is set on both branches because a recycled row may still carry the state
			// left by another item.
			hv.good_param_layout.setVisibility(View.VISIBLE);
		}
		else
		{
			//任务规格参数为空,那么就不显示参数那一栏
			hv.good_param_layout.setVisibility(View.GONE);
		}
		
		
		
		
		
		hv.good_price.setText("￥"+order_item_list.get(position).getGoodInfo().getGoodPrice().toString()+"元");
		
		hv.good_count.setText(order_item_list.get(position).getGoodsNum()+"件");
		
		//计算当前商品的总价
		float good_total_money_scale = order_item_list.get(position).getGoodsNum().intValue() * order_item_list.get(position).getGoodInfo().getGoodPrice();
		
		//保留两位数
		DecimalFormat fnum = new DecimalFormat("##0.00");
		String money_text =  fnum.format(good_total_money_scale);
		
		hv.good_total_money.setText("￥"+money_text+"元");

		
		String image_url = "";
		// With no image list, or an empty one, a fixed default file name is used.
		if(order_item_list.get(position).getGoodInfo().getGoodImageInfo_list() == null || order_item_list.get(position).getGoodInfo().getGoodImageInfo_list().size() == 0)
		{
			image_url = "default_image.jpg";
		}
		else
		{
			image_url = ((GoodImageInfo) order_item_list.get(position).getGoodInfo().getGoodImageInfo_list().get(0)).getImageUrl();
			// Keeps only the part after the last "/". For example, "a/b/c.jpg" becomes "c.jpg",
			// and a URL with no slash is kept whole because lastIndexOf returns -1.
			image_url=image_url.substring(image_url.lastIndexOf("/")+1,image_url.length());
		}
		
		
		Log.e(TAG,"当前 mPreference.loadImage="+mPreference.loadImage);
		if(mPreference.loadImage.equals("true"))
		{
			// The image address is built from a fixed prefix plus the file name worked out above.
			ImageLoader.getInstance().displayImage("http://shop-images.example/3gbuilder/shop_image/"+image_url, hv.good_image);
		}
		
		return convertView;
	}

	/**
	 * Caches one row's child views. It is created once per inflated row and reused through the
	 * view tag.
	 */
	class HolderView 
	{
		ImageView good_image;
		TextView good_name;
		TextView good_param;
		TextView good_price;
		TextView good_count;
		TextView good_total_money;
		LinearLayout good_param_layout;
	}
}
