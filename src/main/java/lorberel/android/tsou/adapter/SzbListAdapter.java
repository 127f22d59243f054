/*
 * Feeds a list view with ShuZiBaoContent entries that use two layouts: node rows show a node name,
 * and content rows show a title plus an image picked by type. SetDataList appends to the backing
 * list and ClearDataList empties it, and both call notifyDataSetChanged. getItemViewType returns
 * each item's is_node flag, so a recycled row has the same layout as the item it is reused for.
 * getView fills the holder and then, unless isInit is set, uses the loadImage preference and
 * isWifiActive to decide whether the shared ImageLoader fetches the item's image URL.
 */
package lorberel.android.tsou.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.ShuZiBaoContent;

import com.baidu.locTest.Location;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

import norvilia.android.tsou.tuils.MyPreference;

public class SzbListAdapter extends BaseAdapter
{
	private static final String TAG = "SzbListAdapter";

	private Context mContext;
	
	private LayoutInflater mInflater;
	
	private List<ShuZiBaoContent> content_list = new ArrayList<ShuZiBaoContent>();	
	/**
	 * The context must be an Activity whose Application is a Location, because getView casts it
	 * that way to reach the loadImage preference.
	 */
	public SzbListAdapter(Context context)
	{
		mContext = context;
		
		mInflater = LayoutInflater.from(mContext);			
	}
	private int lastItem = 0;
	
	/**
	 * While true, getView skips the whole image-loading block, so each row keeps the type drawable
	 * or whatever its recycled view already showed.
	 */
	private boolean isInit = false;
	
	public boolean isInit()
	{
		return isInit;
	}
	public void setInit(boolean isInit)
	{
		this.isInit = isInit;
	}
	/**
	 * Appends rather than replaces, so calling it twice with 10 items gives getCount 20;
	 * ClearDataList is the way to start over.
	 */
	public void SetDataList(List<ShuZiBaoContent> list)
	{
		content_list.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the backing list itself, not a copy, so edits through it change what the adapter
	 * shows.
	 */
	public List<ShuZiBaoContent> getDataList() {
		return content_list;
	}		

	public void ClearDataList()
	{
		content_list.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return content_list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return (Object) content_list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	class HolderView
	{		
		ImageView content_image;
		
		TextView content_title;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		HolderView holder;
		// A row is inflated only when the list view has no recycled view of this item's type, and
		// the layout follows getIs_node: 1 gives a node row and 0 a content row.
		if(convertView == null)
		{
			holder = new HolderView();
			
			if(content_list.get(position).getIs_node() == 1)
			{
				convertView = mInflater.inflate(R.layout.hzw_szb_node_item, null);
				
				holder.content_title = (TextView)convertView.findViewById(R.id.node_title);
				
				holder.content_image = (ImageView)convertView.findViewById(R.id.content_image);
			}
			else if(content_list.get(position).getIs_node() == 0)
			{
				convertView = mInflater.inflate(R.layout.hzw_szb_item, null);
				
				holder.content_title = (TextView)convertView.findViewById(R.id.content_title);
				
				holder.content_image = (ImageView)convertView.findViewById(R.id.content_image);
			}
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (HolderView)convertView.getTag();
		}
		
		
		if(content_list.get(position).getIs_node() == 0 )
		{
			 Log.d(TAG, "item=0执行");
			 Log.d(TAG, "content_list.get(position).getType()="+content_list.get(position).getType());
			
			 // Types 1 to 5 each map to a placeholder drawable; any other type leaves the image
			 // untouched, so a recycled row keeps the previous item's picture.
			 if(content_list.get(position).getType() == 1)
				 holder.content_image.setImageResource(R.drawable.hzrb_list_image);
			 else if(content_list.get(position).getType() == 2)
				 holder.content_image.setImageResource(R.drawable.dskb_list_image);
			 else if (content_list.get(position).getType() == 3)
				 holder.content_image.setImageResource(R.drawable.mrsb_list_image);
			 else if (content_list.get(position).getType() == 4)
				 holder.content_image.setImageResource(R.drawable.dszb_list_image);
			 else if (content_list.get(position).getType() == 5)
				 holder.content_image.setImageResource(R.drawable.cb_list_image);
			 
			 holder.content_title.setText(content_list.get(position).getTitle());
		}
		else if(content_list.get(position).getIs_node() == 1)
		{
			holder.content_title.setText(content_list.get(position).getNode_name());
		}		
		
		holder.content_image.setTag(position);
		
		{
			Log.d(TAG, "isInit="+isInit);
			if(isInit == false)
			{
				// The preference is read on every bind, so a change to loadImage applies to the
				// next drawn row without rebuilding the adapter.
				MyPreference mPreference = ((Location)((Activity)mContext).getApplication()).mPreference;
				
				
				// A missing loadImage key counts as "true"; in that case a network image is
				// fetched only while Wi-Fi is connected, and otherwise the row keeps the image it
				// already had.
				if(mPreference.sPreferences.getString("loadImage", "true").equals("true"))
				{
					// With image loading enabled, only load over Wi-Fi
					if(isWifiActive(mContext))
					{
						if(content_list.get(position).getImageurl() != null && !content_list.get(position).getImageurl().equals(""))
						{
							ImageLoader.getInstance().displayImage(content_list.get(position).getImageurl(), holder.content_image);
						}
						else
						{
							if(content_list.get(position).getType() == 1)
								 holder.content_image.setImageResource(R.drawable.hzrb_list_image);
							 else if(content_list.get(position).getType() == 2)
								 holder.content_image.setImageResource(R.drawable.dskb_list_image);
							 else if (content_list.get(position).getType() == 3)
								 holder.content_image.setImageResource(R.drawable.mrsb_list_image);
							 else if (content_list.get(position).getType() == 4)
								 holder.content_image.setImageResource(R.drawable.dszb_list_image);
							 else if (content_list.get(position).getType() == 5)
								 holder.content_image.setImageResource(R.drawable.cb_list_image);	
						}
					}
				}
				else
				{
					// Any other preference value fetches the image URL whatever the network state,
					// with the same type-drawable fallback for a null or empty URL.
					if(content_list.get(position).getImageurl() != null && !content_list.get(position).getImageurl().equals(""))
					{
						ImageLoader.getInstance().displayImage(content_list.get(position).getImageurl(), holder.content_image);
					}
					else
					{
						if(content_list.get(position).getType() == 1)
							 holder.content_image.setImageResource(R.drawable.hzrb_list_image);
						 else if(content_list.get(position).getType() == 2)
							 holder.content_image.setImageResource(R.drawable.dskb_list_image);
						 else if (content_list.get(position).getType() == 3)
							 holder.content_image.setImageResource(R.drawable.mrsb_list_image);
						 else if (content_list.get(position).getType() == 4)
							 holder.content_image.setImageResource(R.drawable.dszb_list_image);
						 else if (content_list.get(position).getType() == 5)
							 holder.content_image.setImageResource(R.drawable.cb_list_image);	
					}
				}
			}
		}
		
		return convertView;
	}
	/**
	 * Scans every network the system reports and returns true at the first one whose type name is
	 * WIFI and that is connected; a null service or null network array yields false.
	 */
	public static boolean isWifiActive(Context icontext) {
		ConnectivityManager connectivity = (ConnectivityManager) icontext.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {

						return true;
					}
				}
			}
		}
		return false;
	}
	

	@Override
	public int getItemViewType(int position) {
		// Uses is_node directly as the view type, so it has to be 0 or 1 to stay within the two
		// types declared below.
		return ((ShuZiBaoContent)getItem(position)).getIs_node();
	}
 
	@Override
	public int getViewTypeCount() {
		 return 2;  //只有2种Item
	}
}
