/*
 * Lets a cart row hand quantity changes to the owning screen.
 */
package norvilia.android.tsou.listener;

/**
 * 修改购物车中某一项的数量：type 0 加一，1 减一
 */
public interface UpdateItemCountListener {
	void OnClickUpdateItemCount(int type, Integer position);
}
