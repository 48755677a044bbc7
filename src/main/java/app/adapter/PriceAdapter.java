/*
 * Binds each price entry of the list into a row of the item_price layout by handing the entry to
 * the row's binding; RecyclerView's bind call is routed to the same bind method.
 */
package app.adapter;

import app.binding.ItemPriceBinding;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.EmpPrice;

import java.util.List;

/**
 * @Desc:价格列表适配器
 */
public class PriceAdapter extends BaseItemAdapter<EmpPrice> {

    public PriceAdapter(Context context, List<EmpPrice> items) {
        super(context, items, R.layout.item_price);
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        ItemPriceBinding binding = (ItemPriceBinding) holder.binding;
        final EmpPrice item = getItem(position);
        // A null entry leaves the row untouched, so a recycled row keeps the price it was last
        // bound to.
        if (item == null) {
            return;
        }
        binding.setPrice(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast throws ClassCastException if a holder of any other type reaches this adapter.
        bind((ItemViewHolder) holder, position);
    }
}
