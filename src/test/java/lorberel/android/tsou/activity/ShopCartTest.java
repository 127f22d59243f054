/*
 * Exercises the cart screens for members 801, 802 and 809. TopProductCartActivity hosts the normal
 * cart under the tag ptgwc and the points cart under jfgwc, and ProductCartActivity shows one cart
 * alone, chosen by the cart_type extra. Tests tick rows and press count and delete buttons through
 * tap, then read the total and the rows with Shop.texts, waiting wherever a change has to finish
 * loading first. Stored results are checked by opening a fresh cart screen afterwards.
 */
package lorberel.android.tsou.activity;

import static lorberel.android.tsou.activity.Shop.row;
import static lorberel.android.tsou.activity.Shop.start;
import static lorberel.android.tsou.activity.Shop.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import lorberel.android.tsou.activity.ui.MvpScreens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The normal and the points cart, in their tabbed host and alone. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {

    /**
     * Clicks the view with the given id inside a data row; Shop.row adds the header count, so row
     * 0 is the first cart item.
     */
    private static void tap(ListView list, int row, int id) {
        row(list, row).findViewById(id).performClick();
    }

    @Test
    public void checkedItemsAreTotalledCountsChangeAndDeletedItemsGo() {
        Shop.setUp("801");
        TopProductCartActivity host = start(TopProductCartActivity.class);
        // The embedded cart is fetched by its local activity manager tag, so its own views are
        // read rather than the host's.
        Activity cart = host.getLocalActivityManager().getActivity("ptgwc");
        ListView list = cart.findViewById(R.id.listview01);
        Testing.waitFor("cart", () -> texts(list, R.id.good_name).equals(Arrays.asList("蓝牙耳机", "移动电源")));
        assertEquals(Collections.singletonList("颜色:白色"), texts(list, R.id.good_shuxing_text));
        // Inside the host the back image is gone, while the standalone screen below, started with
        // need_back_img 1, shows it.
        assertEquals(View.GONE, cart.findViewById(R.id.back_img).getVisibility());
        // No row is ticked yet, so the total starts at zero.
        assertEquals("合计:￥0.00", Shop.text(cart, R.id.total_price));

        tap(list, 0, R.id.good_select);
        // Ticking row 0 counts its price once: 99.50 × 1 = 99.50.
        assertEquals("合计:￥99.50", Shop.text(cart, R.id.total_price));
        tap(list, 0, R.id.add_count_button);
        // The count change has to finish before the total updates, to 99.50 × 2 = 199.00.
        Testing.waitFor("count 2", () -> Shop.text(cart, R.id.total_price).equals("合计:￥199.00"));
        tap(list, 1, R.id.good_select);
        // Ticking row 1 adds its 154.80: 199.00 + 154.80 = 353.80.
        assertEquals("合计:￥353.80", Shop.text(cart, R.id.total_price));
        tap(list, 0, R.id.good_select);
        // Unticking row 0 leaves row 1 alone: 353.80 − 199.00 = 154.80.
        assertEquals("合计:￥154.80", Shop.text(cart, R.id.total_price));

        cart.findViewById(R.id.delete_button).performClick();
        // Only the ticked row, 移动电源, is deleted, and the total drops to zero because the remaining
        // 蓝牙耳机 is unticked.
        Testing.waitFor("deleted", () -> texts(list, R.id.good_name).equals(Collections.singletonList("蓝牙耳机")));
        assertEquals("合计:￥0.00", Shop.text(cart, R.id.total_price));

        // what the server kept, as the member centre's cart shows it
        ProductCartActivity again = start(ProductCartActivity.class, "cart_type", 0, "need_back_img", 1);
        ListView kept = again.findViewById(R.id.listview01);
        // A count of 2 in the fresh screen shows the earlier increase was kept.
        Testing.waitFor("kept", () -> texts(kept, R.id.good_count).equals(Collections.singletonList("2")));
        assertEquals(View.VISIBLE, again.findViewById(R.id.back_img).getVisibility());
    }

    @Test
    public void anOptionWithoutAValueIsShownWithItsNameAlone() {
        Shop.setUp("809");
        // A cart row for member 809 is appended whose shuxingValue has nothing after its comma,
        // leaving the second option without a value.
        JsonArray carts = Testing.stored("carts");
        carts.add(JsonParser.parseString("{\"cartId\":9,\"userId\":809,\"cartType\":0,\"goodId\":211,\"cartName\":\"蓝牙耳机\","
                + "\"cartPrice\":99.5,\"cartCount\":1,\"shuxingKey\":\"颜色,尺码\",\"shuxingValue\":\"红,\"}"));
        // replaceStored returns the previous carts, which the finally block puts back so other
        // tests see the original data even if an assertion fails.
        JsonArray saved = Testing.replaceStored("carts", carts);
        try {
            ProductCartActivity cart = start(ProductCartActivity.class, "cart_type", 0, "need_back_img", 1);
            ListView list = cart.findViewById(R.id.listview01);
            Testing.waitFor("cart", () -> texts(list, R.id.good_name).size() == 1);
            // Keys and values pair up by position and are joined with a dash: 颜色 with 红 gives
            // 颜色:红, and 尺码 with an empty value gives 尺码: alone.
            assertEquals(Collections.singletonList("颜色:红-尺码:"), texts(list, R.id.good_shuxing_text));
        } finally {
            Testing.replaceStored("carts", saved);
        }
    }

    @Test
    public void pointsCartTotalsInPointsAndKeepsAtLeastOne() {
        Shop.setUp("802");
        TopProductCartActivity host = start(TopProductCartActivity.class);
        Activity normal = host.getLocalActivityManager().getActivity("ptgwc");
        // Member 802 has no normal cart items, so the empty layout and its message appear instead
        // of rows.
        Testing.waitFor("empty normal cart", () -> normal.findViewById(R.id.no_data_layout).isShown());
        assertEquals("购物车中还没有任何商品", Shop.text(normal, R.id.no_data_text));

        host.findViewById(R.id.jfgwc_button).performClick();
        // The jfgwc activity is fetched only after its tab button is clicked.
        Activity points = host.getLocalActivityManager().getActivity("jfgwc");
        ListView list = points.findViewById(R.id.listview01);
        // Points goods are listed with the 积分兑换: prefix before their name.
        Testing.waitFor("points cart", () -> texts(list, R.id.good_name).equals(Collections.singletonList("积分兑换:保温杯")));
        tap(list, 0, R.id.good_select);
        // The points total is shown in 积分 rather than ￥: one 保温杯 at 300.
        assertEquals("合计:300积分", Shop.text(points, R.id.total_price));

        List<String> shown = MvpScreens.texts(row(list, 0));
        // The row's last three texts are the minus sign, the count and the plus sign, in that
        // order.
        assertEquals(Arrays.asList("－", "1", "＋"), shown.subList(shown.size() - 3, shown.size()));
        tap(list, 0, R.id.minus_count_button);
        // At count 1 the minus button is refused with a toast, and the count stays 1.
        assertEquals("商品数量不能少于1件", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("1"), texts(list, R.id.good_count));
    }

    @Test
    public void deletingWithNothingCheckedAsksForAChoice() {
        Shop.setUp("801");
        ProductCartActivity cart = start(ProductCartActivity.class, "cart_type", 0);
        ListView list = cart.findViewById(R.id.listview01);
        Testing.waitFor("cart", () -> !texts(list, R.id.good_name).isEmpty());
        cart.findViewById(R.id.delete_button).performClick();
        // With no row ticked, delete shows the 请先选择要删除的商品 toast.
        assertEquals("请先选择要删除的商品", ShadowToast.getTextOfLatestToast());
    }
}
