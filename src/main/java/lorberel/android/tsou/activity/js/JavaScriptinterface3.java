/*
 * Provides the JavaScript bridge for WebView pages hosted by a BaseActivity, mirroring
 * JavaScriptinterface. Page HTML sent to showSource is parsed into image URLs stored statically on
 * NewsDetailActivitySingle, where every other bridge instance shares them. openImage later reads
 * that shared list and launches PhotoBrowserActivity with it and the clicked image URL, so the
 * source must be sent before an image is opened.
 */
package lorberel.android.tsou.activity.js;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;

import lorberel.android.tsou.activity.base.BaseActivity;
import lorberel.android.tsou.activity.ui.activity.NewsDetailActivitySingle;
import lorberel.android.tsou.activity.ui.activity.PhotoBrowserActivity;
import lorberel.android.tsou.activity.utils.StringUtils;

public class JavaScriptinterface3 {
    private Context mContext;
private Intent it;
    BaseActivity activity;
    private Intent intent;

    public JavaScriptinterface3(Context mContext) {
        this.mContext = mContext;
        // Any context that is not a BaseActivity makes this cast throw ClassCastException.
        activity = (BaseActivity) mContext;
    }

    //获取js的返回值
    @JavascriptInterface
    public void getOneImg(String upload) {
        Logger.d("upload=" + upload);

    }

    //通过对指定标签的监听获取点击图片的url
    @JavascriptInterface
    public void ClickImage(String clickImageUrl){
        try {
            new Intent().putExtra("ImageUrl",clickImageUrl);
            Logger.i(clickImageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openImage(String img) {
        try {
            // A null imageUrls throws on this length read; the catch prints it and no activity
            // starts.
            for (int i = 0; i < NewsDetailActivitySingle.imageUrls.length; i++) {
                if (NewsDetailActivitySingle.imageUrls != null) {
                    Log.e("图片地址" + i, NewsDetailActivitySingle.imageUrls[i].toString());
                }
            }
            if (NewsDetailActivitySingle.imageUrls != null) {
                Intent it = new Intent();
                it.putExtra("imageUrls", NewsDetailActivitySingle.imageUrls);
                it.putExtra("curImageUrl", img);
                // The explicit class target makes the intent open PhotoBrowserActivity directly,
                // started from mContext.
                it.setClass(mContext, PhotoBrowserActivity.class);
                mContext.startActivity(it);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



/**
 * 获取html代码,返回Url包含的图片url
 */
@JavascriptInterface
public void showSource(String sourceCode) {
    // 获取html中的image url
    NewsDetailActivitySingle.imageUrls = StringUtils.returnImageUrlsFromHtml(sourceCode);

}
}
