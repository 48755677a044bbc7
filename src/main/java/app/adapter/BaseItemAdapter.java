/*
 * Base RecyclerView adapter that inflates every row from one layout through data binding and keeps
 * the row's binding in an ItemViewHolder. The list is held by reference and may be null, in which
 * case the count is 0 and getItem returns null. Subclasses supply onBindViewHolder. bind installs
 * a click handler that reads the holder's adapter position when the click happens, so the callback
 * from setOnItemClickListener gets the row's position at that moment, not at bind time.
 */
package app.adapter;

import app.callback.ItemClickCallback;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @Desc:列表适配器基类，每行由layoutId的绑定类承载
 */
public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected List<T> items;
    private int layoutId;
    private ItemClickCallback onItemClickListener;

    public BaseItemAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);
        return new ItemViewHolder(binding);
    }

    /**
     * Sets the row click, which reports the row's current position to setOnItemClickListener's
     * callback. Subclasses that bind their own clicks need not call it.
     */
    public void bind(final ItemViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION (-1) means the row no longer maps to an item, for example after its
                // item was removed; such clicks are dropped.
                int p = holder.getAdapterPosition();
                if (onItemClickListener != null && p != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(p);
                }
            }
        });
    }

    public void setOnItemClickListener(ItemClickCallback onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * null for a position outside the list.
     */
    public T getItem(int position) {
        // A null list also gives null, so asking for position 0 on a missing list returns null
        // instead of throwing.
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    /**
     * Only replaces the list; the caller notifies the change.
     */
    public void setData(List<T> items) {
        this.items = items;
    }

    public List<T> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Holder for any row. binding keeps the generic ViewDataBinding, and the adapters cast it to
     * the concrete binding class of their layout.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public ItemViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
