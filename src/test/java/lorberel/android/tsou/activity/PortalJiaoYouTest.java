/*
 * Covers the dating screens: the profile list filtered by sex, a profile's web page with its dial
 * link, and the form that creates or updates the member's own profile. Portal.setUp picks the
 * member before each screen starts, and an empty id means no member is logged in. The form helper
 * starts the form and waits until its submit button shows. Both creation and update are verified
 * by opening the form a second time and reading what it loads back. Stored profiles and uploaded
 * avatars are also read from the server store through Portal.
 */
package lorberel.android.tsou.activity;

import static lorberel.android.tsou.activity.Shop.start;
import static lorberel.android.tsou.activity.Shop.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import com.example.zszpw_5.bean.AdvDataShare;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A dating profile's page, and creating or updating one's own profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortalJiaoYouTest {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The id must name a RadioButton; any other view type makes the cast throw.
     */
    private static boolean checked(Activity screen, int id) {
        return ((RadioButton) screen.findViewById(id)).isChecked();
    }

    /**
     * mode only labels the wait message; which mode the form takes depends on the member set
     * before the call.
     */
    private static JiaoYouFaBuActivity form(String mode) {
        JiaoYouFaBuActivity screen = start(JiaoYouFaBuActivity.class);
        Testing.waitFor(mode + " form", () -> screen.findViewById(R.id.tijiao_button).isShown());
        return screen;
    }

    @Test
    public void profilesAreListedBySexAndOpenTheirPageOrTheForm() {
        // An empty user id means nobody is logged in, which the publish button checks later in
        // this test.
        Portal.setUp("");
        Testing.device();
        JiaoYouActivity screen = start(JiaoYouActivity.class);
        ListView list = screen.findViewById(R.id.listview01);
        // The list shows women first, and the wait ends once the list is visible.
        Testing.waitFor("women", () -> list.isShown());
        assertEquals(Arrays.asList("李娜", "王芳"), Shop.texts(list, R.id.jiaoyou_name));
        // Switching to men reloads the list, so the test waits again before reading names.
        screen.findViewById(R.id.choose_nansheng_text).performClick();
        Testing.waitFor("men", () -> list.isShown());
        List<String> men = Shop.texts(list, R.id.jiaoyou_name);
        assertEquals("刘洋", men.get(0));
        assertFalse(men.contains("李娜"));

        // The position passed adds the header count, so the click maps to the first data row,
        // which is profile 3.
        list.performItemClick(Shop.row(list, 0), list.getHeaderViewsCount(), 0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(JiaoYouDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(3, page.getIntExtra("jiaoyou_id", 0));

        // With no member, the publish button opens login and sets AdvDataShare.TAG to finish.
        screen.findViewById(R.id.fabu_button).performClick();
        assertEquals(LoadOrRegister.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("finish", AdvDataShare.TAG);
        // Once a member id is set, the same button opens the profile form instead.
        AdvDataShare.userId = "904";
        screen.findViewById(R.id.fabu_button).performClick();
        assertEquals(JiaoYouFaBuActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProfilePageOpensAndItsNumberIsCalled() {
        Portal.setUp("");
        // the page loads on the main thread as the screen opens, even while background tasks are busy
        JiaoYouDetailActivity screen = Testing.whileTasksWait(() -> {
            JiaoYouDetailActivity opened = start(JiaoYouDetailActivity.class, "jiaoyou_id", 2);
            // The WebView client must already be set when start returns, before any background
            // work has run.
            assertNotNull(shadowOf((WebView) opened.findViewById(R.id.wv_web)).getWebViewClient());
            return opened;
        });
        WebView web = screen.findViewById(R.id.wv_web);
        // The page address is built from the profile id 2 passed as jiaoyou_id.
        assertEquals("http://u.example/3gbuilder_Wap_new/findjiaoyou?jiaoyou_id=2", shadowOf(web).getLastLoadedUrl());
        // The served page holds a tel link whose number ends with a slash.
        assertTrue(Testing.get(shadowOf(web).getLastLoadedUrl()).contains("href=\"tel:13805710010/\""));

        // The client gets the link exactly as it appears in the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:13805710010/");
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent drops the trailing slash, so tel:13805710010/ becomes tel:13805710010.
        assertEquals("tel:13805710010", dial.getDataString());
    }

    @Test
    public void aNewProfileIsCreatedWithItsPhotoAndShownForUpdate() {
        // Member 903 has no profile yet, so the form opens with an empty name.
        Portal.setUp("903");
        JiaoYouFaBuActivity screen = form("create");
        assertEquals("", text(screen, R.id.name_edit));
        // Once a photo is picked, the avatar image becomes visible.
        byte[] photo = Portal.pickPhoto(screen, R.id.choose_touxiang_text);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.jiaoyou_image).getVisibility());
        type(screen, R.id.name_edit, "陈杰");
        type(screen, R.id.age_edit, "31");
        // Each choose waits for its own list; province, city and region are picked in that order.
        Portal.choose(screen, R.id.minzu_layout, "畲族");
        Portal.choose(screen, R.id.province_layout, "浙江省");
        Portal.choose(screen, R.id.city_layout, "杭州市");
        Portal.choose(screen, R.id.region_layout, "上城区");
        Portal.choose(screen, R.id.xingzuo_layout, "金牛座");
        Portal.choose(screen, R.id.shengao_layout, "175cm");
        Portal.choose(screen, R.id.xueli_layout, "硕士");
        Portal.choose(screen, R.id.zhiye_layout, "工程师");
        Portal.choose(screen, R.id.yuexin_layout, "￥8000以上元");
        Portal.choose(screen, R.id.lianai_layout, "单身");
        // weigoufang_button is tapped here, and the reopened form must show it as checked.
        screen.findViewById(R.id.weigoufang_button).performClick();
        type(screen, R.id.mobile_edit, "13805710003");
        type(screen, R.id.email_edit, "chenjie@mail.example");
        type(screen, R.id.detail_edit, "喜欢骑行");
        screen.findViewById(R.id.tijiao_button).performClick();
        Testing.waitFor("created", screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Opening the form again for the same member loads the profile just saved.
        JiaoYouFaBuActivity again = form("update");
        assertEquals("陈杰", text(again, R.id.name_edit));
        assertEquals("31", text(again, R.id.age_edit));
        assertEquals("杭州市", text(again, R.id.choose_city_text));
        assertEquals("上城区", text(again, R.id.choose_region_text));
        assertEquals("工程师", text(again, R.id.choose_zhiye_text));
        // nan_button is asserted checked even though the test never tapped a sex button.
        assertTrue(checked(again, R.id.nan_button));
        assertTrue(checked(again, R.id.weigoufang_button));
        JsonObject kept = Portal.last("jiaoyous", "userId", "903");
        // The avatar is kept under /3gbuilder/jiaoyou_image/ plus the stored jiaoyouTouxiang name,
        // and its bytes must equal the picked photo's PNG.
        assertArrayEquals(photo, Portal.upload("/3gbuilder/jiaoyou_image/" + kept.get("jiaoyouTouxiang").getAsString()));
    }

    @Test
    public void anExistingProfileIsUpdated() {
        Portal.setUp("904");
        // Member 904 already has a profile, so the form opens filled in.
        JiaoYouFaBuActivity screen = form("update");
        assertEquals("李娜", text(screen, R.id.name_edit));
        assertEquals("西湖区", text(screen, R.id.choose_region_text));
        assertTrue(checked(screen, R.id.nv_button));
        assertTrue(checked(screen, R.id.weigouche_button));
        type(screen, R.id.xuanyan_edit, "周末一起爬山");
        // Only the declaration and the education change, and the reopened form must keep the
        // earlier nv_button choice.
        Portal.choose(screen, R.id.xueli_layout, "硕士");
        screen.findViewById(R.id.tijiao_button).performClick();
        Testing.waitFor("updated", screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JiaoYouFaBuActivity again = form("update");
        assertEquals("周末一起爬山", text(again, R.id.xuanyan_edit));
        assertEquals("硕士", text(again, R.id.choose_xueli_text));
        assertTrue(checked(again, R.id.nv_button));
    }

    @Test
    public void anImpossibleAgeIsNotSent() {
        Portal.setUp("912");
        JiaoYouFaBuActivity screen = form("create");
        type(screen, R.id.name_edit, "周敏");
        // Age 150 is rejected at submit with a toast and no request, so nothing is stored for
        // member 912.
        type(screen, R.id.age_edit, "150");
        screen.findViewById(R.id.tijiao_button).performClick();
        assertEquals("年龄不合法", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(Portal.last("jiaoyous", "userId", "912"));
    }
}
