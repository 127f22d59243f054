package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for GSYVideoPlayer's ListVideoUtil (a device's video player, not served and not
 * rebuilt): each row shows its cover in its container with a play button; the row asked to play
 * hides its button and the URL is only logged.
 */
public class ListVideoUtil {
    private int playPosition = -1;
    private String playTag;

    public void addVideoPlayer(int position, View cover, String tag, ViewGroup container, View playBtn) {
        container.removeAllViews();
        if (cover.getParent() instanceof ViewGroup) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
        container.addView(cover);
        boolean playing = position == playPosition && tag.equals(playTag);
        playBtn.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
    }

    public void setPlayPositionAndTag(int playPosition, String playTag) {
        this.playPosition = playPosition;
        this.playTag = playTag;
    }

    public void startPlay(String url) {
        Log.d("ListVideoUtil", "play " + playTag + "#" + playPosition + ": " + url);
    }
}
