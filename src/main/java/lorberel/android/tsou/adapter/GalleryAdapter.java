/*
 * Feeds a gallery with one full-width image per GoodImageInfo and repeats the list without end.
 * SetGoodImageList swaps in the list, and getCount reports an effectively unbounded count. getView
 * wraps each position onto the list, sizes the image view to the screen width, and asks the shared
 * ImageLoader to fill it from a URL rebuilt from the stored one.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylavik.bean.GoodImageInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter{
	   private Context mContext;
	   /**
	    * Starts empty, so getCount returns 0 until a non-empty list is set.
	    */
	   private List<GoodImageInfo> good_image_list = new ArrayList<GoodImageInfo>();
	   private LayoutInflater  mInflater;
	   private static final String TAG = "GalleryAdapter";
	   
	   public GalleryAdapter(Context mContext)
	    {
	        this.mContext = mContext;
	        mInflater = LayoutInflater.from(mContext);
	    }
	   
	    /**
	     * Keeps the caller's list object itself rather than a copy, and does not call
	     * notifyDataSetChanged.
	     */
	    public void SetGoodImageList(List<GoodImageInfo> good_image_list){
	    	this.good_image_list = good_image_list;
	    }
	    
	    @Override
	    public int getCount()
	    {
	    	// The count is effectively endless so the gallery can keep scrolling; getView wraps
	    	// the position back into the list with a modulo. An empty list has no items.
	    	return good_image_list.isEmpty() ? 0 : Integer.MAX_VALUE;
	    }

	    @Override
	    public Object getItem(int position)
	    {
	        return good_image_list.get(position);
	    }

	    @Override
	    public long getItemId(int position)
	    {
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent)
	    {
	        HolderView  holder = null;
	        if(convertView == null){
	        	holder = new HolderView();
	        	// Sizing runs only when a row is inflated; recycled rows keep the size set here.
	        	convertView = mInflater.inflate(R.layout.gallery_item, null);
	        	holder.good_image = (ImageView)convertView.findViewById(R.id.good_image);
	        	
	        	//设置图片的大小为手机的宽，高为宽的比例  229/588
	        	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.good_image.getLayoutParams();
	        	lp.width = AdvDataShare.SCREEN_WIDTH;
	        	// Worked example: a 1080-pixel screen gives 1080*229/588.00 = 420.6, which is
	        	// truncated to 420 pixels high.
	        	lp.height = (int)(lp.width*229/588.00);
	        	holder.good_image.setLayoutParams(lp);
	        	
	        	convertView.setTag(holder);
	        }else{
	        	holder = (HolderView)convertView.getTag();
	        }   
	        
	        //设置图片
	        String good_image_url = good_image_list.get(position%good_image_list.size()).getImageUrl();
	        // The position is wrapped with a modulo, so with 3 images position 7 shows index 1. A
	        // null URL, or one containing either listed file name, gets a fixed image. Any other
	        // URL keeps only the text after its last slash, appended to the shop image base, so
	        // "a/b/c.jpg" becomes base + "c.jpg". With no slash, lastIndexOf gives -1 and the
	        // whole string is kept.
	        if(good_image_url ==null || good_image_url.contains("morenwtupian_1307584681375.jpg") || good_image_url.contains("default_product.jpg")){
	        	good_image_url = "http://img.example/3gbuilder/3gbuilder_image/513c7a3f31507a2b.png";
	        }else{
	        	good_image_url = "http://img.example/3gbuilder/shop_image/"+ good_image_url.substring(good_image_url.lastIndexOf("/")+1, good_image_url.length());
	        }
	        Log.e(TAG, "*****good_image_url="+good_image_url);
	        // Universal Image Loader requires its singleton to be initialised before displayImage
	        // is called.
	        ImageLoader.getInstance().displayImage(good_image_url, holder.good_image);
	        
	       return convertView;
	    }
	    
	    /**
	     * Holds the looked-up ImageView as the row's tag, so recycled rows skip findViewById.
	     */
	    class HolderView{
	    	ImageView good_image;
	    }
}
