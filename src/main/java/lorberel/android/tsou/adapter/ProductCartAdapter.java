/*
 * Backs the shopping-cart list. Each row has a select checkbox, an image, a name, optional
 * attribute text, a rounded price, a count, and plus and minus buttons. SetDataList appends items
 * and resets the checked entry for every position to false. getView tags each clickable view with
 * its row position and points all of them at this adapter. onClick then sends the click, by view
 * id, to one of three listeners: the image goes to the detail listener, the checkbox to the check
 * listener along with its state, and the plus and minus buttons to the count listener with 0 or 1.
 * Images load only when the preference's loadImage field is "true".
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.CartInfo;
import cn.sylavik.bean.GoodImageInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norvilia.android.tsou.listener.GotoGoodDetailButtonlistener;
import norvilia.android.tsou.listener.OnCheckCartItemListener;
import norvilia.android.tsou.listener.UpdateItemCountListener;
import norvilia.android.tsou.tuils.MyPreference;

/**
 * 用于加载购物车中的数据
 *
 */

public class ProductCartAdapter extends BaseAdapter implements View.OnClickListener
{
	private static final String TAG = "ProductCartAdapter";
	
	private Context mContext;

	private LayoutInflater mInflater;
	
	
	/**
	 * Backing list for every row. getView indexes it by position.
	 */
	private List<CartInfo> user_item_list = new ArrayList<CartInfo>();
	
	
	/**
	 * Receives checkbox toggles. A null listener means toggles are ignored.
	 */
	private OnCheckCartItemListener check_item_listener;
	
	/**
	 * Receives plus and minus clicks with an action code and the row position.
	 */
	private UpdateItemCountListener update_count_listener;
	
	/**
	 * Receives image clicks with the row position.
	 */
	private GotoGoodDetailButtonlistener goto_detail_listener;
	
	private MyPreference mPreference;

	
	public ProductCartAdapter(Context c,MyPreference mPreference) {
		this.mContext = c;
		this.mInflater = LayoutInflater.from(mContext);
		this.mPreference = mPreference;
	}

	/**
	 * Public position-to-checked map. getView unboxes the entry for each row, so every position
	 * shown needs one.
	 */
	public Map<Integer, Boolean> item_is_checked = new HashMap<Integer, Boolean>();
	
	
	public OnCheckCartItemListener getCheck_item_listener() {
		return check_item_listener;
	}

	public void setCheck_item_listener(OnCheckCartItemListener check_item_listener) {
		this.check_item_listener = check_item_listener;
	}
	
	
	

	public UpdateItemCountListener getUpdate_count_listener() {
		return update_count_listener;
	}

	public void setUpdate_count_listener(UpdateItemCountListener update_count_listener) {
		this.update_count_listener = update_count_listener;
	}
	
	

	public GotoGoodDetailButtonlistener getGoto_detail_listener() {
		return goto_detail_listener;
	}

	public void setGoto_detail_listener(
			GotoGoodDetailButtonlistener goto_detail_listener) {
		this.goto_detail_listener = goto_detail_listener;
	}

	/**
	 * Unlike an append-only reset, the loop clears every position, not just the new ones. For
	 * example, with 2 checked items and 1 appended, all 3 end up unchecked.
	 */
	public void SetDataList(List<CartInfo> data_list)
	{
		user_item_list.addAll(data_list);
		
		//默认全部没有选中
		for (int i = 0; i < user_item_list.size(); i++) 
		{
			item_is_checked.put(i, false);
		}
		
		this.notifyDataSetChanged();
	}
	
	
	
	
	
	public List<CartInfo> getUser_item_list() {
		return user_item_list;
	}

	/**
	 * Replaces the list with the caller's object without refreshing, and leaves item_is_checked as
	 * it was.
	 */
	public void setUser_item_list(List<CartInfo> user_item_list) {
		this.user_item_list = user_item_list;
	}

	/**
	 * Empties the list without notifying and without touching item_is_checked.
	 */
	public void ClearList()
	{
		user_item_list.clear();
	}
	
	@Override
	public int getCount() 
	{
		return user_item_list.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return user_item_list.get(position);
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
			convertView = mInflater.inflate(R.layout.product_cart_item3, null);
			hv.good_select = (CheckBox) convertView.findViewById(R.id.good_select);
			hv.good_image = (ImageView) convertView.findViewById(R.id.good_image);
			hv.good_name = (TextView) convertView.findViewById(R.id.good_name);
			hv.good_shuxing_text = (TextView) convertView.findViewById(R.id.good_shuxing_text);
			hv.good_price = (TextView) convertView.findViewById(R.id.good_price);
			hv.good_count = (TextView) convertView.findViewById(R.id.good_count);
			hv.add_count_button = (ImageView) convertView.findViewById(R.id.add_count_button);
			hv.minus_count_button = (ImageView) convertView.findViewById(R.id.minus_count_button);
			convertView.setTag(hv);
		} else {
			hv = (HolderView) convertView.getTag();
		}
		
		hv.good_name.setText(user_item_list.get(position).getCartName());
		//判断商品的购买规格是否为空,应该是判断属性的键名和属性值
		boolean shuxing_is_null = user_item_list.get(position).getShuxingKey() == null 
		|| user_item_list.get(position).getShuxingKey().equals("");
		
		//四舍五入 保留两位小数
		float good_price_value = user_item_list.get(position).getCartPrice();
		// Rounds to two decimals. For example, 9.999 × 100 = 999.9, which rounds to 1000 and then
		// divides to 10.0. Float-to-string conversion then shows "￥10.0", not "10.00".
		float good_price_float = (float) (Math.round(good_price_value*100))/100;
		
		hv.good_price.setText("￥"+good_price_float);
		if(!shuxing_is_null)
		{
			//购买商品指定了某种规格,那么就显示出来 形如   口味:甜,尺寸:大
			
			Log.e(TAG, "key=" + user_item_list.get(position).getShuxingKey());
			Log.e(TAG, "value=" + user_item_list.get(position).getShuxingValue());
			
			StringBuffer good_param_buffer = new StringBuffer();
			// Keys and values are split on commas and paired by index. For example, key
			// "color,size" with value "red,L" gives "color:red-size:L". Values missing past the
			// end, or a null value string, become empty.
			String [] shuxing_key = user_item_list.get(position).getShuxingKey().split(",");
			String shuxing_value_text = user_item_list.get(position).getShuxingValue();
			String [] shuxing_value = (shuxing_value_text == null ? "" : shuxing_value_text).split(",");
			if(shuxing_key != null && shuxing_key.length > 0)
			{
				for(int i=0;i<shuxing_key.length;i++)
				{
					String value_item = i < shuxing_value.length ? shuxing_value[i] : "";
					//当前元素为最后一个元素,那么就不加横线了
					if(i == shuxing_key.length-1)
					{
						good_param_buffer.append(shuxing_key[i]+":"+value_item);
					}
					else
					{
						good_param_buffer.append(shuxing_key[i]+":"+value_item+"-");
					}
					
				}
			}
			hv.good_shuxing_text.setText(good_param_buffer.toString());
			// Visibility is set on both branches because rows are recycled between items.
			hv.good_shuxing_text.setVisibility(View.VISIBLE);
					
		}
		else
		{
			//任务规格参数为空,那么就不显示参数那一栏
			hv.good_shuxing_text.setVisibility(View.GONE);
		}
		
	
		
		hv.good_count.setText(""+user_item_list.get(position).getCartCount());
		

		// The checked state is restored from the map each bind, since a recycled checkbox keeps
		// its old state.
		hv.good_select.setChecked(item_is_checked.get(position));
		// Each clickable view gets the row position as an Integer tag, and onClick casts it back
		// to identify the row.
		hv.good_select.setTag(Integer.valueOf(position));
		hv.good_select.setOnClickListener(this);
		
		hv.add_count_button.setTag(Integer.valueOf(position));
		hv.add_count_button.setOnClickListener(this);
		
		hv.minus_count_button.setTag(Integer.valueOf(position));
		hv.minus_count_button.setOnClickListener(this);
		
		String image_url = "";
		//如果有图片
		if(user_item_list.get(position).getGoodInfo().getGoodImageInfo_list() != null && user_item_list.get(position).getGoodInfo().getGoodImageInfo_list().size() != 0)
		{
			// The first image's stored path is used when the item has any images; otherwise a
			// fixed fallback path is used.
			image_url = ((GoodImageInfo) user_item_list.get(position).getGoodInfo().getGoodImageInfo_list().get(0)).getImageUrl();
		}
		//如果没有图片
		else
		{
			image_url = "/3gbuilder/3gbuilder_image/5e59b8a26348121f.png";
		}
		
		
		//morenwtupian_1307584681375.jpg
		if(image_url.equals("morenwtupian_1307584681375.jpg"))
		{
			image_url = "http://shop-images.example/3gbuilder/3gbuilder_image/5e59b8a26348121f.png";
		}
		else
		{
			image_url = "http://shop-images.example/"+image_url;
		}
		
		
		Log.e(TAG, "当前mPreference.loadImage="+mPreference.loadImage);
		
		// When loading is off, no load is requested and the ImageView is left as it is.
		if(mPreference.loadImage.equals("true"))
		{
			//当前可以加载图片,那么就加载图片吧
			ImageLoader.getInstance().displayImage(image_url, hv.good_image);
		}
	
		hv.good_image.setTag(Integer.valueOf(position));
		hv.good_image.setOnClickListener(this);
		return convertView;
	}

	class HolderView 
	{
		ImageView good_image;
		CheckBox good_select;
		TextView good_name;
		TextView good_shuxing_text;
		TextView good_price;
		TextView good_count;
		
		ImageView add_count_button;
		ImageView minus_count_button;
		
	}

	/**
	 * All row clicks share this handler and are told apart by view id. Each case first checks that
	 * its listener is non-null.
	 */
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.good_image:
				if(getGoto_detail_listener() != null)
				{
					goto_detail_listener.onClickGotoGoodDetail((Integer)v.getTag());
				}
				break;
	
			case R.id.good_select:
				if (getCheck_item_listener() != null) {
					getCheck_item_listener().onCheckCartItem(
							(Integer) v.getTag(),
							((CheckBox) v).isChecked());
				}
				break;
			case R.id.add_count_button:
				
				if(getUpdate_count_listener() != null)
				{
					// Action code 0 is sent for the plus button and 1 for the minus button. The
					// listener decides how to change the count.
					getUpdate_count_listener().OnClickUpdateItemCount(0,(Integer)v.getTag());
				}
				
				break;
				
				
			case R.id.minus_count_button:
				
				if(getUpdate_count_listener() != null)
				{
					getUpdate_count_listener().OnClickUpdateItemCount(1,(Integer)v.getTag());
				}
				break;
				
			default:
				break;		
		
		}
		
	}
}
