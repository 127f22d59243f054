package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (a device's video player, not served and
 * not rebuilt): it shows the video's cover and title with a play button; playing only logs the
 * URL (nothing decodes video here) and hides the button; pausing, resuming and releasing log
 * and, on release, show the button again.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final FrameLayout thumb;
    private final TextView titleView;
    private final TextView startButton;
    private String url;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        // as in the real player's top bar, the title starts right of the back button's place (48dp)
        titleView.setPadding((int) (48 * getResources().getDisplayMetrics().density), 8, 16, 8);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new TextView(context);
        startButton.setText("播放");
        startButton.setTextColor(Color.WHITE);
        startButton.setBackgroundColor(0x80000000);
        startButton.setPadding(24, 12, 24, 12);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayLogic();
            }
        });
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleView.setText(title);
        startButton.setVisibility(VISIBLE);
        return true;
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void startPlayLogic() {
        Log.d("GSYVideoPlayer", "play " + url);
        startButton.setVisibility(GONE);
    }

    public void onVideoPause() {
        Log.d("GSYVideoPlayer", "pause " + url);
    }

    public void onVideoResume() {
        Log.d("GSYVideoPlayer", "resume " + url);
    }

    public void release() {
        Log.d("GSYVideoPlayer", "release " + url);
        startButton.setVisibility(VISIBLE);
    }
}
