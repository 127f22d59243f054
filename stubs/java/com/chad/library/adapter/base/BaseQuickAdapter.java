package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (1.x API, not served): a
 * RecyclerView adapter over a list, one row layout, rows bound by {@link #convert}; a tap on a row
 * reports its position to the item click listener.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context mContext;
    private final int mLayoutResId;
    private final List<T> mData;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onRecyclerViewItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Only the list's rows are counted here; the library's adapter also counts any header,
        // footer, empty or load-more views.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onRecyclerViewItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onRecyclerViewItemClickListener.onItemClick(v, pos);
                }
            }
        });
        convert(holder, mData.get(position));
    }

    protected abstract void convert(BaseViewHolder helper, T item);
}
