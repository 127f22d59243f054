/*
 * Renders product rows as a framed image with a translucent title strip, a struck-through original
 * price and a discounted price. Data flow matches the other product adapter: SetDataList appends
 * and notifies, ClearDataList empties and notifies, and GetDataList exposes the live list. Unlike
 * the gallery, the image view is resized on every getView call. It gets the screen width less 10dp
 * and a 229:588 height ratio, and then the shared ImageLoader loads the first product image.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.GoodImageInfo;
import cn.sylavik.bean.GoodInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import norvilia.android.tsou.tuils.MyPreference;

public class GoodListAdapter3 extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private Context mContext;
	private List<GoodInfo> good_list = new ArrayList<GoodInfo>();
	private static final String TAG = "GoodListAdapter";
	private MyPreference mPreference = null;
	
	
	public GoodListAdapter3 (Context mContext,MyPreference mPreference){
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.mPreference = new MyPreference(mContext);
	}
	
	/**
	 * Appends to the held list, so rows from earlier calls stay until ClearDataList.
	 */
	public void SetDataList(List<GoodInfo> good_list){
		this.good_list.addAll(good_list);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns the backing list itself; changes made through it need a notifyDataSetChanged call
	 * from the caller to be displayed.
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
			convertView = mInflater.inflate(R.layout.good_item3, null);
			holder.good_image = (ImageView)convertView.findViewById(R.id.good_image);
			holder.good_title = (TextView)convertView.findViewById(R.id.good_title);
			holder.good_price = (TextView)convertView.findViewById(R.id.good_price);
			holder.good_true_price = (TextView)convertView.findViewById(R.id.good_true_price);
			convertView.setTag(holder);
		}
		else{
			holder =(HolderView)convertView.getTag();
		}
		
		//设置名称
		holder.good_title.setText(this.good_list.get(pos).getGoodName());
		// Alpha 150 of 255 makes the title strip about 59% opaque, and the colour is set again on
		// every bind.
		holder.good_title.setBackgroundColor(Color.argb(150, 135, 135,152));
		
		//设置商品原价
		holder.good_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
		// setFlags leaves the strike flag as the paint's only flag. The original price is appended
		// unformatted.
		holder.good_price.setText("￥"+good_list.get(pos).getGoodPrice());
		
		//设置价格 真实价格=商品原价*折扣
		float price = this.good_list.get(pos).getGoodPrice()*this.good_list.get(pos).getGoodSaleRate();
		// The float product of price and rate is shown with two decimals. For example, 20 * 0.75 =
		// 15.0 shows as ￥15.00.
		DecimalFormat decimalFormat=new DecimalFormat("0.00"); 
		String p=decimalFormat.format(price);
		holder.good_true_price.setText("￥"+p);
		
		//调整图片的大小
			FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams)holder.good_image.getLayoutParams();	
			//宽为屏幕宽减去10dp，高为宽的比例  229/588
			lps.width = (int) (AdvDataShare.SCREEN_WIDTH - AdvDataShare.SCREEN_DENSITY_DPI*10/160.00);
			// SCREEN_DENSITY_DPI/160 is pixels per dp, so 10dp at 480 dpi is 30 px. A 1080-pixel
			// screen then gives width 1050 and height 1050*229/588.00 = 408.9, truncated to 408.
			// The cast above requires the image's parent layout to be a FrameLayout.
			lps.height = (int)(lps.width*229/588.00);
			holder.good_image.setLayoutParams(lps);
				
		//设置图片
		String image_url = null;
		// Takes the first image only; a missing or empty list falls back to the fixed image below.
		if(good_list.get(pos).getGoodImageInfo_list()!=null && good_list.get(pos).getGoodImageInfo_list().size() >0){
			image_url = ((GoodImageInfo)good_list.get(pos).getGoodImageInfo_list().get(0)).getImageUrl();
		}
		// A null URL or one with the listed file name gets a fixed image. Otherwise the file name
		// after the last slash goes on the shop image base. With no slash, lastIndexOf is -1 and
		// the whole string is kept.
		if(image_url ==null || image_url.contains("morenwtupian_1307584681375.jpg")){
			image_url = "http://img.example/3gbuilder/3gbuilder_image/5e59b8a26348121f.png";
		}else{
			image_url = "http://img.example/3gbuilder/shop_image/"+ image_url.substring(image_url.lastIndexOf("/")+1, image_url.length());
		}
		ImageLoader.getInstance().displayImage(image_url, holder.good_image);
		return convertView;
	}
	
	/**
	 * Cached row views, kept in the row's tag.
	 */
	class HolderView{
		ImageView  good_image;
		TextView  good_title;
		TextView   good_price;
		TextView  good_true_price;
	}
}
