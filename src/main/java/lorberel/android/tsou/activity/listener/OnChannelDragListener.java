/*
 * Declares two callbacks: onItemMove takes a starPos and endPos pair of ints, and onStarDrag takes
 * a BaseViewHolder.
 */
package lorberel.android.tsou.activity.listener;

import com.chad.library.adapter.base.BaseViewHolder;

public interface OnChannelDragListener {
    void onItemMove(int starPos, int endPos);
    void onStarDrag(BaseViewHolder viewHolder);
}
