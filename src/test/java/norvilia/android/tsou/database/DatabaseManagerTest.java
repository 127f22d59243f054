/*
 * Checks the local cart table through DatabaseManager on Robolectric's application. Rows are added
 * for two users and listed per user in the order of their added-time strings. They are then
 * re-counted, deleted one by one and deleted per user, while the other user's row stays untouched
 * throughout.
 */
package norvilia.android.tsou.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import cn.sylavik.bean.CartItem;
import java.util.List;
import lorberel.android.tsou.activity.Testing;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void cartItemsAreAddedListedChangedAndDeletedPerUser() throws Exception {
        Testing.forgetDatabaseManager();
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        // The existence check answers true while user 7 has no row for good 101, and false once
        // one is added, as asserted after the inserts.
        assertTrue("no row yet", db.panduanCartItemIsExist(7, 101));
        db.AddOneCartItem(7, 101, "龙井", 12.5f, 0.5f, "tea.png", 2, "2024-03-02 10:00");
        db.AddOneCartItem(7, 102, "茶杯", 30f, 1f, "cup.png", 1, "2024-03-01 09:00");
        db.AddOneCartItem(8, 101, "龙井", 12.5f, 0.5f, "tea.png", 4, "2024-03-03 08:00");

        List<CartItem> cart = db.getLocalUserCartItemList(7);
        assertEquals(2, cart.size());
        // The cup's added-time string is earlier than the tea's, so the cup comes first even
        // though it was inserted second.
        assertEquals("茶杯", cart.get(0).getGood_name()); // ordered by the time it was added
        assertEquals(12.5f, cart.get(1).getGood_price(), 0f);
        assertFalse(db.panduanCartItemIsExist(7, 101));

        CartItem tea = db.FindCartItemByUserIdAndGoodId(7, 101);
        // Updating by the row's seq id sets the count to 5 rather than adding to the 2 stored,
        // which would give 7.
        db.UpdateCartItem(tea.getSeq_id(), 5);
        assertEquals(5, db.FindCartItemByUserIdAndGoodId(7, 101).getCount());

        db.deleteOneItemByItemId(tea.getSeq_id());
        assertNull(db.FindCartItemByUserIdAndGoodId(7, 101));
        db.deleteAllCartListByUserId(7);
        assertEquals(0, db.getLocalUserCartItemList(7).size());
        // User 8's tea, with its count of 4, survives both the single delete and the per-user
        // delete for user 7.
        assertEquals(4, db.getLocalUserCartItemList(8).get(0).getCount());
    }
}
