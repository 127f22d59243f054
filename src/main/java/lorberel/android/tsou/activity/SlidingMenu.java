/*
 * Shows either a menu or a content panel inside a horizontal scroll by setting the scroll offset:
 * 0 reveals the menu, and the menu's width hides it. onMeasure finds both panels in the single
 * child row and sizes the content to this view. onLayout applies isOpen, and toggle or a released
 * drag settles the menu open or closed and calls the matching listener.
 */
package lorberel.android.tsou.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import norvilia.android.tsou.listener.CloseMenuListener;
import norvilia.android.tsou.listener.OpenMenuListener;

/**
 * 主界面的侧滑菜单：横向滚动的容器，里面一行放两块，左边是菜单，右边是内容（与本控件同宽）。
 * 关闭时内容占满屏幕，打开时内容右移菜单的宽度，菜单露出来。
 */
public class SlidingMenu extends HorizontalScrollView {

	private ViewGroup menuPart;
	private ViewGroup contentPart;
	private boolean isOpen;
	/**
	 * Set by the first layout, so later layouts that report no change keep the current scroll
	 * position.
	 */
	private boolean placed;

	private OpenMenuListener open_menu_listener;
	private CloseMenuListener close_menu_listener;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	public void setOpen_menu_listener(OpenMenuListener open_menu_listener) {
		this.open_menu_listener = open_menu_listener;
	}

	public void setClose_menu_listener(CloseMenuListener close_menu_listener) {
		this.close_menu_listener = close_menu_listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup wrapper = (ViewGroup) getChildAt(0);
		menuPart = (ViewGroup) wrapper.getChildAt(0);
		contentPart = (ViewGroup) wrapper.getChildAt(1);
		// 内容与本控件同宽
		contentPart.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
		// The content width must be set before the base measure runs. The only child must hold the
		// menu and the content as its first two ViewGroup children.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed || !placed) {
			placed = true;
			scrollTo(isOpen ? 0 : menuPart.getWidth(), 0);
		}
	}

	/** 打开或关闭菜单 */
	public void toggle() {
		if (isOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}

	private void openMenu() {
		isOpen = true;
		scrollTo(0, 0);
		if (open_menu_listener != null) {
			open_menu_listener.onOpenMenuClick();
		}
	}

	private void closeMenu() {
		isOpen = false;
		scrollTo(menuPart.getWidth(), 0);
		if (close_menu_listener != null) {
			close_menu_listener.onCloseMenuClick();
		}
	}

	/** 手指拖动后松开：露出菜单过半就打开，否则关闭 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// With a menu 300 wide, releasing at scrollX 120 opens the menu and releasing at 200
			// closes it. Returning true means the base class never sees the release, so it starts
			// no fling of its own.
			if (getScrollX() < menuPart.getWidth() / 2) {
				openMenu();
			} else {
				closeMenu();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
