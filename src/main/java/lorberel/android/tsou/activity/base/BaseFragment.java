package lorberel.android.tsou.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the pages: the view is made once (layout, bind, logic, listeners, in that order);
 * lazyLoad runs once, the first time the page is both made and visible (a ViewPager shows only its
 * current page).
 */
public abstract class BaseFragment extends android.support.v4.app.Fragment {

    protected View rootView;
    protected Context mContext;
    protected Context context;
    private boolean prepared;
    private boolean loaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = loadViewLayout(inflater, container);
            bindViews(rootView);
            processLogic();
            setListener();
            prepared = true;
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (prepared && !loaded && getUserVisibleHint()) {
            loaded = true;
            lazyLoad();
        }
    }

    /** 第一次显示时加载数据 */
    protected void lazyLoad() {
    }

    public View get(int id) {
        return rootView.findViewById(id);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindViews(View view);

    protected abstract void processLogic();

    protected abstract void setListener();

    /** true when the page handled Back itself. */
    public abstract boolean onBackPressed();
}
