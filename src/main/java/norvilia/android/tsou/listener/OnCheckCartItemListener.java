package norvilia.android.tsou.listener;

/**
 * Callback for checking or unchecking the item at a position.
 */
public interface OnCheckCartItemListener {

	public void onCheckCartItem(Integer position, boolean isChecked);
}
