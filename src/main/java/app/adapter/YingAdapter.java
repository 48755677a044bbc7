package app.adapter;

import app.binding.ItemFlowYingBinding;

import callback.CountdownCallback;

import android.content.Context;
import android.support.v4.content.ContextCompat;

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
public class YingAdapter extends EmpQueueAdapter {
    private int interval;

    public YingAdapter(Context context, List<EmpInfo> data, int displayEmpName) {
        super(context, data, displayEmpName, 1, R.layout.item_flow_ying);
    }

    /**
     * Minutes of one turn on duty.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public void onBindViewHolder(final BaseItemAdapter.ItemViewHolder holder, int position) {
        ItemFlowYingBinding binding = (ItemFlowYingBinding) holder.binding;
        EmpInfo info = data.get(position);
        binding.nameText.setText(EmpQueueAdapter.showName(info, displayEmpName));
        binding.headImage.setImageResource(R.mipmap.img_nopic);
        ImageUtils.loadImageWithSize(context, info.avatar, binding.headImage, 100, 100);
        TimeView countdown = binding.countdownView;
        // A row rebound on the window stops the countdown of its previous entry first.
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
        bindClick(holder);
    }

    /**
     * Stops the row's tick while the row is still on the window: once off it, removeCallbacks can't
     * reach a tick posted there, and a rebind would start a second one.
     */
    @Override
    public void onViewDetachedFromWindow(BaseItemAdapter.ItemViewHolder holder) {
        TimeView countdown = ((ItemFlowYingBinding) holder.binding).countdownView;
        countdown.removeCallbacks(countdown);
    }
}
