/*
 * Fills each news row from a NewsSingle. It falls back from title to name and from add_time to
 * addtime, and it loads only the first entry of a comma-separated image list into the image on the
 * right.
 */
package lorberel.android.tsou.activity.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.utils.DateUtils;
import lorberel.android.tsou.activity.utils.ImageLoaderUtils;
import lorberel.android.tsou.activity.utils.StringUtils;

import java.util.List;

/**
 * News list rows: title (or name), time, comment count and the first image on the right; a live
 * topic is marked 直播. English items (the whole adapter, or the item) show no comment count.
 */
public class NewsAdapterSingle extends BaseQuickAdapter<NewsSingle> {

    private boolean eng;

    public NewsAdapterSingle(List<NewsSingle> data) {
        super(R.layout.item_news_single, data);
    }

    /**
     * This does not refresh the list itself, so rows already on screen change only the next time
     * they are bound.
     */
    public void setEng(boolean eng) {
        this.eng = eng;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsSingle item) {
        String title = StringUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle();
        String time = StringUtils.isEmpty(item.getAdd_time()) ? item.getAddtime() : item.getAdd_time();
        boolean english = eng || item.isEng();
        // The count text is set on every bind but shown only for non-English rows with a non-empty
        // count; the 直播 tag follows isTopicZhibo alone.
        helper.setText(R.id.tvTitle, title)
                .setText(R.id.tvTime, DateUtils.getStrTime(time))
                .setText(R.id.tvCommentCount, item.getComment_num() + "评论")
                .setVisible(R.id.tvCommentCount, !english && !StringUtils.isEmpty(item.getComment_num()))
                .setVisible(R.id.tvTag, item.isTopicZhibo())
                .setVisible(R.id.ivRightImg1, !StringUtils.isEmpty(item.getImageurl()));
        if (!StringUtils.isEmpty(item.getImageurl())) {
            // For an imageurl of "a.jpg,b.jpg" only "a.jpg" is loaded; the check above keeps an
            // empty value away from split.
            ImageLoaderUtils.displayImage(item.getImageurl().split(",")[0], (ImageView) helper.getView(R.id.ivRightImg1));
        }
    }
}
