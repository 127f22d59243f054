/*
 * Backs a finite grid or list of Program logos, one per entry. SetDataList appends, ClearDataList
 * empties, getDataList exposes the same list, and each change refreshes the view. getView reuses a
 * holder per view, resizes the image every time to a third of the screen width minus a margin, and
 * loads the program logo from a fixed image folder.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylavik.bean.Program;

import com.example.zszpw_5.bean.AdvDataShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

public class BianMinItemAdapter extends BaseAdapter {

	private static final String TAG = "BianMinItemAdapter";
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Program> data_list = new ArrayList<Program>();
	
	public BianMinItemAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Appends instead of replacing, so callers clear first to show a fresh set.
	 */
	public void SetDataList(List<Program> list){
		data_list.addAll(list);
		this.notifyDataSetChanged();
	}
	
	public List<Program> getDataList() {
		return data_list;
	}
	
	public void ClearDataList(){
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		HolderView holder;
		
		if(convertView == null){
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.bianmin_item, null);
			holder.bianmin_image = (ImageView) convertView.findViewById(R.id.bianmin_image);
			convertView.setTag(holder);
		}else{
			holder = (HolderView)convertView.getTag();
		}
		
		// Sizing runs on every call, not just on first inflation, so recycled views are resized
		// too.
		RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) holder.bianmin_image.getLayoutParams();
		// 20 density-independent units are converted to pixels before the split into three, e.g.
		// width 720 at 320 dpi gives (720 − 40) / 3 = 226.
		lps.width = (int)((AdvDataShare.SCREEN_WIDTH - 20*AdvDataShare.SCREEN_DENSITY_DPI/160.0) / 3);
		// Keeps a 213:220 shape, e.g. width 226 gives height 233.
		lps.height = (int)(lps.width * 220/213.0);
		holder.bianmin_image.setLayoutParams(lps);
		
		// The logo name is appended directly to the folder without trimming, and positions index
		// the list directly because getCount is the list size.
		ImageLoader.getInstance().displayImage("http://images.example/3gbuilder/3gbuilder_image/" + data_list.get(position).getProgram_logo(), holder.bianmin_image);
		
		return convertView;
	}
	
	class HolderView{
		ImageView bianmin_image;
	}
}
