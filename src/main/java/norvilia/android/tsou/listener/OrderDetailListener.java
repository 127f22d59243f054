package norvilia.android.tsou.listener;

/**
 * 查看订单详情
 */
public interface OrderDetailListener {
}
