/*
 * Backs a vertical list of enterprises, with a name, a description and a logo on each row.
 * SetDataList appends a batch and ClearDataList empties the list; both redraw the list, while
 * GetDataList returns the live backing list. getView reuses inflated rows through a HolderView
 * stored as the view tag and rewrites every field on each call. The logo comes from the shared
 * ImageLoader, or the default drawable is used when the logo is null or equals the fixed default
 * name.
 */
package lorberel.android.tsou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylavik.bean.QiyeInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业列表适配器
 *
 */
public class QiYeListAdapter extends BaseAdapter {

	private static final String TAG = "QiYeListAdapter";

	private List<QiyeInfo> qiye_list = new ArrayList<QiyeInfo>();
	private LayoutInflater mInflater;
	private Context mContext;

	public QiYeListAdapter(Context mContext) {

		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(this.mContext);

	}

	/**
	 * 添加一组数据
	 * 
	 * @param qiye_list
	 */
	public void SetDataList(List<QiyeInfo> qiye_list) {

		// Adds to the existing entries; call ClearDataList first to replace the list.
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
		// The row position serves as the id, so ids shift whenever the list is cleared or
		// refilled.
		return position;
	}

	class HolderView {
		ImageView qiye_image;
		TextView qiye_name;
		TextView qiye_desc;
		ImageView qiye_style_img;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.qiye_item, null);

			holder.qiye_image = (ImageView) convertView
					.findViewById(R.id.qiye_image);
			holder.qiye_name = (TextView) convertView
					.findViewById(R.id.qiye_name);
			holder.qiye_desc = (TextView) convertView
					.findViewById(R.id.qiye_desc);
			holder.qiye_style_img = (ImageView) convertView
					.findViewById(R.id.style_image);

			convertView.setTag(holder);

		} else {
			holder = (HolderView) convertView.getTag();
		}

		// #1、qiye_name
		holder.qiye_name.setText(qiye_list.get(position).getQiyeName());

		// #2、qiye_desc
		if (qiye_list.get(position).getQiyeDesc() != null
				&& !qiye_list.get(position).getQiyeDesc().equals("")) {
			holder.qiye_desc.setText(qiye_list.get(position).getQiyeDesc());
		} else {
			// Runs for a null or empty description, and it also overwrites any text left on a
			// recycled row.
			holder.qiye_desc.setText("当前企业暂未添加介绍信息");
		}

		// #3、qiye_image
		if (qiye_list.get(position).getQiyeLogo() != null
				&& !qiye_list.get(position).getQiyeLogo()
						.equals("morenwtupian_1307584681375.jpg")) {
			// The stored logo value is appended unchanged to the fixed base URL.
			String image_url = qiye_list.get(position).getQiyeLogo();

			ImageLoader.getInstance().displayImage(
					"http://cdn.example/3gbuilder/qiye_image/" + image_url,
					holder.qiye_image);

		} else {

			// Cancels any load still pending for this recycled view before the default image is
			// set, so a late image cannot replace it.
			ImageLoader.getInstance().cancelDisplayTask(holder.qiye_image);
			holder.qiye_image.setImageResource(R.drawable.default_image);// 显示默认内容图片

		}

		return convertView;
	}

}
