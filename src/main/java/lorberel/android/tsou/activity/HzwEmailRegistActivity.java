package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import norvilia.android.tsou.task.Task;

/**
 * Email registration screen. It binds the close button, avatar, both fields and the register
 * button.
 */
public class HzwEmailRegistActivity extends Activity implements View.OnClickListener,View.OnFocusChangeListener {

	private static final String TAG = "HzwEmailRegistActivity";
	private ImageView close_img,touxiang_img;
	private Button regist_button;
	private EditText email_edit,password_edit;
	private TextView goto_phone_regist_text;
    private final static int EMAIL_REGIST_SUCCESS = 1001;
    private final static int EMAIL_REGIST_FAILED  = 1002;
    private final static int EMAIL_REGIST_TIMEOUT = 1003;

	
	/**
	 * Handles no message codes, so anything sent here goes straight to the default handler.
	 */
	Handler handle = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			switch(msg.what){

			}
			super.handleMessage(msg);
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hzw_email_regist);
		InitView();
	}
    
	private void InitView(){
		close_img = (ImageView) findViewById(R.id.close_img);
		close_img.setOnClickListener(this);
		touxiang_img = (ImageView) findViewById(R.id.touxiang_img);
		touxiang_img.setOnClickListener(this);
		
		
		email_edit = (EditText) findViewById(R.id.email_edit);
		email_edit.setOnFocusChangeListener(this);
		
		password_edit = (EditText) findViewById(R.id.password_edit);
		password_edit.setOnFocusChangeListener(this);
        
		regist_button = (Button) findViewById(R.id.regist_button);
		regist_button.setOnClickListener(this);
		
	
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){					
		case R.id.close_img:
			// Closes only this screen.
			finish();
			break;
		case R.id.goto_phone_regist_text:
			// Opens phone registration on top of this screen without finishing it, so back returns
			// here.
			Intent goto_phone_regist_intent = new Intent(this,HzwPhoneRegistActivity.class);
			startActivity(goto_phone_regist_intent);
			break;

		}
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
    
	/**
	 * Registration task; doTask performs no work yet.
	 */
	class EmailRegistTask extends Task{

		public EmailRegistTask(int priotity) {
			super(priotity);
		}

		@Override
		protected void doTask() {
			
		}
		
	}



}
