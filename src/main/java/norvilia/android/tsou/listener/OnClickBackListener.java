/*
 * Single-method callback interface; implementers supply OnClickBack with no arguments.
 */
package norvilia.android.tsou.listener;

public interface OnClickBackListener {
	void OnClickBack();
}
