/*
 * Adapter for the queue boards that binds each EmpInfo to a row. The row shows the name or empId
 * according to displayEmpName, a status label and colour from workStatus, and a time label drawn
 * by the observed binding. Rows reuse BaseItemAdapter.ItemViewHolder. onBindViewHolder casts the
 * binding to ItemFlowBinding, so a layoutId passed to the protected constructor must yield that
 * binding, or the subclass must override onBindViewHolder. Only type 1 installs the row click.
 * showName and showStatus are package-level statics that YingAdapter reuses.
 */
package app.adapter;

import app.binding.ItemFlowBinding;
import app.callback.ItemClickCallback;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.EmpInfo;

import java.util.List;

/**
 * @Desc:流水牌队列adapter，type 1 展示可点击，type 2 编辑时只可拖动
 */
public class EmpQueueAdapter extends RecyclerView.Adapter<BaseItemAdapter.ItemViewHolder> {
    protected Context context;
    /**
     * The queue's own list, so a drag that swaps entries in the queue is seen here too.
     */
    public List<EmpInfo> data;
    protected int displayEmpName;
    private int type;
    private int layoutId;
    private ItemClickCallback itemClickCallback;

    public EmpQueueAdapter(Context context, List<EmpInfo> data, int displayEmpName, int type) {
        this(context, data, displayEmpName, type, R.layout.item_flow);
    }

    /**
     * For the lists shown with another row layout (the out or resting list, the greeter strip).
     */
    protected EmpQueueAdapter(Context context, List<EmpInfo> data, int displayEmpName, int type, int layoutId) {
        this.context = context;
        this.data = data;
        this.displayEmpName = displayEmpName;
        this.type = type;
        this.layoutId = layoutId;
    }

    public List<EmpInfo> getData() {
        return data;
    }

    public void setData(List<EmpInfo> data) {
        this.data = data;
        // A full refresh is used because the whole list reference changed, so no per-item
        // animations run.
        notifyDataSetChanged();
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public BaseItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseItemAdapter.ItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseItemAdapter.ItemViewHolder holder, int position) {
        ItemFlowBinding binding = (ItemFlowBinding) holder.binding;
        // data is non-null here: getItemCount returns 0 for a null list, so RecyclerView requests
        // no position.
        EmpInfo info = data.get(position);
        binding.setEmpInfo(info);
        binding.nameText.setText(showName(info, displayEmpName));
        showStatus(context, binding.statusText, info.workStatus);
        // Applies the empInfo binding now rather than on the next frame, so a recycled row never
        // briefly shows the previous entry's time label.
        binding.executePendingBindings();
        // Only type 1 sets the click. type is fixed for each adapter, so either all of its rows
        // get a click or none do.
        if (type == 1) {
            bindClick(holder);
        }
    }

    /**
     * The row click reports the row's current position to setItemClickCallback's callback.
     */
    protected void bindClick(final BaseItemAdapter.ItemViewHolder holder) {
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

    /**
     * The name when displayEmpName is 1, otherwise the empId.
     */
    static String showName(EmpInfo info, int displayEmpName) {
        // For example, displayEmpName 1 shows empName, and 0 or any other value shows empId.
        return displayEmpName == 1 ? info.empName : info.empId;
    }

    /**
     * 1 and 2 serve (2 is a greeter serving in a queue), 3 is out, -1 rests, anything else is
     * free.
     */
    static void showStatus(Context context, TextView view, int workStatus) {
        String text = "空闲";
        // color holds a resource id that ContextCompat.getColor resolves at the end. These
        // defaults cover status 0 and any status not matched below.
        int color = R.color.free;
        if (workStatus == 1 || workStatus == 2) {
            text = "服务中";
            color = R.color.busy;
        } else if (workStatus == 3) {
            text = "外出";
            color = R.color.gray;
        } else if (workStatus == -1) {
            text = "休息";
            color = R.color.gray;
        }
        view.setText(text);
        view.setTextColor(ContextCompat.getColor(context, color));
    }
}
