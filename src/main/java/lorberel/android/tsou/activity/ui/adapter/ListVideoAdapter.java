/*
 * Backs a ListView of videos in which each row shows a cover image, title, formatted edit time and
 * play count. Each row also registers its container, cover and play button with the shared
 * ListVideoUtil under the TAG key. Tapping a row's button refreshes the list, records that row's
 * position and tag in the ListVideoUtil, then starts the row's playurl. Rows are recycled through
 * a ViewHolder kept as the view's tag.
 */
package lorberel.android.tsou.activity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.model.VideoSingle;
import lorberel.android.tsou.activity.utils.DateUtils;
import lorberel.android.tsou.activity.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ListVideoAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, and getCount reads it
     * directly, so passing null makes getCount throw a NullPointerException.
     */
    private List<VideoSingle> list = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Context context;
    private boolean isFullVideo;

    private ViewGroup rootView;

    private ListVideoUtil listVideoUtil;
    private OrientationUtils orientationUtils;
    /**
     * The same tag goes to addVideoPlayer and setPlayPositionAndTag, so both calls refer to the
     * same group of rows.
     */
    public static final String TAG = "TT2";


    public ListVideoAdapter(Context context, ListVideoUtil listVideoUtil, List<VideoSingle> list) {
        this.context = context;
        this.listVideoUtil = listVideoUtil;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once; the cover ImageView is built in
        // code rather than taken from the layout, and the holder is stored as the tag so recycled
        // rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_video_item2, null);
            viewHolder.videoContainer = (FrameLayout) convertView.findViewById(R.id.list_item_container);
            viewHolder.playerBtn = (ImageView) convertView.findViewById(R.id.list_item_btn);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.list_item_title);
            viewHolder.txtNum = (TextView) convertView.findViewById(R.id.list_item_num);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.list_item_time);
            viewHolder.imageView = new ImageView(context);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // These bindings run for both new and recycled rows, because a recycled view still shows
        // an earlier position's data.
        viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderUtils.displayAvatar(list.get(position).getBimg(), viewHolder.imageView);
        viewHolder.txtTitle.setText(list.get(position).getSubject());
        viewHolder.txtTime.setText(DateUtils.getStrTime(list.get(position).getEdit_time()));
        // The play count gets a fixed suffix, so a hit value of 1200 displays as "1200次播放".
        viewHolder.txtNum.setText(list.get(position).getHit() + "次播放");
        //增加封面

        try {

            // If registering the player or its listener throws, the exception is printed and the
            // row is still returned, so one failing row does not stop the list from drawing.
            listVideoUtil.addVideoPlayer(position, viewHolder.imageView, TAG, viewHolder.videoContainer, viewHolder.playerBtn);
            viewHolder.playerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is refreshed first, then the clicked position and tag are recorded,
                    // and only then does playback start. The URL is read at click time through the
                    // captured position.
                    notifyDataSetChanged();
                    listVideoUtil.setPlayPositionAndTag(position, TAG);

                    String url =list.get(position).getPlayurl();
                    listVideoUtil.startPlay(url);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }


    /**
     * Cached child views of one row, created once per inflated view and reused across positions.
     */
    class ViewHolder {
        ImageView playerBtn, imageView;
        TextView txtTitle, txtNum, txtTime;
        FrameLayout videoContainer;
    }
}
