/*
 * Layout that detects soft-keyboard changes by comparing old and new heights in onSizeChanged,
 * then notifies the single registered listener.
 */
package com.example.zszpw_9.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 能感知软键盘弹出和收起的布局：窗口调整大小时，高度变小说明键盘弹出，变大说明键盘收起。
 */
public class KeyboardLayout extends RelativeLayout {

	public static final int KEYBOARD_STATE_SHOW = -3;
	public static final int KEYBOARD_STATE_HIDE = -2;

	public interface onKybdsChangeListener {
		public void onKeyBoardStateChange(int state);
	}

	private onKybdsChangeListener listener;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// An old height of 0 means the first layout, not a keyboard change, so it is ignored;
		// equal heights mean only the width changed.
		if (listener != null && oldh != 0 && h != oldh) {
			// For example, a height going from 1200 to 700 reports SHOW, and from 700 to 1200
			// reports HIDE.
			listener.onKeyBoardStateChange(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
		}
	}
}
