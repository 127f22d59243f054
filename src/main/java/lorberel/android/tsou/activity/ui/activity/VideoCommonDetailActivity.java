/*
 * Fills a video or live detail screen in two stages. onCreate takes title, time, cover and share
 * data from video_info when it is present and sets up the tab pages. doVideoDetail then fetches
 * the video by id, sets the player URL and the recommended list, and fills the text only when no
 * video_info was passed. shareNews gathers id, title, cover, share URL and description from
 * whichever source supplies them, and the share action sends it. The player is paused, resumed and
 * released with the activity, and favouriting needs a non-empty MainConstant.U_UID.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseActivity3;
import lorberel.android.tsou.activity.base.BaseFragmentPagerAdapter;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.model.LiveVideoModel;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.model.VideoDetail;
import lorberel.android.tsou.activity.ui.adapter.VideoDetailTuijianAdapterSingle;
import lorberel.android.tsou.activity.ui.fragment.LiveCommentFragment;
import lorberel.android.tsou.activity.ui.fragment.LiveDesFragment;
import lorberel.android.tsou.activity.ui.view.NoScrollListView;
import lorberel.android.tsou.activity.utils.ImageLoaderUtils;
import lorberel.android.tsou.activity.utils.ShareSDKUtils;
import lorberel.android.tsou.activity.utils.StringUtils;
import lorberel.android.tsou.activity.utils.ToastUtils;
import lorberel.android.tsou.activity.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Video and live detail, opened with video_id, and for an item of the live and video lists with the item
 * itself (video_info). The player plays the video the server names for the id; the pages are the
 * item's description (live items) and its comments; below them the recommended videos.
 */
public class VideoCommonDetailActivity extends BaseActivity3 {

    /**
     * All these views are filled by ButterKnife.bind in onCreate, so none of them may be used
     * before that call.
     */
    NormalGSYVideoPlayer webPlayer;
    NestedScrollView webTopLayout;
    RelativeLayout webTopLayoutVideo;
    TextView txtTitle;
    TextView txtTime;
    NoScrollListView lvCoupon;
    ImageView action_repost;
    ImageView action_favor;
    FrameLayout action_commont_layout;
    TextView write_comment_layout;
    RelativeLayout llVideo1;
    RelativeLayout llVideo2;
    TabLayout tabVideo;
    MyViewPager vpVideo;
    RelativeLayout rlYugao;
    ImageView ivYugao;
    ImageView ivBack;

    private String videoId;
    private LiveVideoModel.DataBean.ListsBean videoInfo;
    /**
     * Created with the activity, so sharing works even before the network reply; its fields fill
     * in as data arrives.
     */
    private NewsSingle shareNews = new NewsSingle();
    /**
     * Kept so that a posted comment can make this page refresh.
     */
    private LiveCommentFragment commentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_common_detail);
        ButterKnife.bind(this);
        // getExtras must not be null, so the intent needs extras; a missing video_id still becomes
        // the text "null" through String.valueOf rather than throwing.
        videoId = String.valueOf(getIntent().getExtras().get("video_id"));
        videoInfo = (LiveVideoModel.DataBean.ListsBean) getIntent().getSerializableExtra("video_info");
        shareNews.setId(videoId);

        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // The pages depend on video_info: with it the tabs are 简介 then 评论, without it only 评论.
        if (videoInfo != null) {
            showVideo(videoInfo.getTitle(), videoInfo.getPublished_at(), videoInfo.getCover());
            shareNews.setShareurl(videoInfo.getShare_url());
            shareNews.setIntr(videoInfo.getDescription());
            // 预告：封面代替播放器
            if (videoInfo.getZb_type() == 2) {
                rlYugao.setVisibility(View.VISIBLE);
                // The overlay shows the same cover image that showVideo gives the player as its
                // thumbnail.
                ImageLoaderUtils.displayImage(videoInfo.getCover(), ivYugao);
            }
            pages.add(LiveDesFragment.newInstance(videoInfo));
            titles.add("简介");
        }
        // Type 2 is the same value VideoDetailActivitySingle passes to CommentActivity together
        // with a video id.
        commentPage = LiveCommentFragment.newInstance(videoId, 2);
        pages.add(commentPage);
        titles.add("评论");
        vpVideo.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), pages, titles));
        tabVideo.setupWithViewPager(vpVideo);
        // Started after the pages exist. The player gets a URL only when the reply arrives, at
        // some later point.
        doVideoDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        webPlayer.release();
        super.onDestroy();
    }

    /**
     * Also stores the title and cover in shareNews, so a share sends whichever source called this
     * last.
     */
    private void showVideo(String title, String time, String cover) {
        txtTitle.setText(title);
        txtTime.setText(time);
        shareNews.setTitle(title);
        shareNews.setImageurl(cover);
        // A new ImageView is made on each call and cropped to fill the player's thumbnail area.
        ImageView thumb = new ImageView(this);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderUtils.displayImage(cover, thumb);
        webPlayer.setThumbImageView(thumb);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.action_repost:
                ShareSDKUtils.showShare(getApplicationContext(), null, false, shareNews);
                break;
            case R.id.action_favor:
                if ("".equals(MainConstant.U_UID)) {
                    ToastUtils.showToast("请登录操作");
                } else {
                    doCollection();
                }
                break;
            case R.id.action_commont_layout:
                // 评论是最后一页
                vpVideo.setCurrentItem(vpVideo.getAdapter().getCount() - 1);
                break;
            case R.id.write_comment_layout:
                // 评论成功后评论页重新读第一页
                writeVideoComment(videoId, new Runnable() {
                    @Override
                    public void run() {
                        commentPage.refresh();
                    }
                });
                break;
            default:
                break;
        }
    }

    /** 视频信息：播放地址、推荐视频 */
    private void doVideoDetail() {
        get("http://app.newsportal.example/api3.php?type=video&id=" + videoId, new Reply() {
            @Override
            public void onReply(String result) {
                // Gson maps the reply onto VideoDetail. A reply without a video object stops here
                // and leaves the player with no source.
                VideoDetail detail = new Gson().fromJson(result, VideoDetail.class);
                VideoDetail.VideoBean video = detail.getVideo();
                if (video == null) {
                    return;
                }
                // Data from video_info takes precedence: the reply fills title, time, cover and
                // share URL only when no list item was passed.
                if (videoInfo == null) {
                    showVideo(video.getSubject(), video.getAdd_time(), video.getCover());
                    shareNews.setShareurl(video.getUrl());
                }
                // The standard MP4 address is preferred; when it is empty, mp4url is played
                // instead.
                String url = StringUtils.isEmpty(video.getPlayer_mp4_standard()) ? video.getMp4url() : video.getPlayer_mp4_standard();
                // The second argument turns on caching while the video plays, and the subject
                // becomes the player's title.
                webPlayer.setUp(url, true, video.getSubject());
                // Recommendations are optional; without them lvCoupon gets no adapter.
                if (detail.getVideo_tuijian() != null) {
                    lvCoupon.setAdapter(new VideoDetailTuijianAdapterSingle(VideoCommonDetailActivity.this, detail));
                }
            }
        });
    }

    /** 收藏 */
    private void doCollection() {
        get("http://app.newsportal.example/api4.php?type=collection&act=add&uid=" + MainConstant.U_UID + "&id=" + videoId, new Reply() {
            @Override
            public void onReply(String result) throws Exception {
                // getString throws if type is missing, and the exception leaves onReply through
                // its throws clause.
                String type = new JSONObject(result).getString("type");
                // "ok" in any letter case means newly saved, and "ok_chong" (exact case) means it
                // was already saved; both mark the icon as favoured. Any other value shows a retry
                // message.
                if (type.equalsIgnoreCase("ok") || type.equals("ok_chong")) {
                    ToastUtils.showToast(type.equals("ok_chong") ? "重复收藏" : "收藏成功");
                    action_favor.setImageResource(R.mipmap.ic_news_fav_yes);
                } else {
                    ToastUtils.showToast("请求失败，请重试！");
                }
            }
        });
    }

}
