package lorberel.android.tsou.activity.utils;

import android.content.Context;
import android.content.Intent;

import lorberel.android.tsou.activity.model.NewsSingle;

/**
 * 分享新闻：the title and the link (shareurl, else url) through the system's share chooser.
 */
public class ShareSDKUtils {

    public static void showShare(Context context, String platform, boolean silent, NewsSingle news) {
        String link = StringUtils.isEmpty(news.getShareurl()) ? news.getUrl() : news.getShareurl();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, news.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, news.getTitle() + " " + link);
        Intent chooser = Intent.createChooser(send, "分享");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
