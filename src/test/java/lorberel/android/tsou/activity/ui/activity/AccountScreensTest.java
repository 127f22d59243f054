/*
 * Tests the screens reached from the 我的 tab and the home page: favourites, history, tip-off, the
 * plain screens with only a back button, the newspapers and the report dialog. Each test starts a
 * screen with Robolectric.buildActivity, acts on it, and runs queued main-thread work with idle()
 * where a tap posts work. Lists are given a fixed size and laid out before their rows are read.
 * Where a screen sends data, the result is checked both on screen and by reading the stored
 * collection back through Account.stored. The picture tests create files in the device's Pictures
 * folder and pass results between activities by hand through receiveResult.
 */
package lorberel.android.tsou.activity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.Testing;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.ui.Account;
import lorberel.android.tsou.activity.ui.MvpScreens;
import lorberel.android.tsou.activity.ui.activity.mine.BrokeNewsActivity;
import lorberel.android.tsou.activity.ui.activity.mine.MyChannelActivity;
import lorberel.android.tsou.activity.ui.activity.mine.MyCommentActivity;
import lorberel.android.tsou.activity.ui.activity.mine.MyFavActivity;
import lorberel.android.tsou.activity.ui.activity.mine.MyHistoryActivity;
import lorberel.android.tsou.activity.ui.fragment.ReportFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens the 我的 tab opens: favourites, history, tip-off and the plain ones; the newspapers and the report page. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * MainConstant's user fields are static and outlive a test, so each test starts logged out and
     * sets the uid it needs.
     */
    @Before
    public void setUp() {
        Testing.server();
        MvpScreens.loggedOut();
    }

    @After
    public void tearDown() {
        // Running what is still queued after each test keeps its posted work from running during
        // the next one.
        idle();
    }

    private static void idle() {
        // Running the main looper until it is empty makes work posted by a click take effect
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View v) {
        v.performClick();
        idle();
    }

    /** The titles of the rows a favourites or history list shows. */
    private static List<String> titles(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.lv_coupon);
        // A ListView creates row views only when laid out, so it is measured and laid out at 480
        // by 4000; the tall height fits every row, and without it getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return out;
    }

    @Test
    public void favourites_listTheUsersArticles_openOne_andDeleteOne() {
        // The uid picks whose favourites load: 101 has three, and 102 in the next test has none.
        MainConstant.U_UID = "101";
        MyFavActivity fav = Robolectric.buildActivity(MyFavActivity.class).setup().get();
        Testing.waitFor("the favourites", () -> titles(fav).size() == 3);
        assertEquals("[市区新增三条公交线路, 西湖景区周末限流, 城市书房再添十家]", titles(fav).toString());

        ListView list = (ListView) fav.findViewById(R.id.lv_coupon);
        // The row opens the article through a click on its rl_parent view, not through the list's
        // item click.
        list.getChildAt(0).findViewById(R.id.rl_parent).performClick();
        Intent detail = shadowOf(fav).getNextStartedActivity();
        assertEquals(NewsDetailActivitySingle.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://appm.news.example/articleapp.php?id=1001", detail.getStringExtra("startUrl"));

        // Deleting the second row must remove it from the list and also from the stored data; the
        // loop confirms no favourite with uid 101 and id 1002 is left.
        list.getChildAt(1).findViewById(R.id.btn_delect).performClick();
        Testing.waitFor("the deletion", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[市区新增三条公交线路, 城市书房再添十家]", titles(fav).toString());
        for (JsonElement e : Account.stored("mvp_favourites")) {
            JsonObject f = e.getAsJsonObject();
            assertFalse(f.get("uid").getAsString().equals("101") && f.get("id").getAsString().equals("1002"));
        }
    }

    @Test
    public void aUserWithoutFavourites_seesTheEmptyView() {
        MainConstant.U_UID = "102";
        MyFavActivity fav = Robolectric.buildActivity(MyFavActivity.class).setup().get();
        View empty = fav.findViewById(R.id.home_tab1_lay2_footer_empty);
        Testing.waitFor("the empty view", empty::isShown);
        // The list is hidden whenever the empty view is shown.
        assertFalse(fav.findViewById(R.id.lv_coupon).isShown());
    }

    @Test
    public void history_listsTheArticlesTheUserRead() {
        MainConstant.U_UID = "101";
        MyHistoryActivity history = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
        Testing.waitFor("the history", () -> titles(history).size() == 2);
        assertEquals("[地铁五号线延伸段开工, 夜间经济街区开放]", titles(history).toString());
    }

    @Test
    public void commentsChannelsAndTheReportPage_showAndGoBack() {
        // Each of these screens must close on its top_left button; the simple class name is the
        // assertion message, so a failure names the screen.
        for (Class<? extends Activity> screen : new Class[] {MyCommentActivity.class, MyChannelActivity.class, ReportActivity.class}) {
            Activity page = Robolectric.buildActivity(screen).setup().get();
            tap(page.findViewById(R.id.top_left));
            assertTrue(screen.getSimpleName(), page.isFinishing());
        }
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        assertTrue(MvpScreens.texts(report.getWindow().getDecorView()).contains("举报"));

        // The report dialog is shown through the fragment manager and needs an idle pass before it
        // is on screen; its right button closes it.
        new ReportFragment(null).show(report.getSupportFragmentManager(), "report");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.right_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theHomePagesNewspaperButton_opensThePapers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.top_left).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        DigitalNewspaperActivity papers = Robolectric.buildActivity(DigitalNewspaperActivity.class, open).setup().get();
        // The three arrays are parallel: the second tile must carry "dskb" into the URL path and
        // 都市快报 as the title.
        String[] urls = {"hzrb", "dskb", "mrsb", "cb"};
        String[] titles = {"杭州日报", "都市快报", "每日商报", "城报"};
        int[] tiles = {R.id.digital_lay1, R.id.digital_lay2, R.id.digital_lay3, R.id.digital_lay4};
        for (int i = 0; i < tiles.length; i++) {
            tap(papers.findViewById(tiles[i]));
            Intent paper = shadowOf(papers).getNextStartedActivity();
            assertEquals(WebURLActivity.class.getName(), paper.getComponent().getClassName());
            assertEquals("http://mdaily.newspaper.example/" + urls[i] + "/index.html", paper.getStringExtra("startUrl"));
            assertEquals(titles[i], paper.getStringExtra("startTitle"));
        }
    }

    /** Puts a picture into the device's Pictures folder, as the picker lists them. */
    private static void picture(String name, int colour) throws Exception {
        // The folder may not exist on a fresh device, so it is created before writing.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Each picture is an 8×8 bitmap of one colour, saved as PNG under the given name, which
        // the picker lists it by.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps a cell of the pictures' grid: the last is the add cell while there is room. */
    private static Intent tapCell(BrokeNewsActivity broke, int cell) {
        RecyclerView grid = (RecyclerView) broke.findViewById(R.id.add_recyclerView);
        // The grid is measured with an AT_MOST height so it sizes to its cells; layout then builds
        // the view holders that findViewHolderForAdapterPosition needs.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        // A negative cell means the last position, which is the add cell while there is room for
        // more pictures.
        grid.findViewHolderForAdapterPosition(cell < 0 ? grid.getAdapter().getItemCount() - 1 : cell).itemView.performClick();
        return shadowOf(broke).getNextStartedActivityForResult().intent;
    }

    /** Taps the grid's add cell and ticks pictures in the picker. */
    private static void pick(BrokeNewsActivity broke, String... names) {
        Intent open = tapCell(broke, -1);
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, open).setup().get();
        // The picker's done button is found by its 完成 text, and the picture list is taken as the
        // second child of that button's parent.
        View done = MvpScreens.withText(picker.getWindow().getDecorView(), "完成");
        ListView list = (ListView) ((ViewGroup) done.getParent()).getChildAt(1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter items are compared with the wanted names, and each match is ticked by
            // position; the view argument can be null here.
            if (java.util.Arrays.asList(names).contains(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        done.performClick();
        // The picker's result is handed back as onActivityResult would be, so the grid updates
        // with the ticked pictures.
        shadowOf(broke).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aTipOff_withThePicturesLeftAfterAPreviewDeletion_andThePlace_isStored() throws Exception {
        // Three pictures are picked in two rounds, and the preview of cell 0 deletes one, so two
        // should be sent.
        picture("fire.png", 0xFFE53935);
        picture("road.png", 0xFF1E88E5);
        picture("tree.png", 0xFF43A047);
        // The place lookup needs the permission, an enabled GPS provider and a last known fix;
        // these set all three.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2595);
        here.setLongitude(120.1625);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        BrokeNewsActivity broke = Robolectric.buildActivity(BrokeNewsActivity.class).setup().get();
        pick(broke, "fire.png", "road.png");
        pick(broke, "tree.png");
        Intent preview = tapCell(broke, 0);
        ImagePreviewDelActivity shown = Robolectric.buildActivity(ImagePreviewDelActivity.class, preview).setup().get();
        MvpScreens.withText(shown.getWindow().getDecorView(), "删除").performClick();
        shown.onBackPressed();
        shadowOf(broke).receiveResult(preview, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        TextView place = (TextView) broke.findViewById(R.id.btn_location);
        tap(place);
        // The tap resolves the fix to an address in the background, so the test waits for the
        // label text.
        Testing.waitFor("the place", () -> place.getText().toString().equals("浙江省杭州市上城区湖滨街道"));

        // The new phone number makes the content unique, so the stored tip found by its title
        // belongs to this run.
        String text = "湖滨路口有积水 " + Account.newPhone();
        ((EditText) broke.findViewById(R.id.broke_news_et_content)).setText(text);
        ((EditText) broke.findViewById(R.id.broke_news_et_phone)).setText("1390000");
        tap(broke.findViewById(R.id.broke_btn_news));
        // A seven-digit phone number is rejected with a toast before anything is sent.
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) broke.findViewById(R.id.broke_news_et_phone)).setText("13900000101");
        tap(broke.findViewById(R.id.broke_btn_news));
        // The screen finishes once the tip has been sent, so finishing marks when the stored data
        // can be read.
        Testing.waitFor("the tip sent", broke::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject tip = null;
        // The loop keeps the last tip with this title.
        for (JsonElement e : Account.stored("mvp_tips")) {
            if (text.equals(e.getAsJsonObject().get("title").getAsString())) {
                tip = e.getAsJsonObject();
            }
        }
        assertEquals("13900000101", tip.get("contact").getAsString());
        assertEquals("浙江省杭州市上城区湖滨街道", tip.get("address").getAsString());
        // After the deletion two pictures remain, and tree.png, picked in the second round, is the
        // last of them.
        assertEquals(2, tip.getAsJsonArray("images").size());
        assertEquals("tree.png", tip.getAsJsonArray("images").get(1).getAsJsonObject().get("name").getAsString());
    }
}
