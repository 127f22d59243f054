/*
 * Lazily builds one shared HttpClient under a class-level lock and returns it on every call. Its
 * thread-safe connection manager pools connections, so several task threads can send requests
 * through it at once.
 */
package norvilia.android.tsou.tuils;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 全局共用的 HttpClient，多个任务线程可以同时使用。
 */
public class CustomerHttpClient {

	private static HttpClient customerHttpClient;

	private CustomerHttpClient() {
	}

	public static synchronized HttpClient getHttpClient() {
		if (null == customerHttpClient) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			// Requests with a body first send Expect: 100-continue and wait for the server's
			// go-ahead before sending the body.
			HttpProtocolParams.setUseExpectContinue(params, true);
			// 从连接池取连接的超时时间
			ConnManagerParams.setTimeout(params, 5000);
			// Caps the pool at 40 connections in all and 20 to any one host; a request that waits
			// longer than 5000 ms for a free connection fails.
			ConnManagerParams.setMaxTotalConnections(params, 40);
			ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(20));
			// 连接超时、请求超时
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			// Allows 10 s to connect, then up to 20 s of silence between reads before the request
			// fails.
			HttpConnectionParams.setSoTimeout(params, 20000);

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// Plain sockets on port 80 for http, and the default SSL socket factory on 443 for
			// https.
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			// 线程安全的连接管理器
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
			customerHttpClient = new DefaultHttpClient(conMgr, params);
		}
		return customerHttpClient;
	}
}
