/*
 * Renders product rows with name, discounted price, struck-through original price, sold count,
 * comment count and the first product image. SetDataList appends data and ClearDataList empties
 * it, and both notify the list. GetDataList hands out the live backing list, so a caller that
 * changes it must notify the adapter itself. getView recycles rows through a tag-stored holder and
 * resolves each image URL before handing it to the shared ImageLoader.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.GoodImageInfo;
import cn.sylavik.bean.GoodInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import norvilia.android.tsou.tuils.MyPreference;

public class GoodListAdapter2 extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private Context mContext;
	private List<GoodInfo> good_list = new ArrayList<GoodInfo>();
	private static final String TAG = "GoodListAdapter";
	private MyPreference mPreference = null;
	
	
	public GoodListAdapter2 (Context mContext,MyPreference mPreference){
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.mPreference = new MyPreference(mContext);
	}
	
	public void SetDataList(List<GoodInfo> good_list){
		this.good_list.addAll(good_list);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns the adapter's own list, not a copy; edits through it reach the next getView.
	 */
	public List<GoodInfo> GetDataList(){
		return  this.good_list;
	}
	
	public void ClearDataList(){
		this.good_list.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.good_list.size();
	}

	@Override
	public Object getItem(int pos) {
		return this.good_list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if(convertView == null){
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.good_item, null);
			holder.good_image = (ImageView)convertView.findViewById(R.id.good_image);
			holder.good_name = (TextView)convertView.findViewById(R.id.good_title);
			// good_createDate is bound to the price view and shows the discounted price.
			holder.good_createDate = (TextView)convertView.findViewById(R.id.good_price);
			holder.good_before_price = (TextView)convertView.findViewById(R.id.good_before_price);
			holder.good_xiaoliang = (TextView)convertView.findViewById(R.id.good_xiaoliang);
			holder.good_comment_count = (TextView)convertView.findViewById(R.id.good_comment_count);
			convertView.setTag(holder);
		}
		else{
			holder =(HolderView)convertView.getTag();
		}
		
		//设置名称
		holder.good_name.setText(this.good_list.get(pos).getGoodName());
		
		//设置价格 真实价格=商品原价*折扣
		float price = this.good_list.get(pos).getGoodPrice()*this.good_list.get(pos).getGoodSaleRate();
		
		// The price is the original price times the rate as a float, formatted to two decimals.
		// For example, 12.5 * 0.8 = 10.0 shows as ￥10.00.
		DecimalFormat decimalFormat=new DecimalFormat("0.00"); 
		String p=decimalFormat.format(price);
		holder.good_createDate.setText("￥"+p);
		
		//设置原价  
		holder.good_before_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
		// Paint.setFlags above sets the strike flag as the paint's only flag rather than adding
		// it. The original price is appended as is, not through the 0.00 format.
		holder.good_before_price.setText("￥"+good_list.get(pos).getGoodPrice());
		
		holder.good_xiaoliang.setText("已售出"+good_list.get(pos).getGoodCount()+"件");
		holder.good_comment_count.setText(good_list.get(pos).getComment_num()+"评论");
		
		//设置图片
		String image_url = null;
		// Only the product's first image is used; a null or empty image list leaves image_url
		// null, which falls through to the fixed image.
		if(good_list.get(pos).getGoodImageInfo_list()!=null && good_list.get(pos).getGoodImageInfo_list().size() >0){
			image_url = ((GoodImageInfo)good_list.get(pos).getGoodImageInfo_list().get(0)).getImageUrl();
		}
		// A null URL, or one containing the listed file name, gets a fixed image. Otherwise the
		// text after the last slash is appended to the shop image base, so "up/p/9.jpg" becomes
		// base + "9.jpg".
		if(image_url ==null || image_url.contains("morenwtupian_1307584681375.jpg")){
			image_url = "http://img.example/3gbuilder/3gbuilder_image/5e59b8a26348121f.png";
		}else{
			image_url = "http://img.example/3gbuilder/shop_image/"+ image_url.substring(image_url.lastIndexOf("/")+1, image_url.length());
		}
		Log.e(TAG, "image_url="+image_url);
		ImageLoader.getInstance().displayImage(image_url, holder.good_image);
		return convertView;
	}
	
	/**
	 * Cached row views, stored as the tag of each inflated row.
	 */
	class HolderView{
		ImageView  good_image;
		TextView   good_name;
		TextView   good_createDate;
		TextView  good_before_price;
		ImageView  good_style_img;
		TextView  good_xiaoliang;
		TextView  good_comment_count;
	}
}
