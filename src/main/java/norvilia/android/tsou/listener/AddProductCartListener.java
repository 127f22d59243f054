package norvilia.android.tsou.listener;

/**
 * Callback for adding the item at a position to the cart.
 */
public interface AddProductCartListener {

	public void OnClickAddPruductToCart(Integer position);
}
