/*
 * Lets a list row hand its address deletion to the owning screen.
 */
package norvilia.android.tsou.listener;

/**
 * 删除收货地址，position 为列表中的位置
 */
public interface DeleteUserReceiveListener {
	void onClickDeleteUserReceive(Integer position);
}
