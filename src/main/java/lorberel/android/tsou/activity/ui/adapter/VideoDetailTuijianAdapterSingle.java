/*
 * A plain BaseAdapter over the recommendation list held by one VideoDetail. The count, the items
 * and each row are read from getVideo_tuijian() on every call, so that list must be non-null while
 * the adapter is in use. Rows reuse a holder stored in the view tag, show each entry's subject and
 * cover, and open VideoCommonDetailActivity with the entry's id when tapped.
 */
package lorberel.android.tsou.activity.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.handler.ImageLoaderHelper;
import lorberel.android.tsou.activity.model.VideoDetail;
import lorberel.android.tsou.activity.ui.activity.VideoCommonDetailActivity;

public class VideoDetailTuijianAdapterSingle extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater mInflater;
    private VideoDetail mModel;
    private Intent intent;

    public VideoDetailTuijianAdapterSingle(Context mContext, VideoDetail model) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
        mModel = model;
    }

    @Override
    public int getCount() {
        return mModel.getVideo_tuijian().size();
    }

    @Override
    public Object getItem(int position) {
        return mModel.getVideo_tuijian().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id names a slot and not a particular video.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use the row is inflated and its two views are cached in a holder stored as the
        // tag. Recycled rows read the holder back instead of searching for the views again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.h_item_video_detail_tuijian, null);

            holder.tvName = (TextView) convertView.findViewById(R.id.right_name);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.right_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mModel.getVideo_tuijian().get(position).getSubject());

        // The cover value is appended to a fixed base address to form the image URL.
        ImageLoaderHelper.displayImage("http://video.portal.example/" + mModel.getVideo_tuijian().get(position).getCover(), holder.ivImg,mContext);

        // The anonymous listener stores the position through setIndex, which returns the listener
        // itself, so it can be created and passed in one expression. onClick then reads the entry
        // at itemPosition when the row is tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            public int itemPosition;

            public View.OnClickListener setIndex(int position) {
                itemPosition = position;
                return this;
            }
            @Override
            public void onClick(View view) {

                intent = new Intent(mContext, VideoCommonDetailActivity.class);
                // Only the id is passed here, while VideoDetailTuijianAdapter also sends the whole
                // entry.
                intent.putExtra("video_id", mModel.getVideo_tuijian().get(itemPosition).getId());
                mContext.startActivity(intent);
            }
        }.setIndex(position));
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        ImageView ivImg;
    }
}
