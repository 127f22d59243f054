/*
 * Binds VideoCommentModel.DataBean comments into item_all_comment rows through BaseQuickAdapter.
 * Each row shows the avatar, name, like count, text and a short time. Tapping the like icon passes
 * the comment and two of the row's views to the listener set with setOnItemClick. With no listener
 * set, the tap is ignored.
 */
package lorberel.android.tsou.activity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.model.VideoCommentModel;
import lorberel.android.tsou.activity.utils.DateUtils;
import lorberel.android.tsou.activity.utils.ImageLoaderUtils;

import java.util.List;

public class AllCommentAdapter extends BaseQuickAdapter<VideoCommentModel.DataBean> {

    /**
     * Stays null until setOnItemClick is called, and the click handler checks for that.
     */
    private OnItemClick onItemClick;

    public interface OnItemClick {
        void setOnItemClick(VideoCommentModel.DataBean item, ImageView moreIcon, TextView zan);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public AllCommentAdapter(List<VideoCommentModel.DataBean> list) {
        super(R.layout.item_all_comment, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoCommentModel.DataBean item) {
        // getView returns a plain View, so the avatar target is cast to ImageView for the image
        // loader.
        ImageLoaderUtils.displayAvatar(item.getImgurl(), (ImageView) holder.getView(R.id.right_img));
        // The "" + prefix forces the like count to a String, whatever type getZan returns. The
        // time is formatted by DateUtils.getShortTime with false as its second argument.
        holder.setText(R.id.right_name, item.getUsername())
                .setText(R.id.tv_zan_num, "" + item.getZan())
                .setText(R.id.right_comment, item.getMsg_content())
                .setText(R.id.right_time, DateUtils.getShortTime(item.getCreate_time(), false));

        // The listener is attached again on every bind, so the captured item always matches the
        // data now shown in this row.
        holder.setOnClickListener(R.id.iv_zan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // Passes the view with id ivAvatar as the moreIcon argument and the like-count
                    // TextView, so the callback can update them in place.
                    onItemClick.setOnItemClick(item,
                            (ImageView) holder.getView(R.id.ivAvatar),
                            (TextView) holder.getView(R.id.tv_zan_num)
                    );
                }
            }
        });
    }
}
