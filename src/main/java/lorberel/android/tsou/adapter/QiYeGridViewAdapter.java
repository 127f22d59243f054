/*
 * Fills a two-column grid of enterprise cells, each with a name and a logo sized from the screen
 * width. SetDataList appends a batch and ClearDataList empties the list; both trigger a redraw.
 * getView recycles cells through a HolderView kept in the view tag. Logos load asynchronously
 * through the shared ImageLoader, and the default drawable is shown when there is no usable logo.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.QiyeInfo;

import com.example.zszpw_5.bean.AdvDataShare;
import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业列表适配器
 *
 */
public class QiYeGridViewAdapter extends BaseAdapter {

	private static final String TAG = "QiYeGridViewAdapter";

	private List<QiyeInfo> qiye_list = new ArrayList<QiyeInfo>();
	private LayoutInflater mInflater;
	private Context mContext;

	public QiYeGridViewAdapter(Context mContext) {

		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(this.mContext);

	}

	/**
	 * 添加一组数据
	 * 
	 * @param qiye_list
	 */
	public void SetDataList(List<QiyeInfo> qiye_list) {

		// Appends rather than replaces, so passing the same batch twice shows every entry twice.
		this.qiye_list.addAll(qiye_list);
		notifyDataSetChanged();
	}

	public List<QiyeInfo> GetDataList() {
		return this.qiye_list;
	}

	public void ClearDataList() {
		qiye_list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return qiye_list.size();
	}

	@Override
	public Object getItem(int position) {
		return qiye_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class HolderView {
		ImageView qiye_image;
		TextView qiye_name;
		ImageView qiye_image_border;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.qiye_gridview_item, null);
			holder.qiye_image_border = (ImageView) convertView
					.findViewById(R.id.qiye_image_border);
			holder.qiye_image = (ImageView) convertView
					.findViewById(R.id.qiye_image);
			holder.qiye_name = (TextView) convertView
					.findViewById(R.id.qiye_name);

			convertView.setTag(holder);

		} else {
			holder = (HolderView) convertView.getTag();
		}

		// 设置图片宽和高
		FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) holder.qiye_image
				.getLayoutParams();
		// The screen width minus 80dp (dpi*80/160 turns dp into pixels) is split between two
		// columns; for example, a width of 720 at 320 dpi gives (720-160)/2 = 280 px.
		lps.width = (int) ((AdvDataShare.SCREEN_WIDTH - ((double) (AdvDataShare.SCREEN_DENSITY_DPI * 80) / 160)) / 2);
		// Keeps a 281:180 ratio, so a width of 280 px gives a height of 280*180/281 = 179 px after
		// truncation.
		lps.height = (int) (((double) lps.width * 180 / 281));
		holder.qiye_image.setLayoutParams(lps);

		// 设置边框宽和高
		FrameLayout.LayoutParams lpes = (FrameLayout.LayoutParams) holder.qiye_image_border
				.getLayoutParams();
		// The border subtracts only 50dp, so it is wider than the image: (720-100)/2 = 310 px in
		// the same example, with its height taken from the image width.
		lpes.width = (int) ((AdvDataShare.SCREEN_WIDTH - ((double) (AdvDataShare.SCREEN_DENSITY_DPI * 50) / 160)) / 2);
		lpes.height = (int) (((double) lps.width * 180 / 281));
		holder.qiye_image_border.setLayoutParams(lpes);

		// #1、qiye_name
		holder.qiye_name.setText(qiye_list.get(position).getQiyeName());

		// #2、qiye_image
		if (qiye_list.get(position).getQiyeLogo() != null
				&& !qiye_list.get(position).getQiyeLogo()
						.equals("morenwtupian_1307584681375.jpg")) {
			String image_url = qiye_list.get(position).getQiyeLogo();

			ImageLoader.getInstance().displayImage(
					"http://cdn.example/3gbuilder/qiye_image/" + image_url,
					holder.qiye_image);

		} else {

			// A recycled cell may still have a load pending for an earlier position; cancelling it
			// stops that logo from overwriting the default image.
			ImageLoader.getInstance().cancelDisplayTask(holder.qiye_image);
			holder.qiye_image.setImageResource(R.drawable.default_image);// 显示默认内容图片

		}

		return convertView;
	}

}
