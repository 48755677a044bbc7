/*
 * Lists work-time choices as minute labels and styles each row by its check flag. A tap clears
 * every entry's flag, sets the tapped one, and redraws all rows, so only the checked entry shows
 * white text on the busy background.
 */
package app.adapter;

import app.binding.ItemWorktimeBinding;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.WorkTimeSet;

import java.util.List;

/**
 * @Desc:工时adapter
 */
public class WorkTimeAdapter extends BaseItemAdapter<WorkTimeSet> {
    public WorkTimeAdapter(Context context, List<WorkTimeSet> items) {
        super(context, items, R.layout.item_worktime);
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        ItemWorktimeBinding binding = (ItemWorktimeBinding) holder.binding;
        final WorkTimeSet item = getItem(position);
        if (item == null) {
            return;
        }
        if (item.check) {//选中时白字
            binding.timeText.setBackgroundResource(R.drawable.round_bg_busy);
            binding.timeText.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            binding.timeText.setBackgroundResource(R.drawable.round_bg_white_border_gray);
            binding.timeText.setTextColor(ContextCompat.getColor(context, R.color.darkgray));
        }
        // Appends the minute suffix to the value, e.g. a time of 30 shows as 30分钟.
        binding.timeText.setText(item.time + "分钟");
        // A fresh listener replaces the old one on each bind, so it acts on the item most recently
        // bound to this row.
        binding.timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (WorkTimeSet bean : items) {
                    bean.check = false;
                }
                // When item is one of items, the loop has just cleared it, so this flip sets it to
                // true; tapping an already checked entry keeps it checked.
                item.check = !item.check;
                // Rebinds every row, since unchecking the previous choice changes a row other than
                // the tapped one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((ItemViewHolder) holder, position);
    }
}
