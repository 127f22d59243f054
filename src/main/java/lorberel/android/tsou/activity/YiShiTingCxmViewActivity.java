/*
 * Reads a number and a query code and, when both are non-blank, opens
 * YiShiTingSearchResultActivity with them and search_type "cxm_type"; otherwise it shows a toast.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

//一事一停查验码
public class YiShiTingCxmViewActivity extends Activity {
	private static final String TAG="YiShiTingCxmViewActivity";
	private EditText num_edit,cxm_edit;
	private String num="",cxm ="";
	private Button cxm_cx_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yi_shi_ting_cxm_view);
		InitView();
	}
	private void InitView(){
		num_edit=(EditText)findViewById(R.id.num_edit);
		cxm_edit=(EditText)findViewById(R.id.cxm_edit);
		cxm_cx_btn=(Button)findViewById(R.id.cxm_cx_btn);
		cxm_cx_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				num=num_edit.getText().toString();
                cxm=cxm_edit.getText().toString();
                // Blankness is tested on trimmed text, but the untrimmed strings are sent, so
                // surrounding spaces reach the result screen.
                if(!num.trim().equals("")&&!cxm.trim().equals("")){
                	Intent intent = new Intent(YiShiTingCxmViewActivity.this,
    						YiShiTingSearchResultActivity.class);
    				intent.putExtra("num", num);
    				intent.putExtra("cxm",cxm);
    				intent.putExtra("search_type", "cxm_type");
    				YiShiTingCxmViewActivity.this.startActivity(intent);
                }
                else{
                	Toast.makeText(YiShiTingCxmViewActivity.this, "编号和查询码均不能为空", Toast.LENGTH_SHORT).show();
                }
			}
			
		});
	}

}
