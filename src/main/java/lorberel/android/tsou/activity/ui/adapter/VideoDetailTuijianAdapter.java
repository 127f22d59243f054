/*
 * Lists recommended videos in h_item_video_detail_tuijian rows, each showing the entry's title and
 * cover. Tapping a row opens VideoCommonDetailActivity for that entry, passing its id as
 * "video_id" and the whole entry under "video_info".
 */
package lorberel.android.tsou.activity.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.handler.ImageLoaderHelper;
import lorberel.android.tsou.activity.model.LiveVideoModel;
import lorberel.android.tsou.activity.sd.adapter.SDSimpleBaseAdapter;
import lorberel.android.tsou.activity.sd.utils.SDViewBinder;
import lorberel.android.tsou.activity.ui.activity.VideoCommonDetailActivity;
import lorberel.android.tsou.activity.ui.view.ViewHolder;

import java.util.List;

public class VideoDetailTuijianAdapter extends SDSimpleBaseAdapter<LiveVideoModel.DataBean.ListsBean> {

    private Intent intent;

    public VideoDetailTuijianAdapter(List<LiveVideoModel.DataBean.ListsBean> data, Activity activity) {
        super(data, activity);
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, final LiveVideoModel.DataBean.ListsBean model) {
        TextView tvName = (TextView) ViewHolder.get(R.id.right_name, convertView);
        ImageView ivImg = (ImageView) ViewHolder.get(R.id.right_img, convertView);

        if (model != null) {
            SDViewBinder.setTextView(tvName, model.getTitle());
            ImageLoaderHelper.displayImage(model.getCover(), ivImg,mActivity);

            // The listener is set on the whole row at each bind and captures this bind's model, so
            // a recycled row opens the video it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent = new Intent(mActivity, VideoCommonDetailActivity.class);
                    intent.putExtra("video_id", model.getId());
                    Bundle bundle = new Bundle();
                    // putSerializable needs ListsBean to be Serializable, and it lets both the id
                    // and the full entry reach the detail screen.
                    bundle.putSerializable("video_info", model);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            });


        }
    }

    private void goAct(int position) {
    }

    /**
     * Every position uses the same row layout, whatever the position or recycled view.
     */
    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.h_item_video_detail_tuijian;
    }
}
