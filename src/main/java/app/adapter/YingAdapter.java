package app.adapter;

import app.binding.ItemFlowYingBinding;
import app.callback.ItemClickCallback;

import callback.CountdownCallback;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentelor.tvflow.R;
import com.rentelor.tvflow.activity.MainActivity;
import com.rentelor.tvflow.bean.EmpInfo;
import com.rentelor.tvflow.utils.ImageUtils;
import com.rentelor.tvflow.view.TimeView;

import java.util.List;
import java.util.Locale;

/**
 * @Desc:迎宾牌adapter，当班的员工倒计时其剩余的迎宾时间
 */
public class YingAdapter extends RecyclerView.Adapter<BaseItemAdapter.ItemViewHolder> {
    private Context context;
    public List<EmpInfo> data;
    private int displayEmpName;
    private int interval;
    private ItemClickCallback itemClickCallback;

    public YingAdapter(Context context, List<EmpInfo> data, int displayEmpName) {
        this.context = context;
        this.data = data;
        this.displayEmpName = displayEmpName;
    }

    public void setData(List<EmpInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Minutes of one turn on duty.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public BaseItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseItemAdapter.ItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_flow_ying, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseItemAdapter.ItemViewHolder holder, int position) {
        ItemFlowYingBinding binding = (ItemFlowYingBinding) holder.binding;
        EmpInfo info = data.get(position);
        binding.nameText.setText(EmpQueueAdapter.showName(info, displayEmpName));
        binding.headImage.setImageResource(R.mipmap.img_nopic);
        ImageUtils.loadImageWithSize(context, info.avatar, binding.headImage, 100, 100);
        TimeView countdown = binding.countdownView;
        // A reused row stops the countdown of its previous entry first.
        countdown.removeCallbacks(countdown);
        if (info.workStatus == 1) {
            binding.statusText.setText("迎宾中");
            binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.busy));
        } else if (info.workStatus == 0) {
            binding.statusText.setText("等待中");
            binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.free));
        } else {
            EmpQueueAdapter.showStatus(context, binding.statusText, info.workStatus);
        }
        if (info.workStatus == 1 && info.workDate > 0) {
            // Seconds left of the turn, which ends interval minutes after workDate.
            int seconds = (int) ((interval * 60 * 1000L - System.currentTimeMillis() + info.workDate) / 1000);
            countdown.setText(seconds > 0 ? String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60) : "换班中");
            countdown.startCountdown(seconds, new CountdownCallback() {
                @Override
                public void onFinished() {
                    // Lets MainActivity's next 4-second tick rotate the board.
                    MainActivity.canSave = 1;
                }
            });
        } else {
            countdown.setText("");
        }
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
