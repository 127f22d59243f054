/*
 * Fills one scrolling page from two requests started in onCreate. doVideoDetail sets title, time,
 * HTML body, player thumbnail and URL, share data and recommendations. doVideoComment shows the
 * first page of comments with like handling. A comment posted through write_comment_layout runs
 * doVideoComment again, which rebuilds the comment list. The player is paused, resumed and
 * released with the activity, and favouriting needs a non-empty MainConstant.U_UID.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseActivity3;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.model.CommentZanModel;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.model.VideoCommentModel;
import lorberel.android.tsou.activity.model.VideoDetail;
import lorberel.android.tsou.activity.ui.adapter.VideoDetailCommentAdapter;
import lorberel.android.tsou.activity.ui.adapter.VideoDetailTuijianAdapterSingle;
import lorberel.android.tsou.activity.ui.view.NoScrollListView;
import lorberel.android.tsou.activity.ui.view.ScrollWebView;
import lorberel.android.tsou.activity.utils.ImageLoaderUtils;
import lorberel.android.tsou.activity.utils.ShareSDKUtils;
import lorberel.android.tsou.activity.utils.StringUtils;
import lorberel.android.tsou.activity.utils.ToastUtils;


import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * One-page video news detail, opened with video_id: the player, the video's text, the recommended
 * videos and the first comments (each can be liked) on one page; all comments open in
 * CommentActivity, and write_comment_layout posts one.
 */
public class VideoDetailActivitySingle extends BaseActivity3 {

    /**
     * These views are filled by ButterKnife.bind in onCreate and must not be used before that.
     */
    ScrollWebView webView;
    NormalGSYVideoPlayer webPlayer;
    NestedScrollView webTopLayout;
    RelativeLayout webTopLayoutVideo;
    TextView txtTitle;
    TextView txtTime;
    NoScrollListView lvCoupon;
    NoScrollListView lvComment;
    ImageView action_repost;
    ImageView action_favor;
    FrameLayout action_commont_layout;
    EditText write_comment_layout;

    private String videoId;
    /**
     * Only the id is set at once; title, cover and share URL arrive with the detail reply, so a
     * share made earlier carries only the id.
     */
    private NewsSingle shareNews = new NewsSingle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail_single);
        ButterKnife.bind(this);
        // getExtras must not be null; a missing video_id becomes the text "null" through
        // String.valueOf.
        videoId = String.valueOf(getIntent().getExtras().get("video_id"));
        shareNews.setId(videoId);
        // The detail and comment requests are independent, and their replies may come back in
        // either order.
        doVideoDetail();
        doVideoComment();
        // The comment field works as a button: a tap starts writeVideoComment, and the Runnable
        // reloads page 1 of the comments after a post.
        write_comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeVideoComment(videoId, new Runnable() {
                    @Override
                    public void run() {
                        doVideoComment();
                    }
                });
            }
        });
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

    public void onClick(View view) {
        switch (view.getId()) {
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
                // CommentActivity receives the video id and type 2 to list all comments for this
                // video.
                Intent intent = new Intent(getApplicationContext(), CommentActivity.class);
                intent.putExtra("id", videoId);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void doVideoDetail() {
        get("http://app.newsportal.example/api3.php?type=video&id=" + videoId, new Reply() {
            @Override
            public void onReply(String result) {
                // Gson maps the reply; without a video object nothing on the page is filled and
                // the player has no source.
                VideoDetail detail = new Gson().fromJson(result, VideoDetail.class);
                VideoDetail.VideoBean video = detail.getVideo();
                if (video == null) {
                    return;
                }
                txtTitle.setText(video.getSubject());
                txtTime.setText(video.getAdd_time());
                // The base URL is null, so the body HTML is loaded as UTF-8 text with no base for
                // relative links to resolve against.
                webView.loadDataWithBaseURL(null, video.getContent(), "text/html", "UTF-8", null);
                ImageView thumb = new ImageView(VideoDetailActivitySingle.this);
                ImageLoaderUtils.displayImage(video.getCover(), thumb);
                webPlayer.setThumbImageView(thumb);
                // The standard MP4 address is preferred; when it is empty, mp4url is played.
                String url = StringUtils.isEmpty(video.getPlayer_mp4_standard()) ? video.getMp4url() : video.getPlayer_mp4_standard();
                webPlayer.setUp(url, true, video.getSubject());
                shareNews.setTitle(video.getSubject());
                shareNews.setImageurl(video.getCover());
                shareNews.setShareurl(video.getUrl());
                if (detail.getVideo_tuijian() != null) {
                    lvCoupon.setAdapter(new VideoDetailTuijianAdapterSingle(VideoDetailActivitySingle.this, detail));
                }
            }
        });
    }

    /** 评论（第一页） */
    private void doVideoComment() {
        get("http://app.news-portal.example/api4.php?id=" + videoId + "&type=videocomment&page=1", new Reply() {
            @Override
            public void onReply(String result) {
                VideoCommentModel comments = new Gson().fromJson(result, VideoCommentModel.class);
                // A reply without data leaves any earlier comment list in place.
                if (comments.getData() != null) {
                    // A new adapter is built on every load, so after a post the list is rebuilt
                    // from freshly parsed comments.
                    VideoDetailCommentAdapter adapter = new VideoDetailCommentAdapter(comments.getData(), VideoDetailActivitySingle.this);
                    adapter.setOnItemClick(new VideoDetailCommentAdapter.OnItemClick() {
                        @Override
                        public void setOnItemClick(int position, VideoCommentModel.DataBean bean, ImageView ivZan, TextView tvZanNum) {
                            // clickZan is set only after a successful like in doZanComment, so
                            // within one loaded list a comment is sent for liking at most once.
                            if (bean.isClickZan()) {
                                ToastUtils.showToast("已赞");
                            } else {
                                doZanComment(bean, ivZan, tvZanNum);
                            }
                        }
                    });
                    lvComment.setAdapter(adapter);
                }
            }
        });
    }

    /** 点赞 */
    private void doZanComment(final VideoCommentModel.DataBean bean, final ImageView ivZan, final TextView tvZanNum) {
        // The form sends a fixed type together with the comment's msg_id.
        RequestBody form = new FormBody.Builder().add("type", "addvideocommentszan").add("msg_id", bean.getMsg_id()).build();
        post("https://appm.news-portal.example/dianzan.php", form, new Reply() {
            @Override
            public void onReply(String result) {
                CommentZanModel data = new Gson().fromJson(result, CommentZanModel.class);
                // Status 1 means success. The count shown is the server's new total, not a local
                // increment.
                if (data.getStatus() == 1) {
                    tvZanNum.setText(data.getZannum());
                    ivZan.setImageResource(R.mipmap.ic_video_zan_p);
                    bean.setClickZan(true);
                } else {
                    // On failure the server's message is shown and the bean stays unliked, so the
                    // user can tap it again.
                    ToastUtils.showToast(data.getMsg());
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
                // was already saved; both mark the icon as favoured.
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
