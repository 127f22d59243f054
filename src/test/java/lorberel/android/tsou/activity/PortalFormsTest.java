/*
 * Checks three portal forms end to end: the online message, the promotion application, and
 * publishing an item into a column. Each test sets the member through Portal.setUp, starts the
 * screen, fills its fields, and taps submit. On success it waits for the screen to finish, then
 * reads the saved record back from the server store with Portal.last. On a validation error it
 * checks the message shown and that no record with that title was stored. The publishing test also
 * picks a sub-column and a photo, and compares the uploaded bytes with the PNG it produced.
 */
package lorberel.android.tsou.activity;

import static lorberel.android.tsou.activity.Shop.start;
import static lorberel.android.tsou.activity.Shop.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The online message form, the promotion application and publishing an item into a column. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortalFormsTest {

    /**
     * Sets the text directly, without key events, so only text watchers see the change.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * If the field is missing, Gson's get returns null and the call throws, which fails the test.
     */
    private static String field(JsonObject o, String name) {
        return o.get(name).getAsString();
    }

    @Test
    public void anOnlineMessageIsPosted() {
        // Member 901 is the user id the posted message is expected to carry.
        Portal.setUp("901");
        OnLineLiuyanActivity screen = start(OnLineLiuyanActivity.class);
        type(screen, R.id.title_edit, "公交站牌损坏");
        type(screen, R.id.dianhua_edit, "13805710001");
        type(screen, R.id.detail_edit, "文三路口的站牌被撞坏了");
        screen.findViewById(R.id.fabiao_button).performClick();
        // Posting is asynchronous, and the screen finishes itself once the post succeeds, so the
        // test waits on isFinishing.
        Testing.waitFor("posted", screen::isFinishing);
        assertEquals("留言发表成功", ShadowToast.getTextOfLatestToast());

        // If several stored messages share this title, last returns the latest one, so only that
        // one is checked.
        JsonObject kept = Portal.last("messages", "message_title", "公交站牌损坏");
        // The record carries the host and user id that the screen sends along with the typed
        // fields.
        assertEquals("u.example", field(kept, "host"));
        assertEquals("901", field(kept, "user_id"));
        assertEquals("文三路口的站牌被撞坏了", field(kept, "message_detail"));
        assertEquals("13805710001", field(kept, "contact_phone"));
    }

    @Test
    public void aMessageWithoutPhoneIsNotPosted() {
        Portal.setUp("901");
        OnLineLiuyanActivity screen = start(OnLineLiuyanActivity.class);
        type(screen, R.id.title_edit, "路灯不亮");
        // The phone field is left empty on purpose, so validation must stop the post before any
        // request is sent.
        type(screen, R.id.detail_edit, "西湖区某路段");
        screen.findViewById(R.id.fabiao_button).performClick();
        CharSequence error = ((EditText) screen.findViewById(R.id.dianhua_edit)).getError();
        assertEquals("联系电话不能为空", error.toString());
        // The error is a Spanned with a foreground colour span, and the first span's colour must
        // equal the red resource.
        ForegroundColorSpan colour = ((Spanned) error).getSpans(0, error.length(), ForegroundColorSpan.class)[0];
        assertEquals(screen.getResources().getColor(R.color.red), colour.getForegroundColor());
        assertFalse(screen.isFinishing());
        // A null from last means no stored message has this title, which confirms nothing was
        // sent.
        assertNull(Portal.last("messages", "message_title", "路灯不亮"));
    }

    @Test
    public void aPromotionApplicationIsPostedWithItsProjects() {
        Portal.setUp("905");
        ShenQingTuiGuangActivity screen = start(ShenQingTuiGuangActivity.class);
        type(screen, R.id.title_edit, "新店推广");
        type(screen, R.id.dianhua_edit, "057188880005");
        type(screen, R.id.qiyeName_edit, "西湖商贸");
        type(screen, R.id.qiyeProduct_edit, "日用百货");
        type(screen, R.id.address_edit, "解放路8号");
        // Ticking boxes 1 and 3 yields the comma-joined projects 广告位,产品营销 checked below; box 2
        // stays unticked and is left out.
        screen.findViewById(R.id.checkbox01).performClick();
        screen.findViewById(R.id.checkbox03).performClick();
        screen.findViewById(R.id.fabiao_button).performClick();
        Testing.waitFor("posted", screen::isFinishing);
        assertEquals("推广申请发表成功", ShadowToast.getTextOfLatestToast());

        JsonObject kept = Portal.last("messages", "message_title", "新店推广");
        assertEquals("promo.example", field(kept, "host"));
        assertEquals("广告位,产品营销", field(kept, "promotion_project"));
        assertEquals("西湖商贸", field(kept, "qiye_name"));
        assertEquals("日用百货", field(kept, "product_product"));
        assertEquals("解放路8号", field(kept, "contact_address"));
        assertEquals("057188880005", field(kept, "contact_phone"));
    }

    @Test
    public void anApplicationWithoutProjectIsNotPosted() {
        Portal.setUp("905");
        ShenQingTuiGuangActivity screen = start(ShenQingTuiGuangActivity.class);
        // All five text fields get the same value, so the missing project choice is the only thing
        // that can block the post.
        for (int id : new int[] {R.id.title_edit, R.id.dianhua_edit, R.id.qiyeName_edit, R.id.qiyeProduct_edit, R.id.address_edit}) {
            type(screen, id, "无项目申请");
        }
        screen.findViewById(R.id.fabiao_button).performClick();
        // The toast is read at once, without waiting, because validation rejects the form before
        // any network call.
        assertEquals("至少选中一个推广项目", ShadowToast.getTextOfLatestToast());
        assertNull(Portal.last("messages", "message_title", "无项目申请"));
    }

    @Test
    public void anItemIsPublishedIntoTheChosenSubColumnWithItsImage() {
        Portal.setUp("905");
        // Column 50 with short title menu has sub-columns, so the screen offers a sub-column
        // picker.
        ZiXunFabuActivity screen = start(ZiXunFabuActivity.class,
                "program_id", 50, "program_title", "便民信息", "program_short_title", "menu");
        // The heading is 发布 followed by the passed program_title.
        assertEquals("发布便民信息", text(screen, R.id.top_title));
        // choose waits for the picker list from the server, then taps the named entry.
        Portal.choose(screen, R.id.choose_program_button, "房屋租售");
        // entries reads the picker dialog that is still the latest one after the choice.
        assertArrayEquals(new CharSequence[] {"招聘求职", "房屋租售"}, Portal.entries());
        assertEquals("房屋租售", text(screen, R.id.choose_program_button));
        // pickPhoto runs the gallery and crop flow and returns the PNG of the bitmap handed back,
        // to compare with the upload later.
        byte[] image = Portal.pickPhoto(screen, R.id.choose_image_button);
        type(screen, R.id.title_edit, "文三路两室出租");
        type(screen, R.id.desc_edit, "近地铁,拎包入住");
        type(screen, R.id.dianhua_edit, "13805710005");
        type(screen, R.id.detail_edit, "两室一厅,月租三千");
        screen.findViewById(R.id.tijiao_button).performClick();
        Testing.waitFor("published", screen::isFinishing);
        assertEquals("资讯发布成功", ShadowToast.getTextOfLatestToast());

        JsonObject kept = Portal.last("contents", "contentTitle", "文三路两室出租");
        // The item is stored under 52, the chosen sub-column, not under the parent column 50.
        assertEquals("52", field(kept, "programId"));
        assertEquals("13805710005", field(kept, "contentReserve1"));
        // contentLogo holds the upload path, and the bytes kept under it must equal the picked
        // photo's PNG exactly.
        assertArrayEquals(image, Portal.upload(field(kept, "contentLogo")));
        // The detail text is not checked in the stored record but in the content page the server
        // renders for the new contentId.
        String page = Testing.get("http://api.shop-server.example/3gbuilder_Wap_new/getContentById?content_id="
                + field(kept, "contentId"));
        assertTrue(page, page.contains("两室一厅,月租三千"));
    }

    @Test
    public void aContentColumnHasNoSubColumnsAndNeedsASummary() {
        Portal.setUp("905");
        ZiXunFabuActivity screen = start(ZiXunFabuActivity.class,
                "program_id", 60, "program_title", "本地资讯", "program_short_title", "content");
        assertEquals(View.GONE, screen.findViewById(R.id.choose_program_layout).getVisibility());
        type(screen, R.id.title_edit, "没有简介的资讯");
        // Only the title is filled, so the summary check fails first and puts its error on
        // desc_edit.
        screen.findViewById(R.id.tijiao_button).performClick();
        assertEquals("资讯简介不能为空", ((EditText) screen.findViewById(R.id.desc_edit)).getError().toString());
        assertNull(Portal.last("contents", "contentTitle", "没有简介的资讯"));
    }
}
