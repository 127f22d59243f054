/*
 * Shows the video channel list. The videos list is shared with ListVideoAdapter, which also gets a
 * ListVideoUtil for playback inside each row. processLogic asks VideoPresenterSingle for the list,
 * and the success callback appends the results and notifies the adapter.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseMvpActivity;
import lorberel.android.tsou.activity.model.VideoSingle;
import lorberel.android.tsou.activity.presenter.VideoPresenterSingle;
import lorberel.android.tsou.activity.ui.adapter.ListVideoAdapter;
import lorberel.android.tsou.activity.view.IVideoMp4View;

import java.util.ArrayList;
import java.util.List;

/**
 * The video channel's list, opened with no extras for a video item; each row plays in its
 * place.
 */
public class VideoDetailActivity extends BaseMvpActivity<VideoPresenterSingle> implements IVideoMp4View {

    /**
     * The adapter holds this list by reference, so adding to it changes what the list shows.
     */
    private final List<VideoSingle> videos = new ArrayList<>();
    private ListVideoAdapter adapter;

    @Override
    protected VideoPresenterSingle createPresenter() {
        return new VideoPresenterSingle(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_video_detail);
    }

    @Override
    protected void bindViews() {
        // Built before any presenter reply can arrive, because onGetVideoSingleListSuccess
        // notifies this adapter.
        adapter = new ListVideoAdapter(this, new ListVideoUtil(), videos);
        ((ListView) findViewById(R.id.lv_video)).setAdapter(adapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Only page "1" is requested; this screen asks for no further pages.
        mvpPresenter.getVideoSingleList("1");
    }

    @Override
    protected void setListener() {
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onGetVideoSingleListSuccess(List<VideoSingle> response) {
        // Appends to whatever is already shown and then refreshes the rows.
        videos.addAll(response);
        adapter.notifyDataSetChanged();
    }
}
