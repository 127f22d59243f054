/*
 * Drives the 议事厅 screens under Robolectric: the tabbed home, one type's paged list, the answer
 * page, the posting form with its checks, and the two searches. Each test starts a screen with
 * Shop.start and waits with Testing.waitFor until rows loaded in the background appear. It then
 * reads cell texts by view id through Shop.texts. A move to another screen is checked through the
 * Intent the shadow recorded, and that Intent is passed to start, so the next screen gets the same
 * extras. The posting test also reads back what the post changed: the new question must head type
 * 3's list.
 */
package lorberel.android.tsou.activity;

import static lorberel.android.tsou.activity.Shop.row;
import static lorberel.android.tsou.activity.Shop.start;
import static lorberel.android.tsou.activity.Shop.text;
import static lorberel.android.tsou.activity.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.example.zszpw_5.bean.AdvDataShare;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 议事厅: the home with its type tabs, a type's questions, a question's answer, posting, and the two searches. */
@RunWith(RobolectricTestRunner.class)
public class YiShiTingTest {
    @Before
    public void setUp() {
        Testing.server();
        // SCREEN_WIDTH is a static field, so it is set before any activity is created; code that
        // reads it while building a screen then sees 480.
        AdvDataShare.SCREEN_WIDTH = 480;
        Testing.device();
    }

    @Test
    public void homeShowsEachTypeInItsTabAndOpensPublishAndSearch() {
        // The labels are read in child order, so this pins both the set of types and their order;
        // the tab index 2 used below depends on that order.
        HzwYiShiTingActivity home = start(HzwYiShiTingActivity.class);
        RadioGroup tabs = home.findViewById(R.id.radio_group);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("最新", "咨询", "投诉", "建议", "举报"), names);

        // The home hosts one child activity per tab, and page() reaches into it; index 0 is the
        // mixed latest list.
        ListView latest = page(home, 0);
        // A full first page is 20 rows; waiting on the exact count avoids reading a list that is
        // still being filled.
        Testing.waitFor("latest", () -> texts(latest, R.id.title).size() == 20);
        assertTrue(texts(latest, R.id.title).containsAll(Arrays.asList("占道经营屡禁不止", "社区医生上门服务")));
        // The latest tab mixes types, so its type cells hold several different type names.
        assertTrue(texts(latest, R.id.type).containsAll(Arrays.asList("咨询", "举报")));

        // The click goes to child 2, the third label, which is the complaints tab; its rows come
        // from the child activity "activity_2".
        tabs.getChildAt(2).performClick();
        assertTrue(((RadioButton) tabs.getChildAt(2)).isChecked());
        ListView complaints = page(home, 2);
        Testing.waitFor("complaints", () -> texts(complaints, R.id.title).size() == 3);
        assertEquals(Arrays.asList("快递乱收费", "菜场缺斤短两", "小区夜间施工扰民"), texts(complaints, R.id.title));
        assertEquals(Collections.nCopies(3, "投诉"), texts(complaints, R.id.type));
        // Status cells differ per row, so their order shows the list keeps the order in which the
        // rows arrive.
        assertEquals(Arrays.asList("已回复", "已回复", "正在处理中"), texts(complaints, R.id.status));

        // The info_type extra matches the tab order with latest at 0: 1 consultation, 2 complaint,
        // 3 suggestion. So the suggestion button must send 3.
        home.findViewById(R.id.jianyi_button).performClick();
        Intent publish = shadowOf(home).getNextStartedActivity();
        assertEquals(YiShiTingFaBuActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(3, publish.getIntExtra("info_type", 0));
        home.findViewById(R.id.search_button).performClick();
        assertEquals(YiShiTingSearchFrameActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTypePagesItsQuestionsWithBadgesAndARowOpensTheAnswer() {
        // info_type 1 is the consultation type, so every type cell below reads 咨询 and its badge
        // uses the green colour.
        YiShiTingSingleListActivity screen = start(YiShiTingSingleListActivity.class, "info_type", 1);
        ListView list = screen.findViewById(R.id.listview01);
        Testing.waitFor("page 1", () -> texts(list, R.id.title).size() == 20);
        assertEquals(Arrays.asList("图书馆周末开放吗", "电动车上牌地点", "高龄补贴何时发放"), texts(list, R.id.title).subList(0, 3));
        // The username cells hold question numbers; the detail page below shows the same number
        // after the 问题编号: prefix, so row 0's 1022 becomes 问题编号:1022.
        assertEquals(Arrays.asList("1022", "1021", "1020"), texts(list, R.id.username).subList(0, 3));
        assertEquals(Arrays.asList("已回复", "已回复", "正在处理中"), texts(list, R.id.status).subList(0, 3));
        assertEquals(Collections.nCopies(20, "咨询"), texts(list, R.id.type));
        TextView badge = row(list, 0).findViewById(R.id.type);
        // The cast assumes the adapter sets a plain ColorDrawable as the badge background; any
        // other drawable type throws here rather than failing the assertion.
        assertEquals(screen.getResources().getColor(R.color.green), ((ColorDrawable) badge.getBackground()).getColor());

        // A ListView counts header views as positions, so the first data row is at position
        // getHeaderViewsCount(); this hits row 0 whether or not a header was added.
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        YiShiTingDetailActivity detail = start(YiShiTingDetailActivity.class, open);
        // The scroll view only becomes shown once the question has loaded, so it marks when the
        // fields can be read.
        Testing.waitFor("answer", () -> detail.findViewById(R.id.scrollview01).isShown());
        assertEquals("问题编号:1022", text(detail, R.id.yst_question_id));
        assertEquals("2015-03-22 09:00:00", text(detail, R.id.yst_add_time));
        assertEquals("图书馆周末开放吗", text(detail, R.id.question_title));
        assertEquals("请问图书馆周末开放吗？", text(detail, R.id.question_detail));
        // The question was answered, so the reply header is shown along with its date and text.
        assertTrue(detail.findViewById(R.id.huifu_top_layout).isShown());
        assertEquals("2015-03-23 16:00:00", text(detail, R.id.huifu_createDate));
        assertEquals("请带身份证到市民服务中心办理。", text(detail, R.id.huifu_detail));

        // The list belongs to the first screen, which is still alive after the detail check; the
        // second page adds 2 rows to make 22, so index 21 is its last.
        Shop.loadMore(list);
        Testing.waitFor("page 2", () -> texts(list, R.id.title).size() == 22);
        assertEquals("公积金怎样提取", texts(list, R.id.title).get(21));
    }

    @Test
    public void anUnansweredQuestionSaysItWasPassedOnAndAMissingOneSaysThereIsNone() {
        // The extras are given directly as key and value pairs; is_reply 0 marks the question as
        // unanswered.
        YiShiTingDetailActivity waiting = start(YiShiTingDetailActivity.class, "question_id", "1002",
                "add_time", "2015-03-02 09:00:00", "is_reply", 0, "question_title", "新生入学要带哪些材料");
        Testing.waitFor("question", () -> waiting.findViewById(R.id.scrollview01).isShown());
        assertEquals("请问新生入学要带哪些材料？", text(waiting, R.id.question_detail));
        // With no reply, the header is hidden and huifu_detail is reused to show a red notice
        // instead of an answer.
        assertFalse(waiting.findViewById(R.id.huifu_top_layout).isShown());
        TextView notice = waiting.findViewById(R.id.huifu_detail);
        assertEquals("您好,您的信件我们已经转交相关部门,请耐心等候...", notice.getText().toString());
        assertEquals(waiting.getResources().getColor(R.color.red), notice.getCurrentTextColor());

        // Number 99 finds nothing, so the page shows the no-data layout instead of the scroll
        // view.
        YiShiTingDetailActivity missing = start(YiShiTingDetailActivity.class, "question_id", "99",
                "add_time", "", "is_reply", 0, "question_title", "");
        Testing.waitFor("none", () -> missing.findViewById(R.id.no_data_layout).isShown());
        assertEquals("当前栏目下暂无任何内容", text(missing, R.id.no_data_text));
    }

    @Test
    public void aPostedQuestionIsListedFirstInItsTypeAndAwaitsAnAnswer() {
        YiShiTingFaBuActivity form = start(YiShiTingFaBuActivity.class, "info_type", 3);
        // The title carries the type name from info_type, here 3 and so 建议.
        assertEquals("议事厅[建议]发布", text(form, R.id.top_title));
        // fill takes values in form order: title, content, query code, real name, phone, email.
        fill(form, "东门路口增设红绿灯", "东门路口车多，建议增设红绿灯。", "code2024", "孙悦", "15112345678", "sunyue@mail.example");
        // The switch toggles whether the question is public, and the label beside it follows.
        form.findViewById(R.id.wiperSwitch1).performClick();
        assertEquals("公开", text(form, R.id.gongkai_wenben));
        form.findViewById(R.id.fabu_img).performClick();
        // Posting finishes in the background, so the test waits for the success toast before
        // checking that the form closed itself.
        Testing.waitFor("posted", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());

        YiShiTingSingleListActivity suggestions = start(YiShiTingSingleListActivity.class, "info_type", 3);
        ListView list = suggestions.findViewById(R.id.listview01);
        // A new list screen is started so the rows are loaded again and include the question just
        // posted.
        Testing.waitFor("listed", () -> texts(list, R.id.title).size() == 3);
        assertEquals("东门路口增设红绿灯", texts(list, R.id.title).get(0));
        assertEquals("建议", texts(list, R.id.type).get(0));
        assertEquals("正在处理中", texts(list, R.id.status).get(0));
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        YiShiTingDetailActivity detail = start(YiShiTingDetailActivity.class, shadowOf(suggestions).getNextStartedActivity());
        Testing.waitFor("question", () -> detail.findViewById(R.id.scrollview01).isShown());
        assertEquals("东门路口车多，建议增设红绿灯。", text(detail, R.id.question_detail));
        // The new question's number is only known once it is stored, so it is read from row 0's
        // username cell and matched against the detail page.
        assertEquals("问题编号:" + texts(list, R.id.username).get(0), text(detail, R.id.yst_question_id));
    }

    @Test
    public void theFormSaysWhichFieldIsMissingOrMalformedAndPostsNothing() {
        YiShiTingFaBuActivity form = start(YiShiTingFaBuActivity.class, "info_type", 2);
        assertEquals("议事厅[投诉]发布", text(form, R.id.top_title));
        // Each fill below fixes the field that failed last and leaves the next one bad, so every
        // post reports exactly one field, in the form's check order. For example, "12345" has 5
        // characters, below the 6–14 range, and the phone "12345" is too short to be valid.
        assertEquals("标题不能为空", errorOnPost(form, R.id.title_edit));
        fill(form, "夜市油烟扰民", "", "", "", "", "");
        assertEquals("内容不能为空", errorOnPost(form, R.id.detail_edit));
        fill(form, "夜市油烟扰民", "每晚油烟很大。", "12345", "", "", "");
        assertEquals("密码位数必须在6-14位", errorOnPost(form, R.id.password_edit));
        fill(form, "夜市油烟扰民", "每晚油烟很大。", "123456", "", "", "");
        assertEquals("真实姓名不能为空", errorOnPost(form, R.id.name_edit));
        fill(form, "夜市油烟扰民", "每晚油烟很大。", "123456", "周正", "12345", "");
        assertEquals("手机号码格式不合法", errorOnPost(form, R.id.phone_edit));
        fill(form, "夜市油烟扰民", "每晚油烟很大。", "123456", "周正", "13812345678", "zhou@");
        assertEquals("电子邮箱格式不合法", errorOnPost(form, R.id.email_edit));
        // No toast ever showed and the form stayed open, so none of the posts above went through.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void searchByNumberAndQueryCodeFindsThatQuestionOnly() {
        YiShiTingSearchFrameActivity frame = start(YiShiTingSearchFrameActivity.class);
        // The search frame hosts the number-and-code form as an embedded activity under the id
        // "HomeActivity".
        Activity form = frame.getLocalActivityManager().getActivity("HomeActivity");
        // With both fields empty the form shows a toast and starts no result screen.
        form.findViewById(R.id.cxm_cx_btn).performClick();
        assertEquals("编号和查询码均不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(frame).getNextStartedActivity());

        YiShiTingSearchResultActivity found = searchByCode(form, "1003", "pw1003ab");
        ListView list = found.findViewById(R.id.listview01);
        Testing.waitFor("found", () -> texts(list, R.id.title).size() == 1);
        assertEquals("老年证在哪里办理", texts(list, R.id.title).get(0));
        assertEquals("已回复", texts(list, R.id.status).get(0));
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        // The row passes its number as a String extra, which the detail page reads.
        assertEquals("1003", shadowOf(found).getNextStartedActivity().getStringExtra("question_id"));

        // The same number with another question's code yields no rows, so a match needs both to
        // agree.
        YiShiTingSearchResultActivity wrong = searchByCode(form, "1003", "pw1004ab");
        Testing.waitFor("nothing", () -> wrong.findViewById(R.id.no_data_layout).isShown());
        assertEquals("当前栏目下暂无任何内容", text(wrong, R.id.no_data_text));
    }

    @Test
    public void searchByTypeKeywordAndAuthorListsTheMatches() {
        YiShiTingSearchFrameActivity frame = start(YiShiTingSearchFrameActivity.class);
        // This button switches the frame to the keyword form, which is reached under its own
        // embedded id.
        frame.findViewById(R.id.gjz_button).performClick();
        Activity form = frame.getLocalActivityManager().getActivity("YiShiTingGjzViewActivity");
        assertEquals("全部", text(form, R.id.choose_leibie_text));
        form.findViewById(R.id.choose_leibie_layout).performClick();
        // Dialog item 0 is 全部, so item 1 is the consultation type; this gives leibie_value 1, the
        // same numbering as info_type.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("咨询", text(form, R.id.choose_leibie_text));
        ((EditText) form.findViewById(R.id.gjc_edit)).setText("证");
        ((EditText) form.findViewById(R.id.zuozhe_edit)).setText(" 李华 ");
        form.findViewById(R.id.gjz_search_btn).performClick();
        Intent search = shadowOf(frame).getNextStartedActivity();
        // The author was typed with spaces around it and arrives trimmed in the extra.
        assertEquals(1, search.getIntExtra("leibie_value", -1));
        assertEquals("李华", search.getStringExtra("zuozhe_value"));

        YiShiTingSearchResultActivity results = start(YiShiTingSearchResultActivity.class, search);
        ListView list = results.findViewById(R.id.listview01);
        // The keyword "证" within the consultation type matches exactly two titles.
        Testing.waitFor("matches", () -> texts(list, R.id.title).size() == 2);
        assertEquals(Arrays.asList("新房交付后多久办证", "老年证在哪里办理"), texts(list, R.id.title));
        assertEquals(Arrays.asList("咨询", "咨询"), texts(list, R.id.type));
    }

    private static ListView page(HzwYiShiTingActivity home, int i) {
        // The home registers each tab's child activity as "activity_" plus the tab index, and each
        // child has its list under listview01.
        return home.getLocalActivityManager().getActivity("activity_" + i).findViewById(R.id.listview01);
    }

    private static void fill(Activity form, String... values) {
        // Values are matched to these ids by position, so callers must pass at least six values in
        // this order.
        int[] ids = {R.id.title_edit, R.id.detail_edit, R.id.password_edit, R.id.name_edit, R.id.phone_edit, R.id.email_edit};
        for (int i = 0; i < ids.length; i++) {
            EditText edit = form.findViewById(ids[i]);
            edit.setText(values[i]);
            // This clears any error left by an earlier post, so the next errorOnPost reports only
            // what that post found.
            edit.setError(null);
        }
    }

    /**
     * Posts the form and returns the named field's error. String.valueOf turns a missing error
     * into the text "null", so a field without an error fails the comparison instead of throwing.
     */
    private static String errorOnPost(Activity form, int field) {
        form.findViewById(R.id.fabu_img).performClick();
        return String.valueOf(((EditText) form.findViewById(field)).getError());
    }

    private static YiShiTingSearchResultActivity searchByCode(Activity form, String number, String code) {
        ((EditText) form.findViewById(R.id.num_edit)).setText(number);
        ((EditText) form.findViewById(R.id.cxm_edit)).setText(code);
        form.findViewById(R.id.cxm_cx_btn).performClick();
        // The started intent is read from the embedded form's shadow; its search_type tells the
        // result screen to search by number and code.
        Intent search = shadowOf(form).getNextStartedActivity();
        assertEquals("cxm_type", search.getStringExtra("search_type"));
        return start(YiShiTingSearchResultActivity.class, search);
    }
}
