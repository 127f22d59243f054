/*
 * Runs a keyword search screen. The keyboard's search action hands the typed text to the
 * presenter. Its success callback replaces the contents of mDatas and refreshes mAdapter, the
 * adapter created from that list. Tapping a row picks a detail screen from the item's type id,
 * video stream field and URL fields, then starts it with a start type, a URL, a title and
 * sometimes the whole item as extras. The search button closes the screen.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseMvpActivity;
import lorberel.android.tsou.activity.model.NewsSingle;
import lorberel.android.tsou.activity.presenter.SearchListPresenter;
import lorberel.android.tsou.activity.ui.adapter.NewsAdapterSingle;
import lorberel.android.tsou.activity.utils.StringUtils;
import lorberel.android.tsou.activity.view.ISearchListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseMvpActivity<SearchListPresenter> implements ISearchListView {


    @BindView(R.id.search_et)
    EditText etSearch;
    @BindView(R.id.search_btn_s)
    Button btnSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Built in createAdapter during processLogic and dereferenced in setListener, so the adapter
     * must exist before listeners are attached.
     */
    protected BaseQuickAdapter mAdapter;
    /**
     * Search results shown in the list; the click handler reads it by row position, so it must
     * hold the same items, in the same order, as the rows on screen.
     */
    private List<NewsSingle> mDatas = new ArrayList<NewsSingle>();
    /**
     * Reused for each click on a list item; every branch that sets it starts the new screen right
     * away.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initCommonRecyclerView(createAdapter(), null);
    }

    @Override
    protected void setListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; returning false leaves any other
                // handling of the key to the editor.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String keywords = v.getText().toString();
                    mvpPresenter.getSearchList(keywords);
                }
                return false;
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NewsSingle news = mDatas.get(position);

                // An item with no type id but a stream field is treated as a video: it opens the
                // video detail screen by id, or the web page screen when it carries a news URL.
                if((StringUtils.isEmpty(news.getType_id())) && ! StringUtils.isEmpty(news.getPlayer_mp4_standard())) {
                    if (StringUtils.isEmpty(news.getNews_url())) {
                        intent = new Intent(getApplicationContext(), VideoCommonDetailActivity.class);
                        intent.putExtra("video_id", news.getId());
                        startActivity(intent);
                    } else {
                        intent = new Intent(mContext,WebURLActivity.class);
                        intent.putExtra("startType","1");
                        intent.putExtra("startUrl", news.getNews_url());
                        intent.putExtra("startTitle", "");
                        startActivity(intent);
                    }
                }else if("99".equals(news.getType_id())) {
                    intent = new Intent(mContext,NewsDetailActivitySingle.class);
                    intent.putExtra("startType","189");
                    if (!StringUtils.isEmpty(news.getTourl())) {
                        intent.putExtra("startUrl",news.getTourl());
                    }else{
                        intent.putExtra("startUrl", news.getUrl());
                    }
                    intent.putExtra("startTitle", "");
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("news",news);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if("98".equals(news.getType_id()) && !StringUtils.isEmpty(news.getTourl())){
                    Log.d("news.getTourl()",news.getTourl());
                    intent = new Intent(mContext,NewsDetailActivitySingle.class);
                    intent.putExtra("startType","189");
                    intent.putExtra("startUrl", news.getTourl());
                    intent.putExtra("startTitle", "");
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("news",news);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(!"3".equals(news.getType_id()) && !StringUtils.isEmpty(news.getTourl()) && news.getTourl() != null) {
                    intent = new Intent(mContext,WebURLActivity.class);
                    intent.putExtra("startType","1");
                    intent.putExtra("startUrl", news.getTourl());
                    intent.putExtra("startTitle", news.getName());
                    startActivity(intent);
                }else if("4".equals(news.getType_id())) {
                    // Starts the video detail screen with no extras, so nothing about the tapped
                    // item is passed on.
                    Intent iv = new Intent(mContext,VideoDetailActivity.class);
                    startActivity(iv);
                }else if("3".equals(news.getType_id())){
                    // Type "3" is excluded above, so it always lands here, passing tourl even when
                    // empty, with start type "3".
                    Intent iv = new Intent(mContext,NewsDetailActivitySingle.class);
                    iv.putExtra("startType", "3");
                    iv.putExtra("startUrl", news.getTourl());
                    iv.putExtra("startTitle", "");
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("news",news);
                    iv.putExtras(bundle);
                    startActivity(iv);
                }else{
                    // Anything left, for example an item with type "1" and an empty tourl, opens a
                    // fixed article page address with the item's id appended.
                    Intent iv = new Intent(mContext,NewsDetailActivitySingle.class);
                    iv.putExtra("startType", "1");
                    iv.putExtra("startUrl", "https://m.site.example/articleapp.php?id=" + news.getId());
                    iv.putExtra("startTitle", "");
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("news",news);
                    iv.putExtras(bundle);
                    startActivity(iv);
                }
            }
        });
    }

    /**
     * Queries the search endpoint with OkHttp's asynchronous call. The keyword is appended to the
     * query string as is. Both callbacks run off the UI thread, which is why the failure toast is
     * posted through runOnUiThread.
     */
    private void doSearchNewsSingleList(String keywords) {
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url("http://api.site.example/api4.php?type=search&searchkey=" + keywords)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("test","error");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),"搜索失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            //重写onResponse方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //拿到字符串类型的结果
                String stringResult = response.body().string();
                Log.d("test",stringResult);
                // Clears mDatas, then reads the "data" value of the response, re-parses it as an
                // array and maps each element to a NewsSingle with Gson. A missing or non-array
                // "data" raises JSONException, which is only printed; mDatas then stays empty.
                try {
                    mDatas.clear();
                    JSONObject jsonObject = new JSONObject(stringResult);
                    JSONArray data = new JSONArray(jsonObject.get("data").toString());
                    for (int i=0; i<data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        NewsSingle news = new Gson().fromJson(item.toString(), NewsSingle.class);
                        mDatas.add(news);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (JSONException e){
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * The button bound to search_btn_s ends the activity instead of searching; searches start only
     * from the keyboard action.
     */
    @OnClick({R.id.search_btn_s})
    public void onClick(View v) {
        if(v.getId() == R.id.search_btn_s){
            finish();
        }
    }

    /**
     * Passes mDatas to the new adapter and keeps it in mAdapter, which setListener and
     * onGetSearchListSuccess both use.
     */
    protected BaseQuickAdapter createAdapter() {
        mAdapter = new NewsAdapterSingle(mDatas);
        return mAdapter;
    }

    /**
     * Presenter callback with a finished result list; an empty list leaves the screen with no
     * rows.
     */
    @Override
    public void onGetSearchListSuccess(List<NewsSingle> items) {
        // A new search's results take the place of the earlier ones.
        mDatas.clear();
        mDatas.addAll(items);
        // Redraws every row, so item positions match the refilled mDatas again before the next
        // tap.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected SearchListPresenter createPresenter() {
        return new SearchListPresenter(this);
    }

}
