/*
 * Shows a list of strings passed in the starting intent under "jiedian_list": onCreate reads the
 * list, wraps it in a LuXianAdapter and attaches that to the list view, and the back button simply
 * finishes.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import lorberel.android.tsou.adapter.LuXianAdapter;

import java.util.List;

public class LuXianDetailActivity extends Activity {
	private static final String TAG = "LuXianDetailActivity";
	private ListView listview01;
	private Button back_img;
	private List<String> jiedian_list;
	private LuXianAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lu_xian_detail);
		// Order matters: the list must be read before InitView builds the adapter from it, and
		// SetData needs both the adapter and the list view that InitView creates.
		InitGloableTools();
		InitView();
		SetData();
	}

	private void InitGloableTools() {
		// Unchecked cast; the caller must put a Serializable List<String> under this key.
		jiedian_list = (List<String>) getIntent().getSerializableExtra(
				"jiedian_list");
		Log.e(TAG, "jiedian_list.size=" + jiedian_list.size());
	}

	private void SetData() {
		adapter.notifyDataSetChanged();
		listview01.setAdapter(adapter);
	}

	private void InitView() {
		adapter = new LuXianAdapter(LuXianDetailActivity.this, jiedian_list);
		back_img = (Button) findViewById(R.id.back_img);
		back_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview01 = (ListView) findViewById(R.id.listview01);
	}

	// 创建功能菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
