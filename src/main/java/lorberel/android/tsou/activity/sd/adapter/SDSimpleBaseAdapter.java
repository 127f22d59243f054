/*
 * Base ListView adapter over a list of models. getCount and getItem read the list, and getView
 * inflates a row only when none is recycled, then calls bindData on every call. Subclasses must
 * therefore set every view of the row in bindData, or values from a recycled row stay on screen.
 */
package lorberel.android.tsou.activity.sd.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list of models: each row's layout comes from getLayoutId (inflated once
 * and reused) and is filled by bindData.
 */
public abstract class SDSimpleBaseAdapter<T> extends BaseAdapter {

    protected List<T> mListModel;
    protected Activity mActivity;

    public SDSimpleBaseAdapter(List<T> listModel, Activity activity) {
        this.mListModel = listModel;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mListModel == null ? 0 : mListModel.size();
    }

    @Override
    public T getItem(int position) {
        return mListModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // getLayoutId is asked only when no row is recycled, and getViewTypeCount is not
            // overridden, so one adapter keeps a single layout for all its rows; inflating against
            // parent without attaching takes layout params from the list.
            convertView = mActivity.getLayoutInflater().inflate(getLayoutId(position, convertView, parent), parent, false);
        }
        bindData(position, convertView, parent, getItem(position));
        return convertView;
    }

    public abstract int getLayoutId(int position, View convertView, ViewGroup parent);

    public abstract void bindData(int position, View convertView, ViewGroup parent, T model);
}
