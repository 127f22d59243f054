/*
 * Base for screens that build themselves: onCreate only initialises the toast and preferences
 * helpers. get and post send an OkHttp request in the background through call and hand the body
 * text to a Reply on the UI thread. A transport failure, or an exception thrown by the Reply,
 * shows the same network-error toast. writeVideoComment uses get to post a comment from a bottom
 * comment box for the logged-in user.
 */
package lorberel.android.tsou.activity.base;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.theme.colorUi.util.SharedPreferencesMgr;
import lorberel.android.tsou.activity.utils.StringUtils;
import lorberel.android.tsou.activity.utils.ToastUtils;
import me.shaohui.bottomdialog.BottomDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Base of the screens that build themselves in their own onCreate (the web article page, the
 * video detail pages).
 */
public class BaseActivity3 extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.init(getApplicationContext());
        SharedPreferencesMgr.init(getApplicationContext(), SharedPreferencesMgr.FILE_NAME);
    }

    /** What a GET answered, handed over on the UI thread. */
    protected interface Reply {
        /**
         * May throw, for example on JSON that fails to parse; call catches it and shows a toast.
         */
        void onReply(String result) throws Exception;
    }

    /** GET in the background; the answer reaches reply on the UI thread, a failure shows a toast. */
    protected void get(String url, final Reply reply) {
        call(new Request.Builder().url(url).build(), reply);
    }

    /** POST of a form, answered as get is. */
    protected void post(String url, RequestBody form, final Reply reply) {
        call(new Request.Builder().url(url).post(form).build(), reply);
    }

    private void call(Request request, final Reply reply) {
        // A new OkHttpClient is made for each request. enqueue runs it off the UI thread and calls
        // back on a background thread, hence the runOnUiThread wrappers.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the background thread, because reading it may block.
                // The body is passed on whatever the status code.
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            reply.onReply(result);
                        } catch (Exception e) {
                            // A Reply that throws is logged and then shown as a network error.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes a comment on a video: the comment box across the bottom (after login); 发送 posts the comment,
     * and after 评论成功 the box closes and posted runs.
     */
    protected void writeVideoComment(final String videoId, final Runnable posted) {
        // With U_UID empty the user is told to log in and no dialog opens.
        if ("".equals(MainConstant.U_UID)) {
            ToastUtils.showToast("请先登录");
            return;
        }
        final BottomDialog commentDialog = new BottomDialog();
        commentDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                // The views exist only after the dialog layout is inflated, so they are looked up
                // inside bindView.
                final EditText etComment = (EditText) v.findViewById(R.id.et_comment);
                v.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = etComment.getText().toString();
                        // Empty text is refused locally. Otherwise the text and the user name are
                        // URL-encoded into the query, while videoId and U_UID are appended as they
                        // are.
                        if (StringUtils.isEmpty(text)) {
                            ToastUtils.showToast("请填写评论");
                            return;
                        }
                        get("http://app.news-portal.example/api4.php?type=videocomment&act=add&id=" + videoId + "&content=" + Uri.encode(text)
                                + "&username=" + Uri.encode(MainConstant.U_NAME) + "&uid=" + MainConstant.U_UID, new Reply() {
                            @Override
                            public void onReply(String result) throws Exception {
                                // Only a reply whose type is "succ" counts. A reply without type
                                // makes getString throw, which call turns into the network-error
                                // toast.
                                if ("succ".equals(new JSONObject(result).getString("type"))) {
                                    ToastUtils.showToast("评论成功");
                                    commentDialog.dismiss();
                                    // posted runs on the UI thread after the box has closed.
                                    posted.run();
                                } else {
                                    ToastUtils.showToast("操作失败，请重试！");
                                }
                            }
                        });
                    }
                });
            }
        });
        // This layout must contain et_comment and tv_send for bindView to find them.
        commentDialog.setLayoutRes(R.layout.dialog_comment);
        commentDialog.setDimAmount(0.5f);
        commentDialog.setCancelOutside(true);
        commentDialog.setTag("commentDialog");
        // Shown through the support FragmentManager that FragmentActivity provides.
        commentDialog.show(getSupportFragmentManager());
    }
}
