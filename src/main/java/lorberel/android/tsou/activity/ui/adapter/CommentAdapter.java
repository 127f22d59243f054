/*
 * Binds each Comment to one item_comment row: the avatar is loaded from the comment's user, and
 * the user name, like count and comment text fill three text views in one chained call.
 */
package lorberel.android.tsou.activity.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.model.Comment;
import lorberel.android.tsou.activity.utils.ImageLoaderUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Comment> {

    public CommentAdapter(List<Comment> data) {
        super(R.layout.item_comment, data);
    }

    //重写绑定布局
    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        ImageLoaderUtils.displayAvatar(item.user.avatar_url, (ImageView) helper.getView(R.id.ivAvatar));
        // The like count is joined with an empty string so a String reaches setText rather than a
        // bare int.
        helper.setText(R.id.ss_user, item.user.name).setText(R.id.tvLikeCount, item.digg_count + "")
                .setText(R.id.content, item.text);
    }
}
