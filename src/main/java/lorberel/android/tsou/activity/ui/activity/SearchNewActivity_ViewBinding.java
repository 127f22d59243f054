/*
 * Wires SearchNewActivity's annotated fields to views found under a source view and sends clicks
 * on the search button to the activity's onClick. Binding happens once in the constructor; unbind
 * clears the same fields and the listener and may run only once.
 */
package lorberel.android.tsou.activity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.view.MyViewPager;

public class SearchNewActivity_ViewBinding<T extends SearchNewActivity> implements Unbinder {

    protected T target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View searchBtnView;

    /**
     * Each required lookup fails with an exception naming the described field when the id is
     * missing or the view has the wrong type, so the layout must contain all five ids.
     */
    @UiThread
    public SearchNewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'etSearch'", EditText.class);
        View searchButton = Utils.findRequiredView(source, R.id.search_btn_s, "field 'btnSearch' and method 'onClick'");
        target.btnSearch = Utils.castView(searchButton, R.id.search_btn_s, "field 'btnSearch'", TextView.class);
        searchBtnView = searchButton;
        // The debouncing listener drops a repeat click that arrives while one is still being
        // handled, then calls the activity's onClick.
        searchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rlVideoResult = Utils.findRequiredViewAsType(source, R.id.rlVideoResult, "field 'rlVideoResult'", RelativeLayout.class);
        target.tabVideo = Utils.findRequiredViewAsType(source, R.id.mTb, "field 'tabVideo'", TabLayout.class);
        target.vpVideo = Utils.findRequiredViewAsType(source, R.id.mVp, "field 'vpVideo'", MyViewPager.class);
    }

    /**
     * Throws on a second call because target is nulled at the end; removing the listener stops the
     * button from holding a reference back to the activity.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSearch = null;
        target.btnSearch = null;
        target.rlVideoResult = null;
        target.tabVideo = null;
        target.vpVideo = null;

        searchBtnView.setOnClickListener(null);
        searchBtnView = null;

        this.target = null;
    }
}
