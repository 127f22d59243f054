/*
 * Base activity that holds shared helpers and paging state for its subclasses. initGeneral fetches
 * the toast, protocol, server-port and task-manager singletons for a context, and every pause
 * resets the paging fields through toRestore so the next load starts again from page one.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.content.Context;

import norvilia.android.tsou.task.TaskManager;

import welrono.protocol.Protocol;

import tsou.service.ServersPort;
import tsou.service.ToastShow;

public class ManagersActivity extends Activity {

	public static final int DATA_END = 2000;
	public Protocol mProtocol;
	public ServersPort mServersPort;
	public TaskManager mTaskManager;
	public Context mContext;
	/* 判断数据是否已经加载完 */
	public boolean ifFinish = false;
	/* 保存数据的页数 */
	public int dataPage = 1;
	/* 保存请求服务端地址 */
	public String httpUrl = "";
	/* 保存父ID */
	public String FatherId;
	public int position;
	public ToastShow mToastShow;

	/**
	 * Must be called before any helper field is used; until then they are all null.
	 */
	public void initGeneral(Context mContext) {
		this.mContext = mContext;
		mToastShow = ToastShow.getInstance(mContext);
		mProtocol = Protocol.getInstance(mContext);
		mServersPort = ServersPort.getInstance();
		mTaskManager = TaskManager.getInstance();
	}
	
	/* 清空原有数据，重新加载 */
	public void toRestore()
	{
		/* 保存请求服务端地址 */
		httpUrl = "";
		/* 判断数据是否已经加载完 */
		ifFinish = false;
		/* 保存数据的页数 */
		dataPage = 1;
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Runs after the superclass pause, resetting httpUrl, ifFinish and dataPage to their
		// initial values.
		toRestore();
	}
}
