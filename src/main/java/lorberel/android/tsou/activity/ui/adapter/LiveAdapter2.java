/*
 * Binds each live-video entry into an item_live_child row through BaseQuickAdapter: convert
 * reapplies the current theme to the row, logs the title and writes it into tv_live.
 */
package lorberel.android.tsou.activity.ui.adapter;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.model.LiveVideoModel;
import lorberel.android.tsou.activity.theme.colorUi.util.ColorUiUtil;

import java.util.List;

public class LiveAdapter2 extends BaseQuickAdapter<LiveVideoModel.DataBean.ListsBean> {

    public LiveAdapter2(List<LiveVideoModel.DataBean.ListsBean> data) {
        super(R.layout.item_live_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoModel.DataBean.ListsBean item) {
        // Any exception from theming or binding is printed and swallowed, so one bad entry leaves
        // its row partly bound instead of stopping the list.
        try {
            ColorUiUtil.changeTheme(helper.convertView, mContext.getTheme());
            LogUtils.d(item.getTitle());
            helper.setText(R.id.tv_live, item.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
