/*
 * Shows the string array from the extra "channels" in a four-column grid. A tap returns RESULT_OK
 * with the index and text of that channel and finishes; the top-left button finishes with no
 * result. setListener uses the adapter built in processLogic, so BaseActivity must call
 * processLogic first.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BaseActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Channel management: a grid of the channels the caller shows (extra "channels"); the one tapped
 * is returned (extras "position" and "channel") and the screen closes. Back returns nothing.
 */
public class ChannelActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private List<String> channels;
    private BaseQuickAdapter<String> adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_channel);
    }

    @Override
    protected void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Arrays.asList gives a fixed-size list backed by the array; a missing extra yields null,
        // and Arrays.asList then throws NullPointerException.
        channels = Arrays.asList(getIntent().getStringArrayExtra("channels"));
        adapter = new BaseQuickAdapter<String>(R.layout.item_channel, channels) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_channel, item);
            }
        };
        // Four columns: for example, 10 channels fill rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the result at RESULT_CANCELED, so the caller
                // receives no data.
                finish();
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent data = new Intent();
                data.putExtra("position", position);
                // The position indexes the array the caller passed in, so the caller can look up
                // its own entry with it.
                data.putExtra("channel", channels.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
