/*
 * Lets a list row hand its review-button click to the owning screen.
 */
package norvilia.android.tsou.listener;

/**
 * 点击评价按钮，position 为列表中的位置
 */
public interface GotoPinglunButtonListener {
	void onClickGotoPingLun(Integer position);
}
