/*
 * RecyclerView adapter over LiveChildVideoModel.GroupList. Each row is inflated from
 * item_live_child and shows fixed title text. The adapter is itself the click listener for every
 * row: bind stores the position as the view's tag, and onClick reads it back and passes it with
 * the view to OnItemClick.
 */
package lorberel.android.tsou.activity.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.model.LiveChildVideoModel;

import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.Holder> implements View.OnClickListener {

    private OnItemClick onItemClick;
    /**
     * The list is held by reference, so outside changes appear once the adapter is notified.
     */
    private List<LiveChildVideoModel.GroupList> listsBeans;

    public LiveAdapter(List<LiveChildVideoModel.GroupList> listsBeans) {
        this.listsBeans = listsBeans;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the parent does not apply the item root's layout_*
        // attributes.
        View view = View.inflate(parent.getContext(), R.layout.item_live_child, null);
        // The listener is attached once, when the view is created. Recycled holders get their
        // position from the tag, not from this call.
        view.setOnClickListener(this);
        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Logs the whole list on every bind.
        LogUtils.d(listsBeans);
        // Every row shows the same fixed title, and the item data is not read.
        holder.text.setText("标题");
        // The tag is refreshed on every bind so a recycled view reports its current position.
        // onClick relies on this tag being an Integer.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return listsBeans.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private final TextView text;

        public Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_live);
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (null != onItemClick) {
            onItemClick.setOnItemClick(v, (Integer) v.getTag());
        }
    }


    public interface OnItemClick {
        void setOnItemClick(View view, int position);
    }
}
