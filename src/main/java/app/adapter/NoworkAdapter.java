package app.adapter;

import app.binding.ItemFlowNoworkBinding;
import app.callback.ItemClickCallback;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.EmpInfo;

import java.util.List;

/**
 * @Desc:外出、休息员工adapter
 */
public class NoworkAdapter extends RecyclerView.Adapter<BaseItemAdapter.ItemViewHolder> {
    private Context context;
    public List<EmpInfo> data;
    private int displayEmpName;
    private ItemClickCallback itemClickCallback;

    public NoworkAdapter(Context context, List<EmpInfo> data, int displayEmpName) {
        this.context = context;
        this.data = data;
        this.displayEmpName = displayEmpName;
    }

    public void setData(List<EmpInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public BaseItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseItemAdapter.ItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_flow_nowork, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseItemAdapter.ItemViewHolder holder, int position) {
        ItemFlowNoworkBinding binding = (ItemFlowNoworkBinding) holder.binding;
        EmpInfo info = data.get(position);
        binding.setEmpInfo(info);
        binding.nameText.setText(EmpQueueAdapter.showName(info, displayEmpName));
        EmpQueueAdapter.showStatus(context, binding.statusText, info.workStatus);
        binding.executePendingBindings();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (itemClickCallback != null && p != RecyclerView.NO_POSITION) {
                    itemClickCallback.onItemClick(p);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
