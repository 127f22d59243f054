package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ShareSDK's one-key share panel (a share service, not served and not rebuilt): show
 * opens a plain panel with what is shared (title, text, link) and the app's own entries
 * (setCustomerLogo); no share platform is offered, so the callback is never called.
 */
public class OnekeyShare {
    private String title;
    private String text;
    private String url;
    private final List<String> labels = new ArrayList<>();
    private final List<View.OnClickListener> actions = new ArrayList<>();

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageData(Bitmap image) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setCallback(PlatformActionListener callback) {
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener action) {
        labels.add(label);
        actions.add(action);
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title + "\n" + text + "\n" + url)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actions.get(which).onClick(((AlertDialog) dialog).getListView());
                    }
                })
                .show();
    }
}
