/*
 * Lists a user's ordered items with name, unit price, quantity, total and date, plus buttons that
 * lead to reviewing the item or to the good's details. On a cache miss, getView shows a
 * placeholder and calls downloadImageBitmap, which records an empty ImageInfo and asks
 * DataCacheManager for the bitmap with this adapter as the BitmapCacheListener. onFinish stores
 * the bitmap and posts GET_BITMAP_OK to handle, whose notifyDataSetChanged redraws the rows so
 * they find the bitmap. Button clicks carry the row position as a tag and are forwarded by view id
 * to the matching listener.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.GoodImageInfo;
import cn.sylavik.bean.OrderItemInfo;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norvilia.android.tsou.datacache.BitmapCacheListener;
import norvilia.android.tsou.datacache.DataCacheManager;
import norvilia.android.tsou.listener.GotoGoodDetailButtonlistener;
import norvilia.android.tsou.listener.GotoPinglunButtonListener;

public class UserGoodListAdapter extends BaseAdapter implements BitmapCacheListener,OnClickListener
{
	private static final String TAG = "UserGoodListAdapter";

	private static final int GET_BITMAP_OK = 5001;
	
	private List<OrderItemInfo> user_item_list = new ArrayList<OrderItemInfo>();
	
	private LayoutInflater mInflater;
	
	/**
	 * Keyed by image file name. An entry with a null bitmap means a request is pending or returned
	 * nothing, so getView shows the placeholder without asking again. ClearList leaves this map
	 * alone, so bitmaps survive list reloads.
	 */
	private Map<String, ImageInfo> downloaddata = new HashMap<String, ImageInfo>();
	
	private Context mContext;

	private GotoPinglunButtonListener goto_pinglun_listener;
	
	public GotoPinglunButtonListener getGoto_pinglun_listener()
	{
		return goto_pinglun_listener;
	}

	public void setGoto_pinglun_listener(GotoPinglunButtonListener goto_pinglun_listener)
	{
		this.goto_pinglun_listener = goto_pinglun_listener;
	}

	private GotoGoodDetailButtonlistener goto_gooddetail_listener;
	
	public GotoGoodDetailButtonlistener getGoto_gooddetail_listener() 
	{
		return goto_gooddetail_listener;
	}

	public void setGoto_gooddetail_listener(
			GotoGoodDetailButtonlistener goto_gooddetail_listener) 
	{
		this.goto_gooddetail_listener = goto_gooddetail_listener;
	}

	/**
	 * Built with no Looper argument, so it runs on the looper of the thread that created the
	 * adapter, whichever thread calls onFinish.
	 */
	Handler handle = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case GET_BITMAP_OK:
				UserGoodListAdapter.this.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}

	};

	public UserGoodListAdapter(Context context)
	{
		super();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Appends to the current items, so callers use ClearList first to replace them.
	 */
	public void SetDataList(List<OrderItemInfo> list)
	{
		this.user_item_list.addAll(list);
		
		notifyDataSetChanged();
	}
	
	public List<OrderItemInfo> GetDataList()
	{
		return user_item_list;		
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the view catches up on the next notify, for example
	 * from SetDataList.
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

	class HolderView
	{
		ImageView good_image;
		
		TextView good_name;
		
		TextView good_price;
		
		TextView user_goumai_count;
		
		TextView user_goumai_total_money;
		
		TextView item_createDate;
		
		Button goto_good_detail_button;
		
		Button goto_pinglun_button;
		
		ImageView main_style_img;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		HolderView holder;
		if(convertView==null)
		{
			holder = new HolderView();
			
			convertView = mInflater.inflate(R.layout.user_order_item, null);
			
			holder.good_image = (ImageView)convertView.findViewById(R.id.good_image);
			
			holder.good_name = (TextView)convertView.findViewById(R.id.good_name);
			
			holder.good_price = (TextView)convertView.findViewById(R.id.good_price);
			
			holder.user_goumai_count = (TextView)convertView.findViewById(R.id.good_count);
			
			holder.user_goumai_total_money = (TextView)convertView.findViewById(R.id.total_price);
			
			holder.item_createDate = (TextView)convertView.findViewById(R.id.item_createDate);
			
			holder.goto_pinglun_button = (Button)convertView.findViewById(R.id.goto_pinglun_button);
			
			holder.goto_good_detail_button = (Button)convertView.findViewById(R.id.goto_good_detail_button);	
			
			holder.main_style_img = (ImageView)convertView.findViewById(R.id.main_style_img);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (HolderView)convertView.getTag();
		}
		
		
		holder.good_name.setText("商品名称:"+user_item_list.get(position).getGoodInfo().getGoodName());
		
		holder.good_price.setText("商品单价:￥"+user_item_list.get(position).getGoodInfo().getGoodPrice().toString()+"元");
		
		holder.user_goumai_count.setText("购买数量:"+user_item_list.get(position).getGoodsNum());
		
		// The total is unit price times quantity; for example, 12.5 and 3 give 37.5 before the
		// unit suffix.
		holder.user_goumai_total_money.setText("购买总价:"+user_item_list.get(position).getGoodInfo().getGoodPrice() * user_item_list.get(position).getGoodsNum().intValue()+"元");
		
		holder.item_createDate.setText("购买时间:"+user_item_list.get(position).getItem_createDate());
		
		holder.goto_pinglun_button.setTag(position);
		holder.goto_pinglun_button.setOnClickListener(this);
		
		holder.goto_good_detail_button.setTag(position);
		holder.goto_good_detail_button.setOnClickListener(this);
		
		holder.main_style_img.setImageResource(R.drawable.icon_array);
		
		// Items without images all share this key, so one cache entry and one request serve every
		// such row.
		String logo_url = "default_image.jpg";
		
		if(user_item_list.get(position).getGoodInfo().getGoodImageInfo_list() != null && user_item_list.get(position).getGoodInfo().getGoodImageInfo_list().size() != 0)
		{
			logo_url = ((GoodImageInfo)user_item_list.get(position).getGoodInfo().getGoodImageInfo_list().get(0)).getImageUrl();		
			
			// Keeps only the text after the last slash as the cache key, so a/b/c.jpg becomes
			// c.jpg and two paths ending in the same file name share one entry; a path with no
			// slash stays whole, since lastIndexOf returns -1.
			logo_url = logo_url.substring(logo_url.lastIndexOf("/") + 1, logo_url.length());
		}
		
		ImageInfo imageinfo = (ImageInfo)downloaddata.get(logo_url);
		
		if(imageinfo != null && imageinfo.bitmap != null)
		{
			holder.good_image.setImageBitmap(imageinfo.bitmap);
		}
		else if(imageinfo != null && imageinfo.bitmap == null)
		{
			holder.good_image.setImageResource(R.drawable.default_image);
		}
		else
		{
			holder.good_image.setImageResource(R.drawable.default_image);
			
			downloadImageBitmap(logo_url, this);
		}
		
		return convertView;
	}

	// ----------- 获得图片 ---------------------------------------------------
	private void downloadImageBitmap(String logo, BitmapCacheListener listener)
	{
		// The entry is registered before the request, which lets onFinish find it and blocks
		// repeat requests while the download is outstanding; an existing entry is answered at once
		// through the listener with whatever bitmap it holds.
		ImageInfo imageinfo = (ImageInfo) downloaddata.get(logo);
		if (imageinfo == null)
		{
			imageinfo = new ImageInfo();
			downloaddata.put(logo, imageinfo);
			DataCacheManager.getInstance().getBitmap(logo, 3, listener);
		}
		else
		{
			listener.onFinish(logo, imageinfo.bitmap);
		}
	}

	@Override
	public void onFinish(String key, Bitmap bitmap)
	{
		// Relies on downloadImageBitmap having put an entry for this key; a null bitmap is stored
		// as well, leaving the placeholder on later binds.
		ImageInfo imageinfo = (ImageInfo) downloaddata.get(key);
		imageinfo.bitmap = bitmap;
		handle.sendEmptyMessage(GET_BITMAP_OK);
	}


	@Override
	public void onClick(View v)
	{
		// Each button's tag holds the row position set in getView, and a null listener ignores the
		// click.
		switch(v.getId())
		{
			case R.id.goto_pinglun_button:
				if(goto_pinglun_listener!=null)
				{
					goto_pinglun_listener.onClickGotoPingLun((Integer)v.getTag());
				}
				break;
				
			case R.id.goto_good_detail_button:
				if(goto_gooddetail_listener!=null)
				{
					goto_gooddetail_listener.onClickGotoGoodDetail((Integer)v.getTag());
				}
				break;
		}
		
	}	
	
	class ImageInfo
	{
		Bitmap bitmap;
	}
	
}
