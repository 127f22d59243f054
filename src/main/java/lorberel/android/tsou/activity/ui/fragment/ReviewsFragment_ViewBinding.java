/*
 * Binds ReviewsFragment's three view fields. The constructor looks up each view by id in the given
 * view and fails if one is missing or has the wrong type, and unbind clears the fields again.
 */
package lorberel.android.tsou.activity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.ui.view.SwipeRefreshLayout;

public class ReviewsFragment_ViewBinding<T extends ReviewsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ReviewsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup names its field, so a missing or mismatched view reports which one.
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.vpHomeAct = Utils.findRequiredViewAsType(source, R.id.home_act_lay_vp, "field 'vpHomeAct'", ConvenientBanner.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.srl = null;
        target.vpHomeAct = null;
        target.recyclerView = null;

        // Dropping the target marks the binding as cleared.
        this.target = null;
    }
}
