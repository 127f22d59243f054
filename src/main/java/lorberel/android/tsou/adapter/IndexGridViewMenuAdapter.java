/*
 * Backs a grid of GoodInfo items, appended by SetDataList and removed by ClearList. getView
 * recycles cells through a tag-stored holder, sets the name, price and a fixed period text, and
 * sizes the picture and its lower strip from the screen metrics in AdvDataShare. It then loads the
 * first product picture, if any, from a fixed host prefix.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylavik.bean.GoodImageInfo;
import cn.sylavik.bean.GoodInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

//首页GridView菜单列表适配器
public class IndexGridViewMenuAdapter extends BaseAdapter
{
	private static final String TAG = "IndexGridViewMenuAdapter";
	private Context mContext;
	private List<GoodInfo> data_list = new ArrayList<GoodInfo>();
	private LayoutInflater mInflater;

	public IndexGridViewMenuAdapter(Context context)
	{
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void SetDataList(List<GoodInfo> list)
	{
		data_list.addAll(list);
		notifyDataSetChanged();
	}

	public List<GoodInfo> GetDataList()
	{
		return data_list;
	}

	public void ClearList()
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
		HolderView holder = null;
		if(convertView == null)
		{
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.index_gridview_item,
					null);
			holder.image = (ImageView)convertView.findViewById(R.id.image);
			holder.good_title = (TextView)convertView.findViewById(R.id.good_title);
			holder.good_price = (TextView)convertView.findViewById(R.id.good_price);
			holder.good_time = (TextView)convertView.findViewById(R.id.good_time);
			holder.image_down_layout = (LinearLayout)convertView.findViewById(R.id.image_down_layout);
			convertView.setTag(holder);
		}else
		{
			holder = (HolderView)convertView.getTag();
		}
		//元素赋值
		holder.good_title.setText(data_list.get(position).getGoodName());
		// The price is shown after the fixed prefix "抢购价:".
		holder.good_price.setText("抢购价:"+data_list.get(position).getGoodPrice());
		holder.good_time.setText("2014.07.22-07.29");
		//根据屏幕计算图片大小,
		FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams)holder.image.getLayoutParams();
		// Converts 25 dp to pixels (dpi * 25 / 160), subtracts it from the screen width and halves
		// the rest. For example, width 1080 at 480 dpi gives (1080 - 75) / 2 = 502.5, truncated to
		// 502.
		lps.width = (int) ((AdvDataShare.SCREEN_WIDTH - (AdvDataShare.SCREEN_DENSITY_DPI*25)/(double)160)/(double)2);
		// Keeps a 289:192 aspect ratio, so a width of 502 gives 502 * 192 / 289 = 333.5, truncated
		// to 333.
		lps.height = (int) ((double)lps.width*(double)192/(double)289);
		holder.image.setLayoutParams(lps);
		FrameLayout.LayoutParams lps2 = (FrameLayout.LayoutParams)holder.image_down_layout.getLayoutParams();
		lps2.width = (int)((AdvDataShare.SCREEN_WIDTH - (AdvDataShare.SCREEN_DENSITY_DPI*25)/(double)160)/(double)2);
		// The strip is as wide as the picture, and its height is 129/370 of the picture height,
		// e.g. 333 gives 116.
		lps2.height = (int) ((double)lps.height*(double)129/(double)370);
		holder.image_down_layout.setLayoutParams(lps2);
		
		// The first image's URL is appended to the host prefix as is. Items with a null or empty
		// image list load nothing, so a recycled cell keeps its previous picture.
		if(data_list.get(position).getGoodImageInfo_list()!=null&&
				data_list.get(position).getGoodImageInfo_list().size() >0)
		{
			ImageLoader.getInstance().displayImage("http://shop.example"+
					((GoodImageInfo) data_list.get(position).getGoodImageInfo_list().get(0)).getImageUrl(), holder.image);
		}
		return convertView;
	}

	class HolderView
	{
		ImageView image;
		TextView good_title;
		TextView good_price;
		TextView good_time;
		LinearLayout image_down_layout;
	}
}
