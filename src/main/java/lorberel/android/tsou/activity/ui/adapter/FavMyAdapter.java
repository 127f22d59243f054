/*
 * Renders NewsFav rows for the favourites and history screens. Each row is a HorizontalScrollView
 * whose content is stretched to the full screen width, so the delete button sits past the right
 * edge until the row is scrolled. bindData chooses an image layout from the number of
 * comma-separated image URLs, fills in the text, and makes a tap open a video or news detail
 * screen. Delete removes the row at once and sends the delete request in the background.
 * ScrollViewScrollImpl is a touch listener that snaps a row open or closed and keeps the open row
 * in mScrollView.
 */
package lorberel.android.tsou.activity.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.model.NewsFav;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.sd.adapter.SDSimpleBaseAdapter;
import lorberel.android.tsou.activity.ui.activity.NewsDetailActivitySingle;
import lorberel.android.tsou.activity.ui.activity.VideoDetailActivity;
import lorberel.android.tsou.activity.ui.view.ViewHolder;
import lorberel.android.tsou.activity.utils.DateUtils;
import lorberel.android.tsou.activity.utils.ImageLoaderUtils;
import lorberel.android.tsou.activity.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏列表适配器
 */
public class FavMyAdapter extends SDSimpleBaseAdapter<NewsFav> {
    /**
     * Set true when a touch-down only closed an open row, and false on a touch-down when no row
     * was open.
     */
    public boolean mLockOnTouch = false;
    /**
     * 某个ScrollView被打开
     */
    public HorizontalScrollView mScrollView;
    /**
     * Read once from the default display in the constructor and not updated afterwards.
     */
    public int mScreenWidth;
    /**
     * Full screen width and match_parent height. Applied to rl_parent so the row content fills the
     * viewport, e.g. 1080 px on a 1080 px screen, which pushes the delete button off-screen to the
     * right.
     */
    public LinearLayout.LayoutParams mParams;
    /**
     * A single shared instance, so its startX and the adapter's mScrollView are shared by every
     * row it is attached to.
     */
    public ScrollViewScrollImpl mScrollImpl;
    private Intent intent;

    public FavMyAdapter(List<NewsFav> list, Activity activity) {
        super(list, activity);
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mParams = new LinearLayout.LayoutParams(mScreenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        mScrollImpl = new ScrollViewScrollImpl();
    }

    /**
     * Overwritten on every bindData call, so it holds the row bound most recently.
     */
    private HorizontalScrollView scrollView;

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, final NewsFav news) {
        // The root of item_news_fav must be a HorizontalScrollView. Otherwise this cast throws
        // before the try block below.
        scrollView = (HorizontalScrollView) convertView;
        HorizontalScrollView hsv = scrollView;
        //删除按钮点击事件
        Button btn_del = ViewHolder.get(R.id.btn_delect, convertView);
        RelativeLayout rl_parent = ViewHolder.get(R.id.rl_parent, convertView);
        // A new listener is made on each bind. It captures this bind's position and id, and the
        // position is used to index mListModel when the button is tapped.
        btn_del.setOnClickListener(new DeleteOnClickListener(position, news.getId()));

        ImageView rightImg = ViewHolder.get(R.id.ivRightImg1, convertView);
        //单张小图控件
        RelativeLayout rightImgLayout = ViewHolder.get(R.id.rlRightImg, convertView);
        View fillView = ViewHolder.get(R.id.viewFill, convertView);

        //3图控件
        LinearLayout centerImgLayout = ViewHolder.get(R.id.llCenterImg, convertView);
        ImageView centerImg1 = ViewHolder.get(R.id.ivCenterImg1, convertView);
        ImageView centerImg2 = ViewHolder.get(R.id.ivCenterImg2, convertView);
        ImageView centerImg3 = ViewHolder.get(R.id.ivCenterImg3, convertView);

        // Looks up the same id as rightImg, so both names refer to the same ImageView.
        ImageView ivRightImg = ViewHolder.get(R.id.ivRightImg1, convertView);

        //大图布局
        ImageView bigImg = ViewHolder.get(R.id.ivBigImg, convertView);
        RelativeLayout rlBigImg = ViewHolder.get(R.id.rlBigImg, convertView);
        TextView imgCount = ViewHolder.get(R.id.tvImgCount, convertView);

        //视频控件布局
        LinearLayout videoMark = ViewHolder.get(R.id.llVideo, convertView);
        TextView tvDuration = ViewHolder.get(R.id.tvDuration, convertView);

        //文字相关
        TextView tvTitle = ViewHolder.get(R.id.tvTitle, convertView);
        TextView tvAuthorName = ViewHolder.get(R.id.tvAuthorName, convertView);
        TextView tvCommentCount = ViewHolder.get(R.id.tvCommentCount, convertView);
        TextView tvTime = ViewHolder.get(R.id.tvTime, convertView);

        // A null item leaves the recycled row showing its previous contents, because nothing is
        // reset before this check.
        if (null != news) {
            try {
                Log.d("news", "news=" + news.toString());
                // The width is set again on every bind because rows are recycled. scrollTo(0, 0)
                // closes a recycled row that was left open.
                rl_parent.setLayoutParams(mParams);
                // 如果当前ScrollView没有回位，则回位。
                hsv.scrollTo(0, 0);
                // The number of pieces chooses the mode. A null or empty imageurl splits to [""]
                // (length 1), so it takes the right-image branch, but isEmpty skips the load.
                // "a,b,c," gives 3, since trailing empty pieces are dropped. "," gives 0 (video
                // mode). Counts of 2, 4 to 8, or over 9 show no image at all.
                String[] sourceStrArrayAll = (news.getImageurl() == null ? "" : news.getImageurl()).split(",");
                for (int i = 0; i < sourceStrArrayAll.length; i++) {
                    Log.d("source" + i, sourceStrArrayAll[i]);
                }

                // Every mode container is hidden first, because a recycled row may still show the
                // previous item's layout.
                rightImgLayout.setVisibility(View.GONE);
                fillView.setVisibility(View.GONE);
                centerImgLayout.setVisibility(View.GONE);
                rlBigImg.setVisibility(View.GONE);
                videoMark.setVisibility(View.GONE);

                if (sourceStrArrayAll.length == 1) {
                    //右图模式
                    if (!TextUtils.isEmpty(news.getImageurl())) {
                        ImageLoaderUtils.displayImage(news.getImageurl(), rightImg);
                        rightImgLayout.setVisibility(View.VISIBLE);
                        fillView.setVisibility(View.VISIBLE);
                    }
                } else if (sourceStrArrayAll.length == 3) {
                    //三图模式
                    centerImgLayout.setVisibility(View.VISIBLE);


                    // An error while loading the three images is logged here, and the rest of the
                    // row still gets its title, count and time.
                    try {
                        String[] sourceStrArray = news.getImageurl().split(",");
                        for (int i = 0; i < sourceStrArray.length; i++) {
                            Log.d("source" + i, sourceStrArray[i]);
                        }
                        ImageLoaderUtils.displayImage(sourceStrArray[0], centerImg1);
                        ImageLoaderUtils.displayImage(sourceStrArray[1], centerImg2);
                        ImageLoaderUtils.displayImage(sourceStrArray[2], centerImg3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (sourceStrArrayAll.length == 9) {
                    //大图模式
                    if (news.getImageurl() == null) {
                        ImageLoaderUtils.displayImage(news.getImageurl(), ivRightImg);
                        rightImgLayout.setVisibility(View.VISIBLE);
                        fillView.setVisibility(View.VISIBLE);
                    } else {
                        // Every URL is loaded into the same bigImg in turn. The count label shows
                        // the number of pieces, e.g. 9 URLs gives "9图".
                        String[] sourceStrArray = news.getImageurl().split(",");
                        for (int i = 0; i < sourceStrArray.length; i++) {
                            Log.d("source" + i, sourceStrArray[i]);
                            ImageLoaderUtils.displayImage(sourceStrArray[i], bigImg);
                        }
                        rlBigImg.setVisibility(View.VISIBLE);
                        imgCount.setText(sourceStrArray.length + "图");
                    }
                }else if(sourceStrArrayAll.length == 0){
                    //视频模式
                    ImageLoaderUtils.displayImage(news.getImageurl(), ivRightImg);
                    rightImgLayout.setVisibility(View.VISIBLE);
                    fillView.setVisibility(View.VISIBLE);
                    videoMark.setVisibility(View.VISIBLE);
                    tvDuration.setText(news.getIntr());
                }
                tvTitle.setText(news.getTitle());
                // The author field always shows the fixed anonymous label, whatever the item
                // contains.
                tvAuthorName.setText("匿名");

                // The comment count gets a fixed suffix, and add_time is formatted by
                // DateUtils.getStrTime.
                tvCommentCount.setText(news.getComment_num() + "评论");
                tvTime.setText(DateUtils.getStrTime(news.getAdd_time()));

                // Created on every bind and captures this row's item and split array. A split
                // length of 0 opens VideoDetailActivity with no extras. Any other length opens the
                // news detail screen.
                rl_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //进入二级页面
                        if (sourceStrArrayAll.length == 0) {
                            Intent intent = new Intent(mActivity, VideoDetailActivity.class);
                            mActivity.startActivity(intent);
                        } else {
                            //跳转到新闻详情页
                            Intent intent = new Intent(mActivity, NewsDetailActivitySingle.class);

                            intent.putExtra("startType", "1");
                            // The detail page URL is built from the item id. startType is fixed at
                            // "1" and the title is left empty.
                            intent.putExtra("startUrl", "http://appm.news.example/articleapp.php?id=" + news.getId());
                            intent.putExtra("startTitle", "");
                            //构造跳转
                            Bundle bundle = new Bundle();
                            Gson gson = new Gson();
                            // The NewsFav fields are copied one by one into a NewsSingle, and
                            // type_id is fixed at "1". The copy travels as a Serializable under
                            // the key "news".
                            NewsSingle newsSingle = new NewsSingle();
                            newsSingle.setAdd_time(news.getAdd_time());
                            newsSingle.setComment_num(news.getComment_num());
                            newsSingle.setId(news.getId());
                            newsSingle.setImageurl(news.getImageurl());
                            newsSingle.setIntr(news.getIntr());
                            newsSingle.setIs_read(news.getIs_read());
                            newsSingle.setRedian(news.getRedian());
                            newsSingle.setTitle(news.getTitle());
                            newsSingle.setType_id("1");
                            newsSingle.setZhuanji(news.getZhuanji());

                            bundle.putSerializable("news", newsSingle);
                            intent.putExtras(bundle);

                            mActivity.startActivity(intent);
                        }
                    }
                });
            } catch (Exception e) {
                // An exception during binding is printed, and the row is left partly bound.
                e.printStackTrace();
            }
        }
    }

    // 平滑移动ScrollView
    public void scrollView(final HorizontalScrollView hsv, final int s) {
        // post queues pageScroll on the view's message queue, so it runs after the current touch
        // event has been handled. FOCUS_RIGHT scrolls one page right to reveal the delete button,
        // and FOCUS_LEFT scrolls one page back left, closing the row.
        hsv.post(new Runnable() {
            @Override
            public void run() {
                hsv.pageScroll(s);
            }
        });
    }

    /**
     * 默认的滑动的动作，和抬手后的反应动作
     */
    class ScrollViewScrollImpl implements View.OnTouchListener {
        /**
         * Holds the x position of the last touch-down that started a swipe. It is reset to 0 after
         * a row opens.
         */
        private float startX = 0;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                // On lift, a leftward drag of more than 50 px opens the row. For example, down at
                // 300 and up at 240 gives 300 > 290, so the row opens and is recorded in
                // mScrollView. A smaller drag snaps the row closed.
                case MotionEvent.ACTION_UP:
                    HorizontalScrollView vg = (HorizontalScrollView) v;
                    if (startX > event.getX() + 50) {
                        startX = 0;
                        scrollView(vg, View.FOCUS_RIGHT);
                        mScrollView = vg;
                        break;
                    }
                    scrollView(vg, View.FOCUS_LEFT);
                    break;
                // If a row is already open, a touch-down closes it and returns true to consume the
                // event. startX is not updated in that case, so this gesture does not start a new
                // swipe.
                case MotionEvent.ACTION_DOWN:
                    if (mScrollView != null) {
                        scrollView(mScrollView, View.FOCUS_LEFT);
                        mScrollView = null;
                        mLockOnTouch = true;
                        return true;
                    } else {
                        mLockOnTouch = false;
                    }
                    startX = event.getX();
                    break;
            }
            // The other paths return false, so the HorizontalScrollView still handles the touch
            // itself.
            return false;
        }
    }

    class DeleteOnClickListener implements View.OnClickListener {
        /**
         * Both values are fixed when the row is bound, not when the button is tapped.
         */
        private int nPosition;
        private String nId;

        public DeleteOnClickListener(int position, String id) {
            this.nPosition = position;
            this.nId = id;
        }

        @Override
        public void onClick(View view) {
            // An empty U_UID counts as not logged in. The user only gets a toast and nothing is
            // removed.
            if ("".equals(MainConstant.U_UID)) {
                ToastUtils.showToast("请先登录");
            } else {
                //调用删除接口
                doGoodsFav(nId, MainConstant.U_UID);
                // The row is removed locally right away, without waiting for the server's answer
                // to the request started above.
                mListModel.remove(nPosition);
                notifyDataSetChanged();
            }

        }
    }

    /**
     * 删除收藏
     */
    public void doGoodsFav(String aidArr, String uid) {
        // The single id passed in becomes the aidarr parameter, next to the uid.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String url = "http://app.news.example/api4.php?type=collection&act=del&uid=" + uid + "&aidarr=" + aidArr;
        Log.d("okhttpUrl", url);
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test", "error");
                // The callbacks run on a background thread, so the toast is posted through the
                // host activity's UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The status code is not used. The body of any reply is parsed the same way.
                final String result = response.body().string();
                response.isSuccessful();
                Log.d("test", result);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObjects = new JSONObject(result);
                            // The success toast appears only for "OK" or "ok". In every other case
                            // nothing is shown, and the row that was already removed stays
                            // removed.
                            if (jsonObjects.getString("type").equals("OK") || jsonObjects.getString("type").equals("ok")) {
                                ToastUtils.showToast("删除成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        // Every position uses the same layout, so a convertView of any row can be reused for any
        // item.
        return R.layout.item_news_fav;
    }


}
