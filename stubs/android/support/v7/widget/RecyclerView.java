// Stand-in for the support library's v7 RecyclerView: a ListView that makes and binds a row (ViewHolder) for each
// item of its Adapter, one under another, scrolls, and lets each ItemDecoration draw over its rows.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ListView {
    private final List<ItemDecoration> decorations = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }

    /**
     * The layout manager is ignored here and rows always stack as in a ListView. The real
     * RecyclerView uses the layout manager to place its children.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setAdapter(Adapter adapter) {
        setAdapter(adapter.rows);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Here decorations draw after the rows, over them. The real RecyclerView calls onDraw
        // before drawing its children, so decorations sit under them.
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            itemView.setTag(this);
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final BaseAdapter rows = new BaseAdapter() {
            @Override
            public int getCount() {
                return getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                VH holder = convertView == null ? onCreateViewHolder(parent, 0) : (VH) convertView.getTag();
                holder.position = position;
                onBindViewHolder(holder, position);
                return holder.itemView;
            }
        };

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            rows.notifyDataSetChanged();
        }
    }
}
