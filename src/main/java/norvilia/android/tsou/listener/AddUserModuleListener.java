package norvilia.android.tsou.listener;

/**
 * Callback for adding the module at a position to the user's modules.
 */
public interface AddUserModuleListener {

	public void onClickAddUserModule(Integer position);
}
