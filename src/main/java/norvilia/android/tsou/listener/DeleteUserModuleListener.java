package norvilia.android.tsou.listener;

/**
 * Callback for removing the module at a position from the user's modules.
 */
public interface DeleteUserModuleListener {

	public void onClickDeleteUserModule(Integer position);
}
