package norvilia.android.tsou.listener;

/**
 * 查看订单物流详情
 */
public interface OrderWuliuDetailListener {
}
