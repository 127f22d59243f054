/*
 * Runs the shop screens under Robolectric after Shop.setUp picks a member ID, and checks what each
 * screen lists, posts or deletes. Each test starts activities through Shop.start and polls with
 * Testing.waitFor until the texts that Shop.texts reads from a list reach the expected values. It
 * then checks rows, toasts and started intents. The first test chains screens, so the review it
 * posts is read back from the good's comment list.
 */
package lorberel.android.tsou.activity;

import static lorberel.android.tsou.activity.Shop.start;
import static lorberel.android.tsou.activity.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Bought goods and their reviews, a good's comments, the member's orders and addresses. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    @Test
    public void aBoughtGoodIsReviewedAndTheReviewIsAmongItsComments() {
        // This member ID reappears in the comment's user line checked at the end, so the two
        // change together.
        Shop.setUp("804");
        YiGouMaiProductListActivity bought = start(YiGouMaiProductListActivity.class);
        ListView list = bought.findViewById(R.id.listview01);
        // The exact list is awaited, so any other bought good for this member would fail here and
        // shift row 0.
        Testing.waitFor("bought", () -> texts(list, R.id.good_name).equals(Collections.singletonList("商品名称:远山台式机")));
        Shop.row(list, 0).findViewById(R.id.goto_pinglun_button).performClick();
        // Under Robolectric the click only records the intent; it is taken here and launched by
        // hand next.
        Intent review = shadowOf(bought).getNextStartedActivity();

        GoodPingjiaActivity screen = start(GoodPingjiaActivity.class, review);
        screen.findViewById(R.id.zhongping_button).performClick();
        ((EditText) screen.findViewById(R.id.pingjia_edit)).setText("做工不错,风扇有点吵");
        screen.findViewById(R.id.submit_button).performClick();
        // Posting runs in the background; the screen finishing signals that the answer arrived
        // before the toast is read.
        Testing.waitFor("posted", screen::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // 202 must be the good of the bought row, or the new comment would not appear on this
        // list.
        GoodCommentListActivity comments = start(GoodCommentListActivity.class, "good_id", 202);
        ListView commentList = comments.findViewById(R.id.listview01);
        Testing.waitFor("comment", () -> texts(commentList, R.id.good_comment_detail)
                .equals(Collections.singletonList("做工不错,风扇有点吵")));
        assertEquals("会员ID:804--[中评]", texts(commentList, R.id.good_comment_username).get(0));
    }

    @Test
    public void anEmptyReviewIsNotPosted() {
        Shop.setUp("804");
        // Extras are given by hand and no text is typed, so the review field is empty when
        // submitted.
        GoodPingjiaActivity screen = start(GoodPingjiaActivity.class, "good_id", 202, "order_id", 5101);
        screen.findViewById(R.id.submit_button).performClick();
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void commentsArePagedNewestFirst() {
        Shop.setUp("7");
        // Good 101 holds 12 comments: a first page of 10, then 2 more.
        GoodCommentListActivity screen = start(GoodCommentListActivity.class, "good_id", 101);
        ListView list = screen.findViewById(R.id.listview01);
        Testing.waitFor("page 1", () -> texts(list, R.id.good_comment_detail).size() == 10);
        assertEquals("会员ID:22--[差评]", texts(list, R.id.good_comment_username).get(0));
        // The next page is appended, so the list grows from 10 to 12 rows instead of being
        // replaced.
        Shop.loadMore(list);
        Testing.waitFor("page 2", () -> texts(list, R.id.good_comment_detail).size() == 12);
        assertEquals("屏幕清楚,很好用", texts(list, R.id.good_comment_detail).get(11));

        // Good 112 has no comments; the screen says so with a toast instead of rows, so the wait
        // polls the latest toast.
        start(GoodCommentListActivity.class, "good_id", 112);
        Testing.waitFor("none", () -> "当前产品下暂无任何评论".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ordersOfEachKindAndTheGoodsOfPaidOnes() {
        Shop.setUp("7");
        // Each row holds an order type, the title expected, and the order IDs in list order; type
        // 0 lists all four, each other type exactly one.
        String[][] kinds = {{"0", "所有订单", "5003,5002,5004,5001"}, {"1", "待付款订单", "5003"},
                {"2", "待收货订单", "5002"}, {"3", "待评价订单", "5001"}};
        for (String[] kind : kinds) {
            UserOrderListActivity screen = start(UserOrderListActivity.class,
                    "order_type", Integer.parseInt(kind[0]), "order_title", kind[1]);
            ListView list = screen.findViewById(R.id.listview01);
            Testing.waitFor(kind[1], () -> !texts(list, R.id.user_order_id).isEmpty());
            assertEquals(kind[1], Shop.text(screen, R.id.top_title));
            StringBuilder ids = new StringBuilder();
            for (String id : texts(list, R.id.user_order_id)) {
                // Every non-digit is stripped from a label and the IDs are joined with commas,
                // e.g. 5003,5002,5004,5001 for type 0.
                ids.append(ids.length() > 0 ? "," : "").append(id.replaceAll("\\D", ""));
            }
            // The kind's title is the assertion message, so a failure names which list differed.
            assertEquals(kind[1], kind[2], ids.toString());
        }
        // Type 2 is opened again for its order's status and shipping lines, which the loop does
        // not check.
        UserOrderListActivity waiting = start(UserOrderListActivity.class, "order_type", 2, "order_title", "待收货订单");
        ListView list = waiting.findViewById(R.id.listview01);
        Testing.waitFor("order", () -> !texts(list, R.id.user_order_status).isEmpty());
        assertEquals("订单状态:未完成--已付款--已发货", texts(list, R.id.user_order_status).get(0));
        assertEquals("发货:圆通快递【YT5800112】", texts(list, R.id.user_order_logis_name).get(0));

        YiGouMaiProductListActivity bought = start(YiGouMaiProductListActivity.class);
        ListView items = bought.findViewById(R.id.listview01);
        Testing.waitFor("bought", () -> texts(items, R.id.good_name).size() == 4);
        assertEquals(Arrays.asList("商品名称:青禾手机 Q1", "商品名称:积分兑换:保温杯", "商品名称:远山手机 M3",
                "商品名称:星辰手机 S1"), texts(items, R.id.good_name));
        assertEquals("购买总价:2598.0元", texts(items, R.id.total_price).get(2));
    }

    @Test
    public void aDeliveryAddressIsDeletedAfterConfirming() {
        Shop.setUp("803");
        UserAddressManageActivity screen = start(UserAddressManageActivity.class);
        ListView list = screen.findViewById(R.id.listview01);
        Testing.waitFor("addresses", () -> texts(list, R.id.receive_name).equals(Arrays.asList("姓名:张三", "姓名:李四")));
        assertEquals("区域:浙江省--杭州市--西湖区", texts(list, R.id.receive_quyu).get(0));

        // The row's image asks for confirmation before anything is deleted.
        Shop.row(list, 0).findViewById(R.id.main_style_img).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Testing.waitFor("deleted", () -> texts(list, R.id.receive_name).equals(Collections.singletonList("姓名:李四")));

        // A fresh screen reloads the addresses, showing the delete reached the server and not only
        // the adapter.
        UserAddressManageActivity again = start(UserAddressManageActivity.class);
        ListView kept = again.findViewById(R.id.listview01);
        Testing.waitFor("kept", () -> texts(kept, R.id.receive_name).equals(Collections.singletonList("姓名:李四")));
    }
}
