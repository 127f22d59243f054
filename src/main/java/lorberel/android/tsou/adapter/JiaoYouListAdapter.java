/*
 * Shows a list of JiaoyouInfo records as rows of the jiaoyou_item layout, one row per record, and
 * reports taps on each row's detail image to an optional GotoGoodDetailButtonlistener. Records
 * come in through SetDataList and leave through ClearDataList, and both notify the list so it
 * redraws. getView reuses recycled rows through a HolderView kept in the row's tag. It also stores
 * the row position in the detail image's tag, so onClick can hand that position to the listener.
 * The avatar is fetched with the shared ImageLoader, or a bundled drawable is shown instead.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.JiaoyouInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

import norvilia.android.tsou.listener.GotoGoodDetailButtonlistener;

public class JiaoYouListAdapter extends BaseAdapter implements View.OnClickListener{
	private static final String TAG = "JiaoYouListAdapter";
	private Context mContext; 
	/**
	 * Backing list for getCount and getItem. GetDataList hands out this same instance, so edits
	 * made through it change the row count without a redraw until something calls
	 * notifyDataSetChanged.
	 */
	private List<JiaoyouInfo> data_list = new ArrayList<JiaoyouInfo>();
	private GotoGoodDetailButtonlistener listener;
	private LayoutInflater mInflater = null;
	public JiaoYouListAdapter(Context context) {
		mContext=context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	
	public GotoGoodDetailButtonlistener getListener() {
		return listener;
	}


	public void setListener(GotoGoodDetailButtonlistener listener) {
		this.listener = listener;
	}


	/**
	 * Appends rather than replaces. Two calls with 10 records each give getCount 20, so call
	 * ClearDataList first to swap in new content.
	 */
	public void SetDataList(List<JiaoyouInfo> new_data_list) {
		this.data_list.addAll(new_data_list);
		this.notifyDataSetChanged();
	}
	public List<JiaoyouInfo> GetDataList()
	{
		return data_list;
	}
	public void ClearDataList()
	{
		data_list.clear();
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return data_list.size();
	}

	@Override
	public Object getItem(int position) {
		return data_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Fills one row from data_list.get(position). Every field is rewritten on each call, because a
	 * recycled convertView still holds the previous record's text, image and tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if(convertView==null)
		{
		   holder=new HolderView();
		   convertView=mInflater.inflate(R.layout.jiaoyou_item, null);
		   holder.jiaoyou_image=(ImageView)convertView.findViewById(R.id.jiaoyou_image);
		   holder.jiaoyou_name=(TextView)convertView.findViewById(R.id.jiaoyou_name);
		   holder.jiaoyou_age=(TextView)convertView.findViewById(R.id.jiaoyou_age);
		   holder.jiaoyou_height=(TextView)convertView.findViewById(R.id.jiaoyou_height);
		   holder.detail_image=(ImageView)convertView.findViewById(R.id.detail_image);
		   convertView.setTag(holder);
		}
		else
		{
			holder=(HolderView)convertView.getTag();
		}
		holder.jiaoyou_name.setText(data_list.get(position).getJiaoyouName());
		// Builds text such as "25,A-B-C": the age, a comma, then the province, city and region
		// area names joined by dashes. Each of the three area objects is dereferenced, so a record
		// missing any of them fails here.
		holder.jiaoyou_age.setText(new StringBuilder().append(data_list.get(position).getJiaoyouAge()).append(",").append(data_list.get(position).getProvinceInfo().getAreaName()).
	    append("-").append(data_list.get(position).getCityInfo().getAreaName()).append("-").append(data_list.get(position).getRegionInfo().getAreaName()).toString());
		// The height name followed by the centimetre suffix.
		holder.jiaoyou_height.setText(new StringBuilder().append(data_list.get(position).getShengaoInfo().getShengaoName()).append("厘米").toString());
		// Stored as an Integer so onClick can cast the tag back and learn which record the tapped
		// image belongs to.
		holder.detail_image.setTag(Integer.valueOf(position));
		holder.detail_image.setOnClickListener(this);
		//load image
		if(data_list.get(position).getJiaoyouTouxiang()!=null&&!data_list.get(position).getJiaoyouTouxiang().equals("morenwtupian_1307584681375.jpg"))
		{
			    // Reached only when the avatar name is non-null and differs from one fixed file
			    // name. The name is appended to a fixed media path.
			    String image_url=data_list.get(position).getJiaoyouTouxiang();
				ImageLoader.getInstance().displayImage("http://media.example/builder/jiaoyou_image/"+image_url, holder.jiaoyou_image);
			    
		}
		else
		{
			// Cancels any pending load on this view, so that a late download for the row's
			// previous record cannot replace the placeholder set next.
			ImageLoader.getInstance().cancelDisplayTask(holder.jiaoyou_image);
			holder.jiaoyou_image.setImageResource(R.drawable.default_image);
		}
		return convertView;
	}
	/**
	 * Caches the child views found once per inflated row, so rebinding avoids repeated
	 * findViewById lookups.
	 */
	class HolderView
	{
		ImageView jiaoyou_image;
		TextView  jiaoyou_name;
		TextView jiaoyou_age;
		TextView jiaoyou_height;
		ImageView detail_image;
	}
	/**
	 * Acts only on clicks from views with the detail_image id. It does nothing when no listener
	 * has been set.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		  case R.id.detail_image:
			  if(this.getListener()!=null)
				  this.getListener().onClickGotoGoodDetail((Integer)v.getTag());
			  break;
		}
	}
}
