/*
 * Gallery that steps one item forward every four seconds while auto-scroll is on and the view is
 * attached, using a runnable that reposts itself.
 */
package com.example.zszpw_9.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 顶部广告位：Gallery，打开自动滚动后每隔几秒翻到下一张。
 */
@SuppressWarnings("deprecation")
public class BannerGallery extends Gallery {

	/** 自动翻页的间隔 */
	private static final long SCROLL_INTERVAL = 4000;

	private boolean autoScroll;

	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			// With one item or none there is nothing to page to, but the loop still reschedules,
			// so paging resumes once items arrive.
			if (autoScroll && getCount() > 1) {
				setSelection(getSelectedItemPosition() + 1, true);
			}
			schedule();
		}
	};

	public BannerGallery(Context context) {
		super(context);
	}

	public BannerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
		schedule();
	}

	private void schedule() {
		removeCallbacks(nextPage);
		// A missing window token means the view is not attached, so nothing is posted;
		// onAttachedToWindow posts the step later.
		if (autoScroll && getWindowToken() != null) {
			postDelayed(nextPage, SCROLL_INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}
}
