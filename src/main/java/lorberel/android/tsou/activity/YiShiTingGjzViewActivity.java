/*
 * Collects the conditions for a gjz_type search and passes them to YiShiTingSearchResultActivity.
 * The conditions are a leibie choice made in a list dialog, plus the gjc and zuozhe text fields.
 * onCreate fills leibie_list before InitView binds the views. The activity is the click listener
 * for both the leibie layout and the search button, so onClick dispatches on the view id.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylavik.bean.HzwLeiBie;

import java.util.ArrayList;
import java.util.List;

public class YiShiTingGjzViewActivity extends Activity implements View.OnClickListener{
	private static final String TAG = "YiShiTingGjzViewActivity";
	/**
	 * Holds fixed entries with ids 0 through 6. The dialog rows are built from these titles in the
	 * same order, so a row index is also a leibie_list index.
	 */
	private List<HzwLeiBie> leibie_list = new ArrayList<HzwLeiBie>();
	private RelativeLayout choose_leibie_layout;
	private TextView choose_leibie_text;
	private EditText gjc_edit;
	private EditText zuozhe_edit;
	private Button gjz_search_btn;
	/**
	 * Stays 0 until a dialog row is picked. That is the id of the first leibie_list entry, so a
	 * search without a pick sends 0.
	 */
	private int leibie_value;//选择的类别
	private String gjc_value = "";
	private String zuozhe_value = "";
    protected void onCreate(Bundle savedInstanceState) {
    	 // Window features must be requested before setContentView adds content, so this call
    	 // comes first.
    	 requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏 
 	    super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_shi_ting_gjz_view);
        leibie_list.add(new HzwLeiBie(0,"全部"));
        leibie_list.add(new HzwLeiBie(1,"咨询"));
        leibie_list.add(new HzwLeiBie(2,"投诉"));
        leibie_list.add(new HzwLeiBie(3,"建议"));
        leibie_list.add(new HzwLeiBie(4,"举报"));
        leibie_list.add(new HzwLeiBie(5,"表扬"));
        leibie_list.add(new HzwLeiBie(6,"曝光"));
    	InitView();
    }
    
    private void InitView(){
    	choose_leibie_layout = (RelativeLayout)findViewById(R.id.choose_leibie_layout);
    	choose_leibie_layout.setOnClickListener(this);
    	choose_leibie_text = (TextView)findViewById(R.id.choose_leibie_text);
    	gjc_edit = (EditText)findViewById(R.id.gjc_edit);
    	zuozhe_edit = (EditText)findViewById(R.id.zuozhe_edit);
    	gjz_search_btn = (Button)findViewById(R.id.gjz_search_btn);
    	gjz_search_btn.setOnClickListener(this);
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_leibie_layout://点击选择类别
			if ((leibie_list!=null)&&(leibie_list.size()>0)){//分类
				AlertDialog.Builder builder =new AlertDialog.Builder(YiShiTingGjzViewActivity.this);
				final String[] leibie_style = new String[leibie_list.size()];
				for (int i=0;i<leibie_list.size();i++){
					leibie_style[i] = leibie_list.get(i).getLeibie_title();
				}
				final CharSequence[] items = leibie_style;
				//初始化item直接被选定的状态
		        for (int i = 0; i < items.length; i++) {
		        	// Compares the shown leibie text with each title, so the row matching the
		        	// current choice is passed as the checked index.
		        	if (choose_leibie_text.getText().toString().equals(items[i])) {
		        		//第一个参数指定我们要显示的一组下拉单选框的数据集合
		                //第二个参数代表索引，指定默认哪一个单选框被勾选上
		                //第三个参数给每一个单选项绑定一个监听器
		                builder.setSingleChoiceItems(items, i, null);
		        	}
		        }
		         // 设置对话框的标题
		         builder.setTitle("请选择类别");
		         builder.setItems(items,new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	choose_leibie_text.setText(items[which]);
		            	// For example, tapping the third row (which = 2) sets leibie_value to 2,
		            	// the id stored with that entry.
		            	leibie_value = leibie_list.get(which).getLeibie_id();
		            	Log.d(TAG, "当前选择的条件是:"+String.valueOf(items[which]));
		            	dialog.cancel();
		            }
		         }).setPositiveButton("取消", new DialogInterface.OnClickListener(){
		         	@Override
		             public void onClick(DialogInterface dialog, int which) {
		         		dialog.cancel();
		             }
		         });
		         builder.create().show();
			}
			break;
		case R.id.gjz_search_btn://点击搜索按钮
			Intent intent = new Intent(YiShiTingGjzViewActivity.this, YiShiTingSearchResultActivity.class);
			// search_type makes the result screen read leibie_value, gjc_value and zuozhe_value
			// and build the paged list query.
			intent.putExtra("search_type","gjz_type");
			// Both text fields are trimmed here. Empty strings are still sent, and the result
			// screen URL-encodes them.
			intent.putExtra("gjc_value", gjc_edit.getText().toString().trim());
			intent.putExtra("zuozhe_value", zuozhe_edit.getText().toString().trim());
			intent.putExtra("leibie_value", leibie_value);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
}
