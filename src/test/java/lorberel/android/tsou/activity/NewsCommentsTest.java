/*
 * Robolectric tests of an article, its comment lists and commenting. They check that the article's
 * comment count matches the server, that commenting while logged out sends the user to login
 * first, and that a posted comment appears first in the list, among the member's own comments, and
 * in the server's count. The comment screens load 20 comments per page, refuse a blank comment and
 * return result code 20. storedComments counts the server's comments by fetching pages over HTTP,
 * so each UI count can be compared with the server's. setUp clears the shared user fields, so a
 * test is logged out unless it sets them.
 */
package lorberel.android.tsou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.JsonParser;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An article, its comments, a member's comment on it and the member's own comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentsTest {

    @Before
    public void setUp() {
        Testing.server();
        Testing.device();
        AdvDataShare.userId = "";
        AdvDataShare.userName = "";
        AdvDataShare.infoTyoe = "";
    }

    /** The article's comments on the stand-in, read back over HTTP. */
    private static int storedComments(int article) {
        // Pages are fetched until one holds fewer than 20 comments. For example, 23 comments give
        // 20 + 3 = 23 over two requests; exactly 40 needs a third request, which returns 0 and
        // ends the loop.
        int count = 0;
        for (int page = 1; ; page++) {
            int n = JsonParser.parseString(Testing.get("http://app.news-portal.example/api.php?type=comment&id="
                    + article + "&page=" + page)).getAsJsonObject().getAsJsonArray("data").size();
            count += n;
            if (n < 20) {
                return count;
            }
        }
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Robolectric only records the started intent, so the test checks its target class and
        // starts that screen itself with the returned intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theArticleOpensItsCommentsWhereAMemberAfterLoggingInCommentsAndFindsItAmongTheirOwn() {
        // The pinglun_count extra is 1, but the button must show the count the server reports, so
        // the screen has to fetch it.
        MainMessage article = Shop.start(MainMessage.class, "content_id", 132, "program_title", "热点", "pinglun_count", 1,
                "create_time", "2024-05-03 09:00:00", "content_title", "旧货市场迁入新址", "imgUrl", "uploads/news/132.jpg");
        TextView body = article.findViewById(R.id.content_text);
        Testing.waitFor("the article's body", () -> body.getText().toString().contains("旧货市场本月迁入新址"));
        assertEquals("旧货市场迁入新址", Shop.text(article, R.id.content_title));
        assertEquals("2024-05-03 09:00:00", Shop.text(article, R.id.create_time));
        int count = storedComments(132);
        assertEquals("评论(" + count + ")", Shop.text(article, R.id.pinglun_button));

        article.findViewById(R.id.pinglun_button).performClick();
        HzwAllPingLunListActivity comments = Shop.start(HzwAllPingLunListActivity.class, next(article, HzwAllPingLunListActivity.class));
        ListView list = comments.findViewById(R.id.listview01);
        // The last row is the oldest comment, so the list runs newest first.
        Testing.waitFor("the comments", () -> Shop.texts(list, R.id.pinglun_detail).size() == count);
        assertEquals("新址交通方便多了", Shop.texts(list, R.id.pinglun_detail).get(count - 1));

        comments.findViewById(R.id.relativeLayout3).performClick();
        ((EditText) comments.findViewById(R.id.et_comments)).setText("搬得好，停车也方便");
        // Sending while logged out starts the login screen instead of posting, and the typed text
        // must survive it, since the second send posts it unchanged.
        comments.findViewById(R.id.btn_send).performClick();
        Activity login = Shop.start(HzwCommenLoginActivity.class, next(comments, HzwCommenLoginActivity.class));
        ((EditText) login.findViewById(R.id.phone_edit)).setText("13800000041");
        ((EditText) login.findViewById(R.id.password_edit)).setText("news123");
        login.findViewById(R.id.login_button).performClick();
        Testing.waitFor("login", login::isFinishing);

        comments.findViewById(R.id.btn_send).performClick();
        // The new comment goes to the top of the list, under the logged-in member's name, and the
        // server's count grows by exactly one.
        Testing.waitFor("the comment shown", () -> Shop.texts(list, R.id.pinglun_detail).size() == count + 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("搬得好，停车也方便", Shop.texts(list, R.id.pinglun_detail).get(0));
        assertEquals("评论读者", Shop.texts(list, R.id.pinglun_name).get(0));
        assertEquals(count + 1, storedComments(132));

        Activity mine = Shop.start(HzwUserPingLuncenterActivity.class);
        ListView own = mine.findViewById(R.id.listview01);
        Testing.waitFor("the member's comments", () -> !Shop.texts(own, R.id.pinglun_detail).isEmpty());
        assertEquals(List.of("搬得好，停车也方便"), Shop.texts(own, R.id.pinglun_detail));

        // The screen is reopened with the old count as its extra. The button must still reach
        // count + 1, which proves it reads the count from the server.
        MainMessage again = Shop.start(MainMessage.class, "content_id", 132, "pinglun_count", count);
        Testing.waitFor("the new count", () -> Shop.text(again, R.id.pinglun_button).equals("评论(" + (count + 1) + ")"));
    }

    @Test
    public void theCommentsLoadTwentyAtATimeAndABlankCommentIsRefused() {
        AdvDataShare.userId = "41";
        AdvDataShare.userName = "评论读者";
        int before = storedComments(131);
        HzwAllPingLunListActivity comments = Shop.start(HzwAllPingLunListActivity.class, "content_id", 131);
        ListView list = comments.findViewById(R.id.listview01);
        // The first wait needs at least 20 stored comments and the one after loadMore needs at
        // most 40, so article 131 must hold two pages' worth. Its oldest comment ends the list.
        Testing.waitFor("the first page of comments", () -> Shop.texts(list, R.id.pinglun_detail).size() == 20);
        Shop.loadMore(list);
        Testing.waitFor("the next page", () -> Shop.texts(list, R.id.pinglun_detail).size() == before);
        assertEquals("第1条意见", Shop.texts(list, R.id.pinglun_detail).get(before - 1));
        // Pulling down resets the list to the first 20 rows only.
        Shop.pullDown(list);
        Testing.waitFor("the first page again", () -> Shop.texts(list, R.id.pinglun_detail).size() == 20);

        comments.findViewById(R.id.relativeLayout3).performClick();
        ((EditText) comments.findViewById(R.id.et_comments)).setText("   ");
        comments.findViewById(R.id.btn_send).performClick();
        assertEquals("评论文字不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(comments).getNextStartedActivity());
        assertFalse("nothing sent", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, storedComments(131));

        comments.findViewById(R.id.btn_return).performClick();
        // Leaving the comment screen sets result code 20 for the article screen.
        assertEquals(20, shadowOf(comments).getResultCode());
    }

    @Test
    public void theCommentPageLoadsTwentyAtATimeAndShowsAPostedCommentFirst() {
        AdvDataShare.userId = "42";
        AdvDataShare.userName = "楼下读者";
        int before = storedComments(131);
        // MainMessageListActivity pages the same way, and a comment posted from it goes to index 0
        // with the member's name.
        MainMessageListActivity comments = Shop.start(MainMessageListActivity.class, "content_id", 131);
        ListView list = comments.findViewById(R.id.mainmessage_list_listView);
        Testing.waitFor("the first page", () -> Shop.texts(list, R.id.pinglun_detail).size() == 20);
        Shop.loadMore(list);
        Testing.waitFor("the next page", () -> Shop.texts(list, R.id.pinglun_detail).size() == before);
        assertEquals("第1条意见", Shop.texts(list, R.id.pinglun_detail).get(before - 1));

        comments.findViewById(R.id.mainmessage_list_wirte).performClick();
        ((EditText) comments.findViewById(R.id.mainmessage_list_comments)).setText("两页都看完了");
        comments.findViewById(R.id.mainmessage_list_send).performClick();
        Testing.waitFor("the comment first", () -> Shop.texts(list, R.id.pinglun_detail).indexOf("两页都看完了") == 0);
        assertEquals("楼下读者", Shop.texts(list, R.id.pinglun_name).get(0));
        assertEquals(before + 1, storedComments(131));

        comments.findViewById(R.id.mainmessage_list_back).performClick();
        assertEquals(20, shadowOf(comments).getResultCode());
    }
}
