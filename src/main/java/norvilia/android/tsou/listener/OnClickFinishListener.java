/*
 * Single-method callback interface; implementers supply OnClickFinish with no arguments.
 */
package norvilia.android.tsou.listener;

public interface OnClickFinishListener {
	void OnClickFinish();
}
