/*
 * Shows the paged comment list for one item inside a pull-to-refresh layout that also loads more
 * at the bottom. The item's id and type come from the arguments set by newInstance, and type 2
 * selects the video comment endpoints, while any other value selects the regular ones. Each page
 * request runs on OkHttp's background thread, and its rows are appended to commentData on the main
 * thread, where the adapter reads them. sPage tracks the latest page requested: refresh resets it
 * and clears the list, and loading more advances it. Liking a comment posts to the server, and on
 * success the row's count, icon and bean are updated so that a second tap only shows a toast.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseTabFragment;
import lorberel.android.tsou.activity.model.CommentZanModel;
import lorberel.android.tsou.activity.model.VideoCommentModel;
import lorberel.android.tsou.activity.ui.adapter.VideoDetailCommentAdapter;
import lorberel.android.tsou.activity.ui.view.NoScrollListView;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout2;
import lorberel.android.tsou.activity.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 直播评论
 */
public class LiveCommentFragment extends BaseTabFragment {

    @BindView(R.id.lv_comment)
    NoScrollListView lvComment;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.srl)
    SwipeRefreshLayout2 srl;

    /**
     * Set from the arguments in initView, so it is null before that point.
     */
    private String id;
    /**
     * Selects the video endpoints in both requests when it equals 2. It defaults to 0 when the
     * argument is missing.
     */
    private int type;
    private VideoDetailCommentAdapter adapterComment;
    /**
     * 1-based number of the latest page requested. The failure handler compares it with each
     * request's page.
     */
    private int sPage = 1;

    /**
     * Replaced by each parsed response. Only its data list is copied into commentData.
     */
    private VideoCommentModel videoCommentBean = new VideoCommentModel();
    /**
     * Given to the adapter at construction. Later loads append to this list and call
     * notifyDataSetChanged, and a successful like looks up its row by position in it.
     */
    private List<VideoCommentModel.DataBean> commentData = new ArrayList<>();

    protected BaseQuickAdapter mAdapter; 
    /**
     * The fragment must be created through this method, because initView reads both id and type
     * back from getArguments().
     */
    public static LiveCommentFragment newInstance(String id,int type) {
        LiveCommentFragment fragment = new LiveCommentFragment();
        Bundle bd = new Bundle();
        bd.putString("id", id);
        bd.putInt("type", type);
        fragment.setArguments(bd);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_comment, null);
        ButterKnife.bind(this, rootView);

        // Called after binding, because initView uses srl and lvComment and starts the first
        // request.
        initView();

        return rootView;
    }

    private void initView() {
        initRecycleView();
        srl.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Shows the spinner for the first load. Every response or failure later clears both the
        // refreshing and loading states.
        srl.setRefreshing(true);
        srl.setLoading(false);
        id = getArguments().getString("id");
        type = getArguments().getInt("type", 0);
        // Requests page 1 with the id read just above.
        doVideoComment(id + "", sPage);
    }

    private void initRecycleView() {

        //评论
        adapterComment = new VideoDetailCommentAdapter(commentData, getActivity());
        // Receives the row position, its bean and that row's like views, so a successful like can
        // update that row in place.
        adapterComment.setOnItemClick(new VideoDetailCommentAdapter.OnItemClick() {
            @Override
            public void setOnItemClick(int postion, VideoCommentModel.DataBean bean, ImageView ivZan, TextView tvZanCount) {
                // isClickZan is set only after a like succeeds in doZanComment, so a repeat tap
                // shows a toast instead of posting again.
                if (bean.isClickZan()) {
                    ToastUtils.showToast("已赞");
                    return;
                }
                doZanComment(postion, bean.getMsg_id(), type, ivZan, tvZanCount);

            }
        });
         lvComment.setAdapter(adapterComment);
         srl.setOnRefreshListener(new SwipeRefreshLayout2.OnRefreshListener() {
             @Override
             public void onRefresh() {
                 refresh();
             }
         });
         srl.setOnLoadListener(new SwipeRefreshLayout2.OnLoadListener() {
             @Override
             public void onLoad() {
                 // sPage advances before the request and steps back if the request fails, so
                 // the next load asks for the same page again.
                 sPage++;
                 doVideoComment(id, sPage);
             }
         });

    }

    /**
     * Loads the first page again: on pulling the list down, and after a comment is posted.
     */
    public void refresh() {
        sPage = 1;
        // Cleared before the request, so page 1 replaces the list instead of extending it. The
        // adapter is notified when rows arrive.
        commentData.clear();
        doVideoComment(id, sPage);
    }

    //点赞
    private void doZanComment(final int postion, String comment_id, int type, final ImageView ivZan, final TextView tvZanCout) {

        OkHttpClient mOkHttpClient = new OkHttpClient();
        String type_str;
        // type 2 sends the video comment like action and any other value the regular one. The
        // chosen action goes in the form field "type", next to the comment's msg_id.
        if (type == 2) {
            type_str = "addvideocommentszan";
        } else {
            type_str = "addcommentszan";
        }
        FormBody formBody = new FormBody.Builder()
                .add("type", type_str)
                .add("msg_id", comment_id)
                .build();

        LogUtils.d("https://appm.news-portal.example/dianzan.php");
        //创建一个Request
        final Request request = new Request.Builder()
                .url("https://appm.news-portal.example/dianzan.php")
                .post(formBody)
                .build();

        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                // getActivity() is null after the fragment detaches, so no toast is shown then.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so the text is kept for logging and for parsing
                // on the main thread.
                final String result = response.body().string();
                Boolean bL = response.isSuccessful();
                Log.d("doVideoComment", result);
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Status 1 means the like was recorded: the server's count replaces
                            // the row's text, the icon switches to the pressed drawable, and the
                            // bean is marked. Any other status shows the server's message, and
                            // parse errors are only printed.
                            CommentZanModel data = new Gson().fromJson(result, CommentZanModel.class);
                            if (data.getStatus() == 1) {
                                tvZanCout.setText(data.getZannum());
                                ivZan.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.mipmap.ic_video_zan_p));
                                commentData.get(postion).setClickZan(true);
                            } else {
                                ToastUtils.showToast(data.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests one page of comments for news_id. page is kept final so the callbacks can compare
     * it with sPage after the request ends.
     */
    private void doVideoComment(final String news_id, final int page) {
         OkHttpClient mOkHttpClient = new OkHttpClient();
         String url;
         if (type == 2) {
             url = "http://app.news-portal.example/api4.php?id=" + news_id + "&type=videocomment&page=" + page;
         } else {
             url = "http://app.news-portal.example/api.php?id=" + news_id + "&type=comment&page=" + page;
         }
         LogUtils.d(url);
         //创建一个Request
         final Request request = new Request.Builder()
                 .url(url)
                 .build();

         //new call
         Call call = mOkHttpClient.newCall(request);
         //请求加入调度
         call.enqueue(new Callback() {
             @Override
             public void onFailure(Call call, IOException e) {
                 Log.d("test", "error");
                 final Activity activity = getActivity();
                 if (activity == null) {
                     return;
                 }
                 activity.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         // Rolls sPage back only for a failed load-more that is still the latest
                         // request. For example, if sPage is 3 and the request for page 3 fails,
                         // sPage becomes 2, so the next load asks for 3 again. A failed page 1, or
                         // a request already overtaken by a refresh, leaves sPage unchanged.
                         if (page > 1 && page == sPage) {
                             sPage--;
                         }
                         // Both indicators are cleared on failure, as on success, so the layout
                         // accepts the next pull or load.
                         srl.setRefreshing(false);
                         srl.setLoading(false);
                         Toast toast = Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT);
                         toast.show();
                     }
                 });
             }

             @Override
             public void onResponse(Call call, final Response response) throws IOException {
                 final String result = response.body().string();
                 Boolean bL = response.isSuccessful();
                 Log.d("doVideoComment", result);
                 final Activity activity = getActivity();
                 if (activity == null) {
                     return;
                 }
                 activity.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         try {
                             Gson gson = new Gson();
                             videoCommentBean = gson.fromJson(result, VideoCommentModel.class);
                             // A non-empty page is appended and the list is shown. An empty page 1
                             // shows the empty view instead, while an empty later page only
                             // reports the end of the list with a toast.
                             if (videoCommentBean.getData() != null && videoCommentBean.getData().size() > 0) {
                                 rlEmpty.setVisibility(View.GONE);
                                 lvComment.setVisibility(View.VISIBLE);
                                 commentData.addAll(videoCommentBean.getData());
                                 adapterComment.notifyDataSetChanged();
                             } else {
                                 if (page == 1) {
                                     rlEmpty.setVisibility(View.VISIBLE);
                                     lvComment.setVisibility(View.GONE);
                                 } else {
                                     ToastUtils.showToast("已经到底了");
                                 }
                             }
                             srl.setRefreshing(false);
                             srl.setLoading(false);
                         } catch (Exception e) {
                             e.printStackTrace();
                             srl.setRefreshing(false);
                             srl.setLoading(false);
                         }

                     }
                 });
             }
         });
     }

}
