/*
 * Hosts six bottom tabs in one container. Each tab's fragment is created the first time the tab is
 * chosen, tagged "tab" plus its index, and after that it is only hidden and shown. processLogic
 * first copies the saved login fields into MainConstant and then shows tab 0; the radio group
 * listener turns a checked id into its position in TAB_IDS. Web pages use the static instanse and
 * the static upload callbacks: a page stores a callback and calls openFileChooseProcess, then
 * onActivityResult passes the picked Uri, or null, to whichever callbacks are set and clears them.
 * Back presses go first to the fragment last passed to setSelectedFragment.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.tencent.smtt.sdk.ValueCallback;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.base.BackHandledInterface;
import lorberel.android.tsou.activity.base.BaseActivity;
import lorberel.android.tsou.activity.base.BaseFragment;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.theme.colorUi.util.SharedPreferencesMgr;
import lorberel.android.tsou.activity.ui.fragment.ActStudentFragment;
import lorberel.android.tsou.activity.ui.fragment.HomeFragmentSingle;
import lorberel.android.tsou.activity.ui.fragment.LocalFragment;
import lorberel.android.tsou.activity.ui.fragment.MeFragment;
import lorberel.android.tsou.activity.ui.fragment.NewsReadFragment;
import lorberel.android.tsou.activity.ui.fragment.ServiceFragment;

/**
 * The newer version's main screen: bottom tabs 首页 / 本地 / 数字阅读 / 学生实践 / 服务 / 我的, each page made the first
 * time its tab is chosen, then kept. It restores the logged-in user from the preferences the login writes,
 * and runs the file choosing of the web pages it hosts: a page puts its callback in uploadFile or
 * uploadFiles and calls openFileChooseProcess; the chosen file (or nothing) is handed back there.
 */
public class MainActivity extends BaseActivity implements BackHandledInterface {

    /**
     * Set in loadViewLayout. onDestroy clears it only if it still points at this activity, so
     * destroying an older instance does not wipe a newer instance's reference.
     */
    public static MainActivity instanse;
    /**
     * Single-Uri and multi-Uri file callbacks. Each is called at most once per chooser result and
     * then set to null, so a page must store a fresh one before every openFileChooseProcess call.
     */
    public static ValueCallback<Uri> uploadFile;
    public static ValueCallback<Uri[]> uploadFiles;

    /**
     * onActivityResult compares against this request code; results with any other code go only to
     * super.
     */
    private static final int REQUEST_FILE_CHOOSER = 0;
    /**
     * The order here fixes the tab index used by showTab, newTab and the "tab" plus index tags, so
     * index 5 (main_tab_me) is the page loadUserData looks up as "tab5".
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_local, R.id.main_tab_read,
            R.id.main_tab_student, R.id.main_tab_service, R.id.main_tab_me};

    private RadioGroup tabBar;
    private BaseFragment selectedFragment;

    @Override
    protected void loadViewLayout() {
        instanse = this;
        setContentView(R.layout.activity_mvp_main);
    }

    @Override
    protected void bindViews() {
        tabBar = (RadioGroup) findViewById(R.id.main_tabs);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadUserData();
        showTab(0);
    }

    @Override
    protected void setListener() {
        tabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
    }

    /**
     * Turns a tab index into a new page; any index outside 1 to 5, including 0, gives the home
     * page.
     */
    private BaseFragment newTab(int index) {
        switch (index) {
            case 1:
                return new LocalFragment();
            case 2:
                return new NewsReadFragment();
            case 3:
                return new ActStudentFragment();
            case 4:
                return new ServiceFragment();
            case 5:
                return new MeFragment();
            default:
                return new HomeFragmentSingle();
        }
    }

    /**
     * One transaction walks all six tags. The chosen tab is added on first use or shown if it
     * already exists, every other existing tab is hidden, and tabs never created are skipped.
     * Because fragments are never removed, a page keeps its state when the user switches away. The
     * chosen fragment becomes the back-press handler before the commit runs.
     */
    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment tab = fm.findFragmentByTag("tab" + i);
            if (i == index) {
                if (tab == null) {
                    tab = newTab(i);
                    ft.add(R.id.main_content, tab, "tab" + i);
                } else {
                    ft.show(tab);
                }
                setSelectedFragment((BaseFragment) tab);
            } else if (tab != null) {
                ft.hide(tab);
            }
        }
        ft.commit();
    }

    /**
     * Shows the user kept by the last login on the 我的 tab, once that tab is made.
     */
    public void loadUserData() {
        // Missing preferences become empty strings, and the favourite actions in this document
        // treat an empty U_UID as not logged in.
        MainConstant.U_UID = SharedPreferencesMgr.getString(MainConstant.SP_UID, "");
        MainConstant.U_NAME = SharedPreferencesMgr.getString(MainConstant.SP_NAME, "");
        MainConstant.U_PHONE = SharedPreferencesMgr.getString(MainConstant.SP_PHONE, "");
        MainConstant.U_IMGURL = SharedPreferencesMgr.getString(MainConstant.SP_IMGURL, "");
        // The 我的 page is refreshed only if it has been created and has a view; otherwise only
        // MainConstant is updated here.
        Fragment me = getSupportFragmentManager().findFragmentByTag("tab5");
        if (me != null && me.getView() != null) {
            ((MeFragment) me).loadUserData();
        }
    }

    /**
     * 选择文件，结果交给 uploadFile / uploadFiles
     */
    public void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "选择文件"), REQUEST_FILE_CHOOSER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return;
        }
        // A cancelled pick, or a result without data, gives null. The null is still delivered,
        // which releases the page's pending file request.
        Uri result = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (uploadFile != null) {
            uploadFile.onReceiveValue(result);
            uploadFile = null;
        }
        if (uploadFiles != null) {
            // The multi-file callback gets a one-element array, or null when nothing was picked.
            uploadFiles.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadFiles = null;
        }
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        this.selectedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // The selected fragment handles back first; the activity's default back handling runs only
        // when there is no fragment or it returns false.
        if (selectedFragment == null || !selectedFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instanse == this) {
            instanse = null;
        }
    }
}
