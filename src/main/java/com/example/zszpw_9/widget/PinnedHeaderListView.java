/*
 * ListView that paints one header view over its top rows. configureHeaderView asks a
 * PinnedHeaderAdapter for the state at the first visible position, then fills and measures the
 * header, stores its top and invalidates. Layout passes re-place the header at that stored top,
 * and dispatchDraw paints it last.
 */
package com.example.zszpw_9.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 顶部带悬浮头部的 ListView：头部视图盖在列表最上方，内容由适配器按第一个可见位置填写
 * （如当前版面名）。滚动时由滚动监听调用 configureHeaderView 更新。
 */
public class PinnedHeaderListView extends ListView {

	/**
	 * Implemented by the list adapter. Any state other than the two named codes leaves the header
	 * pinned with its top at 0.
	 */
	public interface PinnedHeaderAdapter {
		/** 不显示头部 */
		int PINNED_HEADER_GONE = 0;
		/** 头部随第一个可见行的下边缘被推上去 */
		int PINNED_HEADER_PUSHED_UP = 2;

		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position);
	}

	private View mHeaderView;
	private boolean mHeaderVisible;
	private int mHeaderTop;
	private PinnedHeaderAdapter mAdapter;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 悬浮在顶部的头部视图 */
	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		// A header with no params has no sizing rules, so full width and wrapped height are
		// supplied here.
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Any other adapter leaves mAdapter null, which makes configureHeaderView return at once.
		mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureHeader();
	}

	private void measureHeader() {
		if (mHeaderView != null) {
			// The header takes the list's exact width and whatever height its content needs.
			mHeaderView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		placeHeader();
	}

	private void placeHeader() {
		if (mHeaderView != null) {
			mHeaderView.layout(0, mHeaderTop, mHeaderView.getMeasuredWidth(),
					mHeaderTop + mHeaderView.getMeasuredHeight());
		}
	}

	/** 按第一个可见位置 position 更新头部的内容和位置 */
	public void configureHeaderView(int position) {
		if (mHeaderView == null || mAdapter == null) {
			return;
		}
		// An out-of-range position, such as -1 or one past the end, is treated as no header.
		int state = position < 0 || position >= getCount() ? PinnedHeaderAdapter.PINNED_HEADER_GONE
				: mAdapter.getPinnedHeaderState(position);
		if (state == PinnedHeaderAdapter.PINNED_HEADER_GONE) {
			mHeaderVisible = false;
			invalidate();
			return;
		}
		mAdapter.configurePinnedHeader(mHeaderView, position);
		measureHeader();
		mHeaderTop = 0;
		View first = getChildAt(0);
		int height = mHeaderView.getMeasuredHeight();
		// When the first row's bottom sits above the header's height, the header shifts up by the
		// difference; a bottom of 30 with a height of 50 gives a top of -20.
		if (state == PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP && first != null && first.getBottom() < height) {
			mHeaderTop = first.getBottom() - height;
		}
		mHeaderVisible = true;
		placeHeader();
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible) {
			// Drawn after the rows so the header sits over them.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
