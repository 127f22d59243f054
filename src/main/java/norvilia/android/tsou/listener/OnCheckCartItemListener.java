package norvilia.android.tsou.listener;

/**
 * 列表中某一项被勾选或取消勾选
 */
public interface OnCheckCartItemListener {
	void onCheckCartItem(Integer position, boolean isChecked);
}
