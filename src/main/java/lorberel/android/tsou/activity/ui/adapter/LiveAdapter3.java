/*
 * Shows live-video entries in a grid where positions 0, 5, 10 and so on use the wider
 * item_live_child2 layout and the rest use item_live_child. The constructor installs a span lookup
 * on the given GridLayoutManager, and that lookup reads getItemViewType, so the view type and the
 * span width follow the same rule. Both holder subclasses fill the same four view fields, and
 * onBindViewHolder then sets the title, the cover image and a status badge in them. Taps on the
 * cover go to an optional OnItemClick listener.
 */
package lorberel.android.tsou.activity.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.model.LiveVideoModel;
import lorberel.android.tsou.activity.utils.ImageLoaderUtils;

import java.util.List;

public class LiveAdapter3 extends RecyclerView.Adapter<LiveAdapter3.StyleViewHolder> {

    private List<LiveVideoModel.DataBean.ListsBean> list;
    private Context context;
    private OnItemClick onItemClick;
    private GridLayoutManager manager;

    public LiveAdapter3(Context context, GridLayoutManager manager, List<LiveVideoModel.DataBean.ListsBean> list) {
        this.context = context;
        this.manager = manager;
        this.list = list;
        // Without this lookup the manager gives every item one span, so the type-2 rows would take
        // the same width as the others.
        manager.setSpanSizeLookup(new GridSpanSizeLookup());
    }

    public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            // For example, position 5 gives 5 % 5 == 0, so type 2 and a span size of 2, while
            // position 6 gives type 1 and a span of 1.
            int type = getItemViewType(position);
            switch (type) {
                case 2:
                    return 2;
                default:
                    return 1;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only multiples of 5 are type 2. The span lookup and onCreateViewHolder both key on this
        // value, so changing the rule changes the layout and the width together.
        if (position % 5 == 0) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_live_child2, parent, false);
                return new ViewHolder2(view);
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_live_child, parent, false);

                return new ViewHolder1(view);
        }
    }

    @Override
    public void onBindViewHolder(StyleViewHolder holder, final int position) {
        // A new listener is attached on each bind and captures this bind's position.
        // list.get(position) runs at tap time, so the list must still hold an item at that index
        // then.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.setOnItemClick( position, list.get(position));
                }
            }
        });
        holder.textView.setText(list.get(position).getTitle());
        ImageLoaderUtils.displayImage(list.get(position).getCover(), holder.ivImage);
        // The values 0, 1 and 2 map to the ic_live_back, ic_live_ing and ic_live_teaser drawables.
        // Any other value sets no drawable, so the badge keeps whatever the view showed before.
        switch (list.get(position).getZb_type()) {
            case 0:
                holder.ivLiveFlag.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_live_back));
                break;
            case 1:
                holder.ivLiveFlag.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_live_ing));
                break;
            case 2:
                holder.ivLiveFlag.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_live_teaser));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The fields stay null until a subclass constructor finds them in the inflated layout.
     * onBindViewHolder needs textView, ivImage and ivLiveFlag to exist in both layouts.
     */
    class StyleViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlView;
        TextView textView;
        ImageView ivImage, ivLiveFlag;

        public StyleViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ViewHolder1 extends StyleViewHolder {

        public ViewHolder1(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_live);
            ivImage = itemView.findViewById(R.id.iv_live);
            rlView = itemView.findViewById(R.id.rl_view);
            ivLiveFlag = itemView.findViewById(R.id.iv_live_flag);
        }
    }

    class ViewHolder2 extends StyleViewHolder {

        public ViewHolder2(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_live);
            ivImage = itemView.findViewById(R.id.iv_live);
            rlView = itemView.findViewById(R.id.rl_view);
            ivLiveFlag = itemView.findViewById(R.id.iv_live_flag);
        }
    }

    /**
     * Optional: while it is unset, taps on the cover do nothing.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void setOnItemClick( int position, LiveVideoModel.DataBean.ListsBean listsBean);
    }
}
