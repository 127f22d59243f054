/*
 * Shows the testdetails layout and nothing else; it keeps no state and reads no input.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.os.Bundle;

public class TestDetails extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testdetails);
	}

}
