package norvilia.android.tsou.listener;

/**
 * 点击查看商品详情，position 为列表中的位置
 */
public interface GotoGoodDetailButtonlistener {
	void onClickGotoGoodDetail(Integer position);
}
