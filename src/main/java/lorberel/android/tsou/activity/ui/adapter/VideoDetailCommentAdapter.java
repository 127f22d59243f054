/*
 * Fills comment rows (h_item_video_comment) for a video detail screen. bindData fetches six views
 * from the row, writes the commenter's name, time, text, like count and avatar, and wires the like
 * icon to an optional OnItemClick callback. The callback receives the row's position, its comment
 * and the like icon and count views, so the listener can update that row's like state directly
 * without a rebind.
 */
package lorberel.android.tsou.activity.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.handler.ImageLoaderHelper;
import lorberel.android.tsou.activity.model.VideoCommentModel;
import lorberel.android.tsou.activity.sd.adapter.SDSimpleBaseAdapter;
import lorberel.android.tsou.activity.sd.utils.SDViewBinder;
import lorberel.android.tsou.activity.ui.view.ViewHolder;
import lorberel.android.tsou.activity.utils.StringUtils;
import lorberel.android.tsou.activity.view.CircleImageView;

import java.util.List;

public class VideoDetailCommentAdapter extends SDSimpleBaseAdapter<VideoCommentModel.DataBean> {

    private Intent intent;
    private OnItemClick onItemClick;

    public VideoDetailCommentAdapter(List<VideoCommentModel.DataBean> data, Activity activity) {
        super(data, activity);
    }

    @Override
    public void bindData(final int position, View convertView, ViewGroup parent, final VideoCommentModel.DataBean model) {

        // Each view is fetched by id from convertView, so h_item_video_comment must contain all
        // six ids with these view types or the casts fail.
        TextView tvName = (TextView) ViewHolder.get(R.id.right_name, convertView);
        TextView tvTime = (TextView) ViewHolder.get(R.id.right_time, convertView);
        TextView tvComment = (TextView) ViewHolder.get(R.id.right_comment, convertView);
        CircleImageView ivImg = (CircleImageView) ViewHolder.get(R.id.right_img, convertView);
        final ImageView ivZan = (ImageView) ViewHolder.get(R.id.iv_zan, convertView);
        final TextView tvZanNum = (TextView) ViewHolder.get(R.id.tv_zan_num, convertView);

        // Each field is set when its value is non-empty and cleared otherwise, so a recycled row
        // does not keep the previous comment's value for any empty field.
        if (model != null) {
            if (!StringUtils.isEmpty(model.getUsername())) {
                SDViewBinder.setTextView(tvName, model.getUsername());
            } else {
                tvName.setText("");
            }
            if (!StringUtils.isEmpty(model.getCreate_time())) {
                SDViewBinder.setTextView(tvTime, model.getCreate_time());
            } else {
                tvTime.setText("");
            }
            if (!StringUtils.isEmpty(model.getMsg_content())) {
                SDViewBinder.setTextView(tvComment, model.getMsg_content());
            } else {
                tvComment.setText("");
            }
            // getZan must be non-null here, since equals is called on it. A count of "0" shows the
            // fixed label "赞" instead of a number, and any other string, such as "12", is shown as
            // it is.
            if (model.getZan().equals("0")) {
                tvZanNum.setText("赞");
            } else {
                tvZanNum.setText(model.getZan());
            }

            // The listener is reset on each bind, so a recycled row reports its current position
            // and comment, not those of the row it last showed.
            ivZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClick != null) {
                        onItemClick.setOnItemClick(position,model, ivZan, tvZanNum);
                    }
                }
            });

            // Rows with no image URL show the bundled R.mipmap.icon, which also replaces a
            // previous row's avatar when the row is recycled.
            if (!StringUtils.isEmpty(model.getImgurl())) {
                ImageLoaderHelper.displayImage(model.getImgurl(), ivImg,mActivity);
            } else {
                ivImg.setImageResource(R.mipmap.icon);
            }

        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private void goAct(int position) {
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.h_item_video_comment;
    }

    /**
     * The two views passed here are the row's own views, so changes the implementer makes to them
     * show at once.
     */
    public interface OnItemClick {
        void setOnItemClick(int position,VideoCommentModel.DataBean dataBean, ImageView ivZan, TextView tvZanNum);
    }
}
