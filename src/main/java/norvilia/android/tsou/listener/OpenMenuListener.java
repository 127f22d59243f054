/*
 * Single-method callback interface; implementers supply onOpenMenuClick with no arguments.
 */
package norvilia.android.tsou.listener;

public interface OpenMenuListener {

	public void onOpenMenuClick();
}
