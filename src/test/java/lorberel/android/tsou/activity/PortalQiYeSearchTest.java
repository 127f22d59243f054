/*
 * Drives QiYeSearchActivity, where the hangye, xingzhi, province, city and quyu choices are picked
 * one after another through Portal.choose and a keyword is typed. Searching must finish the screen
 * with result code 8001 and an intent holding the id of each choice and the keyword. Back finishes
 * it with result code 8002. The quyu picker depends on the chosen city, so a city with no quyu
 * data produces an error toast instead.
 */
package lorberel.android.tsou.activity;

import static lorberel.android.tsou.activity.Shop.start;
import static lorberel.android.tsou.activity.Shop.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The company filter picker and the choice it returns. */
@RunWith(RobolectricTestRunner.class)
public class PortalQiYeSearchTest {

    @Test
    public void theChosenFiltersAndKeywordAreReturned() {
        Portal.setUp("");
        QiYeSearchActivity screen = start(QiYeSearchActivity.class);
        Portal.choose(screen, R.id.choose_hangye_text, "电子数码");
        Portal.choose(screen, R.id.choose_xingzhi_text, "民营企业");
        Portal.choose(screen, R.id.choose_province_text, "浙江省");
        Portal.choose(screen, R.id.choose_city_text, "宁波市");
        // The entries last offered are the three cities under 浙江省, the province chosen just
        // before.
        assertArrayEquals(new CharSequence[] {"杭州市", "宁波市", "温州市"}, Portal.entries());
        Portal.choose(screen, R.id.choose_quyu_text, "鄞州区");
        // The chosen names are written back into their picker fields, which the text checks read.
        assertEquals("民营企业", text(screen, R.id.choose_xingzhi_text));
        assertEquals("宁波市", text(screen, R.id.choose_city_text));
        ((EditText) screen.findViewById(R.id.search_edit)).setText("电器");
        screen.findViewById(R.id.search_frame_image).performClick();

        assertTrue(screen.isFinishing());
        // 8001 is the result code for a completed search, while back gives 8002 below.
        assertEquals(8001, shadowOf(screen).getResultCode());
        Intent choice = shadowOf(screen).getResultIntent();
        // The extras carry item ids, not list positions: 宁波市 is second in its list but has city_id
        // 12, and 鄞州区 has quyu_id 121.
        assertEquals(2, choice.getIntExtra("hangye_id", -1));
        assertEquals(2, choice.getIntExtra("xingzhi_id", -1));
        assertEquals(1, choice.getIntExtra("province_id", -1));
        assertEquals(12, choice.getIntExtra("city_id", -1));
        assertEquals(121, choice.getIntExtra("quyu_id", -1));
        assertEquals("电器", choice.getStringExtra("search_word"));
    }

    @Test
    public void aCityWithoutDistrictsSaysSoAndBackReturnsNoChoice() {
        Portal.setUp("");
        QiYeSearchActivity screen = start(QiYeSearchActivity.class);
        Portal.choose(screen, R.id.choose_province_text, "浙江省");
        Portal.choose(screen, R.id.choose_city_text, "温州市");
        screen.findViewById(R.id.choose_quyu_text).performClick();
        // 温州市 has no quyu data, so tapping that picker ends in the 获取区县数据出错啦 toast, which is
        // awaited because it arrives after the tap.
        Testing.waitFor("no districts", () -> "获取区县数据出错啦".equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.back_img).performClick();
        // Back finishes the screen with result code 8002, unlike 8001 for a completed search.
        assertEquals(8002, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
