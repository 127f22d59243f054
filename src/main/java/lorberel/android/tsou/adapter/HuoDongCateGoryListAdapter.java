/*
 * Shows one full-width banner image per GoodCategoryInfo, sized to a third of the screen width.
 * Each image is loaded from a URL rebuilt from the category logo. SetDataList appends and
 * notifies, ClearDataList empties without notifying, and GetDataList returns the live list.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.sylavik.bean.GoodCategoryInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

public class HuoDongCateGoryListAdapter extends BaseAdapter{
	private static final String TAG = "HuoDongCateGoryListAdapter";
	private Context mContext;
	private LayoutInflater mInflater;
	private List<GoodCategoryInfo> category_list = new ArrayList<GoodCategoryInfo>();
	
	public HuoDongCateGoryListAdapter(Context mContext){
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
	}

	/**
	 * Appends, so earlier categories stay until ClearDataList.
	 */
	public void SetDataList(List<GoodCategoryInfo> category_list){
		this.category_list.addAll(category_list);
		notifyDataSetChanged();
	}
	public List<GoodCategoryInfo> GetDataList(){
		return this.category_list;
	}
	
	public void ClearDataList(){
		this.category_list.clear();
	}
	@Override
	public int getCount() {
		return this.category_list.size();
	}

	@Override
	public Object getItem(int pos) {
		return this.category_list.get(pos);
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
			convertView = mInflater.inflate(R.layout.huodong_category_item, null);
			holder.category_image = (ImageView)convertView.findViewById(R.id.category_image);
			convertView.setTag(holder);
		}else{
			holder = (HolderView)convertView.getTag();
		}
		
		//设置图片
		//调整图片的大小
		ViewGroup.LayoutParams  lp = holder.category_image.getLayoutParams();
		// Plain ViewGroup.LayoutParams works under any parent layout. Sizing runs on every bind: a
		// 1080-pixel screen gives 1080 wide and 1080/3.0 = 360 high.
		lp.width = AdvDataShare.SCREEN_WIDTH;
		lp.height = (int) (lp.width/3.0);
		holder.category_image.setLayoutParams(lp);
		
		String image_url = category_list.get(pos).getCategoryLogo();
		// The test is written the other way round from the other adapters but picks the same way.
		// A non-null URL without the listed file name keeps its text after the last slash on the
		// shop image base, so "logo/x.png" becomes base + "x.png". Anything else gets the fixed
		// image.
		if(image_url !=null && !image_url.contains("morenwtupian_1307584681375.jpg")){
			image_url = "http://img.example/3gbuilder/shop_image/"+ image_url.substring(image_url.lastIndexOf("/")+1, image_url.length());
		}else{
			image_url = "http://img.example/3gbuilder/3gbuilder_image/5e59b8a26348121f.png";
		}
		ImageLoader.getInstance().displayImage(image_url, holder.category_image);
		return convertView;
	}
	
	/**
	 * Holds the banner ImageView as the row's tag.
	 */
	class HolderView{
		 ImageView  category_image;
	}
}
