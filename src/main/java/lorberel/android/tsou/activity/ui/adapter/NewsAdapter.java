/*
 * Binds News items to item_news rows and picks the picture layout from the type id string. Type
 * "1" shows a single right image, "2" up to three centre images, "3" one big image with a picture
 * count, and "4" a right image with a video badge and duration. Each bind first reapplies the
 * theme and hides every picture group, then the matching branch shows its own group. Title, a
 * fixed anonymous author, comment count and time are set for every type.
 */
package lorberel.android.tsou.activity.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.model.News;
import lorberel.android.tsou.activity.theme.colorUi.util.ColorUiUtil;
import lorberel.android.tsou.activity.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 分类页面适配器
 */
public class NewsAdapter extends BaseQuickAdapter<News> {

    public NewsAdapter(List<News> data) {
        super(R.layout.item_news, data);
    }

    //重写绑定布局
    @Override
    protected void convert(BaseViewHolder helper, News item) {
        // The theme is applied to each bound row so that its colours follow the context's current
        // theme.
        ColorUiUtil.changeTheme(helper.convertView, mContext.getTheme());

        // Hiding all picture groups first clears visibility left by a recycled row of another
        // type. Without this, for example, a video badge could stay on a text-only row.
        setGone(helper);
        // A null type id throws a NullPointerException here, because equals is called on it. Any
        // id outside "1" to "4" shows text only.
        if (item.getType_id().equals("1")) {
            // An empty or null URL leaves a type "1" row with no picture.
            if (!TextUtils.isEmpty(item.getImageurl())) {
                ImageLoaderUtils.displayImage(item.getImageurl(), (ImageView) helper.getView(R.id.ivRightImg1));
                helper.setVisible(R.id.rlRightImg, true).setVisible(R.id.viewFill, true);
            }
        } else if (item.getType_id().equals("2")) {


            helper.setVisible(R.id.llCenterImg, true);
            //2：三图
            try {
                // URLs arrive as one comma-separated string. For example, "a,b,c,d" gives four
                // parts, but the loop stops after three slots, while "a" fills only the first
                // slot. A null URL throws, and the exception is caught and printed.
                String[] datas = item.getImageurl().split(",");
                int[] slots = {R.id.ivCenterImg1, R.id.ivCenterImg2, R.id.ivCenterImg3};
                for (int i = 0; i < datas.length && i < slots.length; i++) {
                    Log.d("source" + i, datas[i]);
                    ImageLoaderUtils.displayImage(datas[i], (ImageView) helper.getView(slots[i]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (item.getType_id().equals("3")) {
            //3：多图，显示图片个数
            if (item.getImageurl() == null) {
                ImageLoaderUtils.displayImage(item.getImageurl(), (ImageView) helper.getView(R.id.ivRightImg1));
                helper.setVisible(R.id.rlRightImg, true).setVisible(R.id.viewFill, true);
            } else {

                // Every part is loaded into the same big image view in turn, and the count shows
                // how many parts there were, so "x,y" displays "2图".
                String[] datas = item.getImageurl().split(",");
                for (int i = 0; i < datas.length; i++) {
                    Log.d("source" + i, datas[i]);
                    ImageLoaderUtils.displayImage(datas[i], (ImageView) helper.getView(R.id.ivBigImg));
                }
                helper.setVisible(R.id.rlBigImg, true).setText(R.id.tvImgCount,  datas.length + "图");
            }
        } else if (item.getType_id().equals("4")) {
            // 4：视频，显示视频标识和时长
            ImageLoaderUtils.displayImage(item.getImageurl(), (ImageView) helper.getView(R.id.ivRightImg1));
            helper.setVisible(R.id.rlRightImg, true).setVisible(R.id.viewFill, true).setVisible(R.id.llVideo, true)
                    .setText(R.id.tvDuration, item.getIntr());
        }
        // These fields are filled for every type, including unknown ones; the comment count is
        // shown with a suffix, for example 5 becomes "5评论".
        helper.setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvAuthorName, "匿名")
                .setText(R.id.tvCommentCount, item.getComment_num() + "评论")
                .setText(R.id.tvTime, item.getAdd_time());
    }

    /**
     * Hides all five picture-related groups so that each bind starts from a text-only row.
     */
    private void setGone(BaseViewHolder helper) {
        helper.setVisible(R.id.viewFill, false).setVisible(R.id.llCenterImg, false)
                .setVisible(R.id.rlBigImg, false).setVisible(R.id.llVideo, false)
                .setVisible(R.id.rlRightImg, false);
    }
}
