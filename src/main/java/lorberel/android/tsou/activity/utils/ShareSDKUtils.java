/*
 * Builds a OnekeyShare from a NewsSingle and shows it. The chosen link serves as both the title
 * URL and the content URL, and each share outcome is reported through ToastUtils, which must
 * already hold a context.
 */
package lorberel.android.tsou.activity.utils;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import lorberel.android.tsou.activity.model.NewsSingle;

/**
 * Shares a news item: ShareSDK's share menu with the title, the summary (else the title), the image and the
 * link (shareurl, else url); the result is told in a toast.
 */
public class ShareSDKUtils {

    public static void showShare(Context context, String platform, boolean silent, NewsSingle news) {
        // A null or empty share URL falls back to the article URL; for example, shareurl "" with
        // url set shares url.
        String link = StringUtils.isEmpty(news.getShareurl()) ? news.getUrl() : news.getShareurl();
        OnekeyShare oks = new OnekeyShare();
        // Disables SSO, so authorisation goes through the platform's web page instead of an
        // installed client app.
        oks.disableSSOWhenAuthorize();
        oks.setTitle(news.getTitle());
        oks.setTitleUrl(link);
        oks.setText(StringUtils.isEmpty(news.getIntr()) ? news.getTitle() : news.getIntr());
        // The image is set only when present, so platforms are not handed an empty image URL.
        if (!StringUtils.isEmpty(news.getImageurl())) {
            oks.setImageUrl(news.getImageurl());
        }
        oks.setUrl(link);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                ToastUtils.showToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                ToastUtils.showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtils.showToast("取消分享");
            }
        });
        oks.show(context);
    }
}
