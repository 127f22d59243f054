/*
 * Backs a list of GoodInfo items shown with their point cost. Items are appended by SetDataList
 * and removed by ClearDataList, and each one triggers a refresh. getView recycles rows through a
 * tag-stored holder, writes the score with "积分" appended, and loads a picture from a fixed image
 * directory. Only the file name of the item's first image URL is used, with "default_image.jpg" as
 * the fallback.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylavik.bean.GoodImageInfo;
import cn.sylavik.bean.GoodInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

public class JiFenGoodListAdapter extends BaseAdapter
{
	/**
	 * The tag text differs from the class name.
	 */
	private static final String TAG = "GoodListAdapter";// 调试标志
	private Context mContext;// 上下文环境
	private LayoutInflater mInflater;// 布局填充器
	private List<GoodInfo> good_list = new ArrayList<GoodInfo>();// 商品信息集合

	public JiFenGoodListAdapter(Context context)
	{
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * @param list<br>
	 *            传递新的商品列表集合
	 * @return 返回无
	 * 
	 */
	public void SetDataList(List<GoodInfo> list)
	{
		// Appends rather than replaces; call ClearDataList first to show a new set.
		good_list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * @param 无<br>
	 * @return 返回集合
	 * 
	 */
	public List<GoodInfo> GetDataList()
	{
		return good_list;
	}

	/**
	 * @param 无<br>
	 * @return 返回无
	 * 
	 */
	public void ClearDataList()
	{
		// Calls notifyDataSetChanged so an attached list sees the removal at once.
		good_list.clear();
		notifyDataSetChanged();
	}

	/**
	 * @param 无<br>
	 * @return 返回长度
	 * 
	 */
	@Override
	public int getCount()
	{
		return good_list.size();
	}

	/**
	 * @param 位置<br>
	 * @return 返回对象
	 * 
	 */
	@Override
	public Object getItem(int position)
	{
		return good_list.get(position);
	}

	/**
	 * @param 位置<br>
	 * @return 返回位置
	 * 
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * @param 位置,对象,父亲<br>
	 * @return 返回子
	 * 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HolderView holder = null;
		if (convertView == null)
		{
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.jifen_good_item, null);
			// jifen_frame is looked up and stored, but nothing in getView changes it.
			holder.jifen_frame = (RelativeLayout) convertView
					.findViewById(R.id.jifen_frame);
			holder.good_image = (ImageView) convertView
					.findViewById(R.id.good_image);
			holder.good_jifen = (TextView) convertView
					.findViewById(R.id.good_jifen);
			convertView.setTag(holder);
		} else
		{
			holder = (HolderView) convertView.getTag();
		}
		holder.good_jifen.setText(good_list.get(position).getGoodScore() + "积分");
		//商品图片集合
		String image_url = null;
		// Only the first entry of the image list is used; a null or empty list leaves image_url
		// null.
		if(good_list.get(position).getGoodImageInfo_list()!=null)
		{
			if(good_list.get(position).getGoodImageInfo_list().size() >0)
			{
				image_url = ((GoodImageInfo) good_list.get(position).getGoodImageInfo_list().get(0)).getImageUrl();
			}
		}
		if(image_url!=null)
		{
			// Keeps only the text after the last "/", e.g. "a/b/c.jpg" becomes "c.jpg". With no
			// slash, lastIndexOf returns -1 and the whole string is kept.
			int lastIndexOf = image_url.lastIndexOf("/");
			image_url = image_url.substring(lastIndexOf+1, image_url.length());
		}else
		{
			image_url = "default_image.jpg";
		}
		// Every row requests a picture from the same fixed directory, so a recycled row is always
		// given a new image, either the item's own or the default file.
		ImageLoader.getInstance().displayImage("http://shop.example/3gbuilder/shop_image/"+image_url, holder.good_image);
		return convertView;
	}

	class HolderView
	{
		RelativeLayout jifen_frame;
		ImageView good_image;
		TextView good_jifen;
	}
}
