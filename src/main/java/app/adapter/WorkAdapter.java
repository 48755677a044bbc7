/*
 * Shows works in a list: each row gets the first image of its work, or a placeholder when there is
 * none, and a type label shown only for works of type 1.
 */
package app.adapter;

import app.binding.WorkItemBinding;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.Work;
import com.rentelor.tvflow.utils.ImageUtils;
import com.rentelor.tvflow.utils.StringUtils;

import java.util.List;

/**
 * @Desc:作品item展示adapter
 */
public class WorkAdapter extends BaseItemAdapter<Work> {

    /**
     * Fixed target size, 270 by 338, passed to the image loader for every row.
     */
    private int imageWidth = 270;//图片展示宽、高
    private int imageHeight = 338;

    public WorkAdapter(Context context, List<Work> items) {
        super(context, items, R.layout.work_recycle_item);
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        super.bind(holder, position);
        WorkItemBinding binding = (WorkItemBinding) holder.binding;
        // Reads items directly, so a position past its end throws IndexOutOfBoundsException; only
        // a null element is skipped.
        final Work item = items.get(position);
        if (item == null) {
            return;
        }

        //设置图片
        if (StringUtils.isEmpty(item.getImages())
                || StringUtils.isEmpty(item.getImages().get(0).getUrl())) {
            // The URL test, and its get(0), runs only when the list test is false, since || stops
            // at the first true result.
            binding.image.setImageResource(R.mipmap.img_nopic);
        } else {
            ImageUtils.loadImage(context, item.getImages().get(0).getUrl(),
                    binding.image, imageWidth, imageHeight);
        }
        //作品类型为1时显示类型标记
        if (item.getWorkType() == 1) {
            // Both branches set visibility, so a reused row does not keep the label state of its
            // previous work.
            binding.typeLabel.setVisibility(View.VISIBLE);
        } else {
            binding.typeLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((ItemViewHolder) holder, position);
    }
}
