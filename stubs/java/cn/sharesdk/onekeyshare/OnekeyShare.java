/*
 * Unlike ShareSDK's panel of platform icons, this dialog lists only the app's own entries plus one
 * item that hands off to the system share sheet; the image, comment and site settings are dropped.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK's OnekeyShare, its share panel (a share service: not served, its platforms
 * not rebuilt). show() opens a plain panel with what is shared (title, text, link): the app's own
 * entries (setCustomerLogo), then 分享, which hands title, text and link to the device's own share
 * sheet and reports the share as done to the callback.
 */
public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private PlatformActionListener callback;
    private final List<String> labels = new ArrayList<>();
    private final List<View.OnClickListener> actions = new ArrayList<>();

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImageData(Bitmap imageData) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener action) {
        labels.add(label);
        actions.add(action);
    }

    public void show(final Context context) {
        final String link = url != null ? url : titleUrl;
        List<String> items = new ArrayList<>(labels);
        items.add("分享");
        new AlertDialog.Builder(context)
                .setTitle(title + "\n" + (text == null ? "" : text) + "\n" + link)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which < actions.size()) {
                            actions.get(which).onClick(((AlertDialog) dialog).getListView());
                        } else {
                            share(context, link);
                        }
                    }
                })
                .show();
    }

    private void share(Context context, String link) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, (text == null ? title : text) + " " + link);
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
        if (callback != null) {
            // Completion is reported as Wechat once the chooser opens, whether or not anything is
            // sent. ShareSDK reports for the platform actually chosen, after that platform
            // answers.
            callback.onComplete(ShareSDK.getPlatform(Wechat.NAME), Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
