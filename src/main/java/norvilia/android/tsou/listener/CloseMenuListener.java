/*
 * Single-method callback interface; implementers supply onCloseMenuClick with no arguments.
 */
package norvilia.android.tsou.listener;

public interface CloseMenuListener {

	public void onCloseMenuClick();
}
