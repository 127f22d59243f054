package norvilia.android.tsou.listener;

/**
 * Callback for opening the detail of the item at a position.
 */
public interface GotoGoodDetailButtonlistener {

	public void onClickGotoGoodDetail(Integer position);
}
