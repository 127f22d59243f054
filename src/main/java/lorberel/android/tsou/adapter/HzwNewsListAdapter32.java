/*
 * Backs a news list with News items. SetDataList appends items and ClearDataList empties them, and
 * each one triggers a refresh. getView picks a layout from the item's type_id and the number of
 * comma-separated image URLs, fills in the text views, and then loads pictures through the shared
 * ImageLoader. Picture loading depends on a "loadImage" preference and on whether Wi-Fi is
 * connected. The type field is shared across getView calls, so a row whose type_id is null reuses
 * the type of the row rendered just before it.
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

import cn.sylavik.bean.News;

import com.baidu.locTest.Location;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

import norvilia.android.tsou.tuils.MyPreference;

public class HzwNewsListAdapter32 extends BaseAdapter
{
	private static final String TAG = "HzwNewsListAdapter32";
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Holds every item passed to SetDataList in order. getCount, getItem and getView all index
	 * into this one list.
	 */
	private List<News> data_list = new ArrayList<News>();
	/**
	 * Within this class it is read only by the log lines in getView.
	 */
	private boolean is_init = false;
	/**
	 * Layout selector reused across getView calls; it starts at 1 and is overwritten only when an
	 * item has a non-null type_id.
	 */
	private int type = 1;

	public Context getmContext()
	{
		return mContext;
	}

	public void setmContext(Context mContext)
	{
		this.mContext = mContext;
	}

	public HzwNewsListAdapter32(Context context)
	{
		mContext = context;
		// The inflater is taken from the context given here, so setmContext later changes mContext
		// but not the inflater.
		mInflater = LayoutInflater.from(mContext);
		mContext = context;
	}

	public boolean isIs_init()
	{
		return is_init;
	}

	public void setIs_init(boolean is_init)
	{
		this.is_init = is_init;
	}

	public void SetDataList(List<News> list)
	{
		// Adds to the existing items rather than replacing them, so a caller that wants a fresh
		// list must call ClearDataList first.
		data_list.addAll(list);
		notifyDataSetChanged();
	}

	public List<News> getDataList()
	{
		// Returns the backing list itself, so outside changes bypass notifyDataSetChanged until
		// something else triggers a refresh.
		return data_list;
	}

	public void ClearDataList()
	{
		this.data_list.clear();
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

	/**
	 * Inflates a new row on every call and ignores convertView. The same type and URL-count tests
	 * are repeated in three phases: choosing the layout, filling the text, and loading the images.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HolderView1 holder1 = null;
		HolderView2 holder2 = null;
		HolderView3 holder3 = null;
		HolderView4 holder4 = null;
		if (data_list.get(position)
				.getType_id() != null)
		{
			// Integer.valueOf throws NumberFormatException if type_id is not a decimal integer.
			type = Integer.valueOf(data_list.get(position)
					.getType_id());
		}
		if (type == 0 || type == 1||type ==2)
		{
			// 一个图片需要
			if (data_list.get(position)
					.getImageurl()
					.split(",").length <= 1)
			{
				// split(",") drops trailing empty strings, so "a.jpg" and "a.jpg," both give
				// length 1 and count as a single-image row.
				holder1 = new HolderView1();
				convertView = mInflater.inflate(R.layout.hzw_news_item_1,
						null);
				holder1.title = (TextView) convertView
						.findViewById(R.id.content_title);
				holder1.image = (ImageView) convertView
						.findViewById(R.id.content_image);
				holder1.comment_num = (TextView) convertView
						.findViewById(R.id.comment_num);
				convertView.setTag(holder1);
			} else
			// 多个图片需要
			{
				// Rows with two or more URLs use the layout with three image slots plus a
				// picture-count label.
				holder2 = new HolderView2();
				convertView = mInflater.inflate(R.layout.hzw_news_item_2,
						null);
				holder2.title = (TextView) convertView
						.findViewById(R.id.content_title);
				holder2.image = (ImageView) convertView
						.findViewById(R.id.image);
				holder2.image2 = (ImageView) convertView
						.findViewById(R.id.image2);
				holder2.image3 = (ImageView) convertView
						.findViewById(R.id.image3);
				holder2.image_num = (TextView) convertView
						.findViewById(R.id.image_num);
				holder2.comment_num = (TextView) convertView
						.findViewById(R.id.comment_num);

			}
		}else if (type == 3) {
			// Type 3 rows always use this layout, whatever their URL count.
			holder3 = new HolderView3();
			convertView = mInflater.inflate(R.layout.hzw_news_item_3, null);
			holder3.title = (TextView) convertView
					.findViewById(R.id.content_title);
			holder3.image = (ImageView) convertView
					.findViewById(R.id.content_image);
			holder3.comment_num = (TextView) convertView
					.findViewById(R.id.comment_num);
			// tv_type is filled with a fixed label further down: "推广" for type 3 here and "直播" for
			// type 4.
			holder3.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
		}else if(type ==4){
			holder4 = new HolderView4();
			convertView = mInflater.inflate(R.layout.hzw_news_item_4, null);
			holder4.title = (TextView) convertView
					.findViewById(R.id.content_title);
			holder4.image = (ImageView) convertView
					.findViewById(R.id.content_image);
			holder4.comment_num = (TextView) convertView
					.findViewById(R.id.comment_num);
			holder4.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder4.tv_intro = (TextView) convertView.findViewById(R.id.tv_intro);
		}
		// 数据准备
		if (type == 3) {
			holder3.title.setText(data_list.get(position)
					.getTitle());
			holder3.tv_type.setText("推广");
			// For type 3 the intro text goes into the comment_num view, while type 4 has a
			// separate tv_intro view for it.
			holder3.comment_num.setText(data_list.get(position)
					.getIntr());

			holder3.image.setTag(position);
			holder3.image.setImageResource(R.drawable.default_image);
			Log.d(TAG, "is_init=" + is_init);
		}else if (type == 4) {
			holder4.title.setText(data_list.get(position)
					.getTitle());
			holder4.tv_type.setText("直播");
			holder4.tv_intro.setText(data_list.get(position)
					.getIntr());
			if (data_list.get(position).getComment_num() != null) {
				holder4.comment_num.setText(data_list.get(position)
						.getComment_num()+"评");
			}

			holder4.image.setTag(position);
			holder4.image.setImageResource(R.drawable.default_image);
			Log.d(TAG, "is_init=" + is_init);
		}else if (type == 0 || type == 1||type ==2) {
			if (data_list.get(position)
					.getImageurl()
					.split(",").length <= 1)
			{
				holder1.title.setText(data_list.get(position)
						.getTitle());
				// Shows characters 5 to 9 of add_time, so add_time must be at least 10 characters
				// long or substring throws.
				holder1.comment_num
						.setText(data_list.get(
								position)
								.getAdd_time().substring(5, 10));

				// The position stored in the tag is compared with position again in the
				// image-loading phase before the URL is displayed.
				holder1.image.setTag(position);
				holder1.image.setImageResource(R.drawable.default_image);
				Log.d(TAG, "is_init=" + is_init);
			}else
			{
				holder2.title.setText(data_list.get(position)
						.getTitle());
				if (data_list.get(position).getComment_num() != null)
				{
					holder2.comment_num
							.setText(data_list.get(
									position)
									.getComment_num()+"评");
				}
			}
		}
		// 图片加载器
		if (data_list.get(position)
				.getImageurl()
				.split(",").length <= 1)
		{
			// This phase uses the same single-URL test as before, so type 3 and 4 rows with
			// several URLs skip both branches and keep the default drawable. The double cast
			// requires mContext to be an Activity whose Application is a Location.
			MyPreference mPreference = ((Location) ((Activity) mContext)
					.getApplication()).mPreference;
			// An unset "loadImage" preference reads as "true". With that setting, pictures load
			// only while Wi-Fi is connected; otherwise the placeholder set earlier stays.
			if (MyPreference.sPreferences
					.getString("loadImage", "true").equals("true"))
			{
				if (isWifiActive(mContext))
				{
					// Removes every "../" occurrence, e.g. "../../img/a.jpg" becomes "img/a.jpg".
					String image_url = data_list
							.get(position).getImageurl()
							.replaceAll("\\.\\./", "");
					// 一个图片需要
					if (type == 0 || type == 1 || type == 2)
					{
						if (holder1.image.getTag() != null
								&& (Integer) holder1.image
										.getTag() == position)
						{
							ImageLoader.getInstance()
									.displayImage(image_url,
											holder1.image);
						} else
						{
							holder1.image
									.setImageResource(R.drawable.default_image);
						}
					}else if (type == 3) {
						if (holder3.image.getTag() != null
								&& (Integer) holder3.image.getTag() == position) {
							ImageLoader.getInstance().displayImage(image_url,
									holder3.image);
						} else {
							holder3.image
									.setImageResource(R.drawable.default_image);
						}
					}else if (type == 4) {
						if (holder4.image.getTag() != null
								&& (Integer) holder4.image.getTag() == position) {
							ImageLoader.getInstance().displayImage(image_url,
									holder4.image);
						} else {
							holder4.image
									.setImageResource(R.drawable.default_image);
						}
					}
				}
			} else
			{
				// Any preference value other than "true" loads pictures without checking the
				// network.
				String image_url = data_list
						.get(position).getImageurl()
						.replaceAll("\\.\\./", "");
				// 一个图片需要
				if (type == 0 || type == 1 || type == 2)
				{
					if (holder1.image.getTag() != null
							&& (Integer) holder1.image
									.getTag() == position)
					{
						ImageLoader.getInstance()
								.displayImage(image_url, holder1.image);
					} else
					{
						holder1.image
								.setImageResource(R.drawable.default_image);
					}
				}else if (type == 3) {
					if (holder3.image.getTag() != null
							&& (Integer) holder3.image.getTag() == position) {
						ImageLoader.getInstance().displayImage(image_url,
								holder3.image);
					} else {
						holder3.image
								.setImageResource(R.drawable.default_image);
					}
				}else if (type == 4) {
					if (holder4.image.getTag() != null
							&& (Integer) holder4.image.getTag() == position) {
						ImageLoader.getInstance().displayImage(image_url,
								holder4.image);
					} else {
						holder4.image
								.setImageResource(R.drawable.default_image);
					}
				}
			}

		} else if (holder2 != null)
		{
			MyPreference mPreference = ((Location) ((Activity) mContext)
					.getApplication()).mPreference;
			if (MyPreference.sPreferences
					.getString("loadImage", "true").equals("true"))
			{
				if (isWifiActive(mContext))
				{
					// These URLs are passed to the loader as they are, without the "../" stripping
					// used for single images.
					String image_str[] = data_list.get(position)
							.getImageurl().split(",");
					Log.d(TAG,
							"image_str.length="
									+ image_str.length);
					// A list with exactly two URLs fills two slots and hides the third. With more
					// than two, only the first three are shown.
					if (image_str.length <= 2)
					{
						ImageLoader
								.getInstance()
								.displayImage(image_str[0],
										holder2.image);
						ImageLoader
								.getInstance()
								.displayImage(image_str[1],
										holder2.image2);
						holder2.image3.setVisibility(View.GONE);
					} else
					{
						ImageLoader
								.getInstance()
								.displayImage(image_str[0],
										holder2.image);
						ImageLoader
								.getInstance()
								.displayImage(image_str[1],
										holder2.image2);
						ImageLoader
								.getInstance()
								.displayImage(image_str[2],
										holder2.image3);
					}
				}
			} else
			{
				String image_str[] = data_list.get(position)
						.getImageurl().split(",");
				Log.d(TAG, "image_str.length="
						+ image_str.length);
				if (image_str.length <= 2)
				{
					ImageLoader.getInstance().displayImage(
							image_str[0], holder2.image);
					ImageLoader
							.getInstance()
							.displayImage(image_str[1],
									holder2.image2);
					holder2.image3.setVisibility(View.GONE);
				} else
				{
					ImageLoader
					.getInstance()
					.displayImage(image_str[0],
							holder2.image);
					ImageLoader
							.getInstance()
							.displayImage(image_str[1],
									holder2.image2);
					ImageLoader
					.getInstance()
					.displayImage(image_str[2],
							holder2.image3);
					
				}
			}
			holder2.title.setText(data_list.get(position)
					.getTitle());
			// Shows the URL count with "图" appended, e.g. "a,b,c" shows "3图", even though at most
			// three slots are drawn.
			holder2.image_num.setText(data_list
					.get(position).getImageurl().split(",").length
					+ "图" );
			if (data_list.get(position).getComment_num() != null)
			{
				holder2.comment_num
						.setText(data_list.get(
								position)
								.getComment_num()+"评");
			}
		}
		return convertView;
	}

	/**
	 * The four holder classes have identical fields; each layout branch fills only the subset its
	 * layout provides.
	 */
	class HolderView1
	{
		ImageView image;
		TextView title;
		TextView comment_num;
		ImageView image2;
		ImageView image3;
		TextView image_num;
		TextView tv_intro;
		TextView tv_type;
	}
	class HolderView2
	{
		ImageView image;
		TextView title;
		TextView comment_num;
		ImageView image2;
		ImageView image3;
		TextView image_num;
		TextView tv_intro;
		TextView tv_type;
	}
	class HolderView3
	{
		ImageView image;
		TextView title;
		TextView comment_num;
		ImageView image2;
		ImageView image3;
		TextView image_num;
		TextView tv_intro;
		TextView tv_type;
	}
	class HolderView4
	{
		ImageView image;
		TextView title;
		TextView comment_num;
		ImageView image2;
		ImageView image3;
		TextView image_num;
		TextView tv_intro;
		TextView tv_type;
	}
	 /** 
     * 检测Wifi状态 
     * @param mContext 
     * @return true 连接   false 未连接 
     */ 
    public static boolean isWifiActive(Context mContext) 
    { 
        // Returns true as soon as any network reported by the ConnectivityManager has type name
        // "WIFI" and is connected. Otherwise it returns false, including when the service or the
        // info array is null.
        Context context = mContext.getApplicationContext(); 
        ConnectivityManager connectivity = (ConnectivityManager) context 
                .getSystemService(Context.CONNECTIVITY_SERVICE); 
        if (connectivity != null) 
        { 
            NetworkInfo[] info = connectivity.getAllNetworkInfo(); 
            if (info != null) 
            { 
                for (int i = 0; i < info.length; i++) 
                { 
                    if (info[i].getTypeName().equals("WIFI") 
                            && info[i].isConnected()) 
                    { 
                        return true; 
                    } 
                } 
            } 
        } 

        return false; 
    } 

}
