/*
 * Shows goods in a list, each row with a selection checkbox, the name, a discounted price and the
 * first image. The adapter is itself the click listener for both the checkbox and the image. Each
 * of those views carries its row position as a tag, and onClick forwards that position by view id
 * to OnCheckCartItemListener or GotoGoodDetailButtonlistener. Checkbox states live in
 * item_is_checked keyed by position; SetDataList resets them and getView reads them back onto
 * recycled rows.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.GoodImageInfo;
import cn.sylavik.bean.GoodInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norvilia.android.tsou.listener.GotoGoodDetailButtonlistener;
import norvilia.android.tsou.listener.OnCheckCartItemListener;
import norvilia.android.tsou.tuils.MyPreference;

public class TuanGouListAdapter  extends BaseAdapter implements OnClickListener
{
	private static final String TAG = "TuanGouListAdapter";

	private Context mContext;
	
	private LayoutInflater mInflater;
	
	private List<GoodInfo> good_list = new ArrayList<GoodInfo>();
	
	private GotoGoodDetailButtonlistener goto_detail_listener;
	
	public GotoGoodDetailButtonlistener getGoto_detail_listener()
	{
		return goto_detail_listener;
	}


	public void setGoto_detail_listener(
			GotoGoodDetailButtonlistener goto_detail_listener)
	{
		this.goto_detail_listener = goto_detail_listener;
	}

	/**
	 * Maps position to checked state and is read by getView for every row. Each shown position
	 * needs an entry, because the Boolean is unboxed when passed to setChecked. Nothing in this
	 * class sets an entry to true.
	 */
	public Map<Integer, Boolean> item_is_checked = new HashMap<Integer, Boolean>();
	
	private OnCheckCartItemListener listener;
	
	public OnCheckCartItemListener getListener() {
		return listener;
	}
	public void setListener(OnCheckCartItemListener listener) {
		this.listener = listener;
	}
	private MyPreference mPreference;
	
	public TuanGouListAdapter(Context context,MyPreference mPreference)
	{
		mContext = context;
		
		mInflater = LayoutInflater.from(mContext);
		
		this.mPreference = mPreference;
	}
	
	/**
	 * Appends the new goods and then marks every position, old and new, unchecked, so earlier
	 * selections are lost; for example, 5 existing plus 3 new gives entries 0 to 7, all false.
	 */
	public void SetDataList(List<GoodInfo> list)
	{
		good_list.addAll(list);
		
		for(int i=0;i<good_list.size();i++)
		{
			item_is_checked.put(i, false);
		}
		
		notifyDataSetChanged();
	}
	
	public List<GoodInfo> GetDataList()
	{
		return good_list;
	}
	
	/**
	 * Leaves item_is_checked untouched; the next SetDataList overwrites those entries starting
	 * from position 0.
	 */
	public void ClearDataList()
	{
		good_list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return good_list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return (Object)good_list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	class HolderView
	{
		CheckBox good_select;
		
		ImageView tuangou_image;		
		
		TextView tuangou_name;
		
		TextView true_price;		
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HolderView holder;
		
		if(convertView==null)
		{
			holder = new HolderView();
			
			convertView = mInflater.inflate(R.layout.tuangou_item, null);
			
			holder.good_select = (CheckBox)convertView.findViewById(R.id.good_select);
			
			holder.tuangou_image = (ImageView)convertView.findViewById(R.id.tuangou_image);
			
			holder.tuangou_name = (TextView)convertView.findViewById(R.id.tuangou_name);
			
			holder.true_price = (TextView)convertView.findViewById(R.id.true_price);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (HolderView)convertView.getTag();
		}
		
		// The tag and listener are reset on every bind because a recycled checkbox still carries
		// its old row's position.
		holder.good_select.setTag(position);
		holder.good_select.setOnClickListener(this);
		holder.good_select.setChecked(item_is_checked.get(position));
		
		holder.tuangou_name.setText(good_list.get(position).getGoodName());
		Log.e(TAG, "good_list.getposition.getgoodprice="+good_list.get(position).getGoodPrice());
		Log.e(TAG, "good_list.get(position).getGoodSaleRate()="+good_list.get(position).getGoodSaleRate());
		// Shows price times sale rate after the currency sign; for example, price 100 at rate 0.8
		// shows 80.
		holder.true_price.setText("￥"+good_list.get(position).getGoodPrice()*good_list.get(position).getGoodSaleRate());
		
		
		holder.tuangou_image.setTag(position);
		holder.tuangou_image.setOnClickListener(this);
		
		String logo_url = null;
		
		// Takes only the good's first image; a null or empty image list leaves logo_url null.
		if(good_list.get(position).getGoodImageInfo_list() != null && good_list.get(position).getGoodImageInfo_list().size()>0)
		{
			logo_url = ((GoodImageInfo)good_list.get(position).getGoodImageInfo_list().get(0)).getImageUrl();
		}
		
		// A relative path is prefixed with the image host, while a null path or that one specific
		// file name falls back to a fixed default image address.
		if(logo_url != null && !logo_url.equals("morenwtupian_1307584681375.jpg"))
		{
			logo_url = "http://images.example"+logo_url;
		}
		else
		{
			logo_url = "http://images.example/3gbuilder/3gbuilder_image/5e59b8a26348121f.png";
		}
		
		Log.e(TAG, "当前 mPreference.loadImage="+mPreference.loadImage);

		// With any value other than "true" no image is set, so a recycled row keeps the previous
		// good's picture.
		if(mPreference.loadImage.equals("true"))
		{
			ImageLoader.getInstance().displayImage(logo_url, holder.tuangou_image);
		}
		return convertView;
	}

	
	@Override
	public void onClick(View v)
	{
		// The tag set in getView supplies the position, and a listener left null makes the click
		// do nothing.
		switch(v.getId())
		{
			case R.id.good_select:
				if(getListener() != null)
				{
					getListener().onCheckCartItem((Integer)v.getTag(), ((CheckBox)v).isChecked());
				}				
				break;
				
			case R.id.tuangou_image:
				if(getGoto_detail_listener() != null)
				{
					getGoto_detail_listener().onClickGotoGoodDetail((Integer)v.getTag());
				}
				break;
		}
		
	}
	
	
	class ImageInfo
	{
		Bitmap bitmap;
	}
}
