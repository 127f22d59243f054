/*
 * Holds the views of one video row; the constructor hands the holder and its row view to
 * ButterKnife.bind, which fills these fields once per inflated row.
 */
package lorberel.android.tsou.activity.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A row of the video list: its player, title, time and share button.
 */
public class RecyclerItemNormalHolder extends RecyclerView.ViewHolder {

    /**
     * Package-visible, so code in this package can set the player, texts and share button directly
     * for each position.
     */
    StandardGSYVideoPlayer gsyVideoPlayer;
    TextView txtTitle;
    TextView txtTime;
    RelativeLayout video_lay;
    ImageView imgShare;

    public RecyclerItemNormalHolder(View itemView) {
        super(itemView);
        // Binding happens here, once per inflated row, so a recycled holder keeps its views and a
        // rebind does not search the layout again.
        ButterKnife.bind(this, itemView);
    }
}
