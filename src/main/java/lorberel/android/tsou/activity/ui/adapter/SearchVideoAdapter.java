/*
 * Binds search-result video entries into item_search_video rows: convert applies the current
 * theme, loads the cover into right_img, sets the title and shows the publish time formatted by
 * DateUtils.getShortTime with false as its second argument.
 */
package lorberel.android.tsou.activity.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.handler.ImageLoaderHelper;
import lorberel.android.tsou.activity.model.LiveVideoModel;
import lorberel.android.tsou.activity.theme.colorUi.util.ColorUiUtil;
import lorberel.android.tsou.activity.utils.DateUtils;

import java.util.List;

public class SearchVideoAdapter extends BaseQuickAdapter<LiveVideoModel.DataBean.ListsBean> {

    public SearchVideoAdapter(List<LiveVideoModel.DataBean.ListsBean> data) {
        super(R.layout.item_search_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoModel.DataBean.ListsBean item) {
        ColorUiUtil.changeTheme(helper.convertView, mContext.getTheme());
        // The view from getView is cast to ImageView, so right_img must be an ImageView in the
        // layout.
        ImageLoaderHelper.displayImage(item.getCover(), (ImageView) helper.getView(R.id.right_img),mContext);
        helper.setText(R.id.right_name, item.getTitle());
        helper.setText(R.id.tvTime, DateUtils.getShortTime(item.getPublished_at(), false));
    }
}
