/*
 * Greeter board dialog that shows each entry of the given list in a five-column grid with its
 * avatar, name or empId, and state. It preselects the hand or auto radio from skipFlag. The list
 * reference is shared with the caller, and Yes passes that same list back with 1 when the auto
 * radio is checked, otherwise 0. number only feeds the title.
 */
package app.employee;

import app.binding.EmployeeStatusItemBinding;
import app.binding.ModeSelectBinding;
import app.callback.ListClickCallback;

import base.BaseDialog;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentelor.tvflow.R;
import com.rentelor.tvflow.activity.BaseActivity;
import com.rentelor.tvflow.bean.EmpInfo;
import com.rentelor.tvflow.utils.ImageUtils;
import com.rentelor.tvflow.utils.PrefUtils;

import java.util.List;

/**
 * 迎宾牌对话框：列出迎宾牌上的员工及状态，选择手动或自动跳牌。
 * Yes hands the list and the chosen skipFlag (0 hand, 1 auto) to clicking and leaves closing to
 * the caller's save; cancel calls onCancel and closes.
 */
public class YingDialog extends BaseDialog<YingDialog> {
    private ModeSelectBinding binding;
    private List<EmpInfo> list;
    private int number;
    private int skipFlag;
    private ListClickCallback<EmpInfo> callback;

    public YingDialog(BaseActivity activity, List<EmpInfo> list, int number, int skipFlag, ListClickCallback<EmpInfo> callback) {
        super(activity);
        this.list = list;
        this.number = number;
        this.skipFlag = skipFlag;
        this.callback = callback;
    }

    @Override
    public View createView() {
        // Only the cancel text closes it, so onCancel always runs.
        setCancelable(false);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_ying, null, false);
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.titleText.setText("迎宾牌（每次" + number + "人迎宾）");
        // Any skipFlag other than 1 selects hand.
        if (skipFlag == 1) {
            binding.autoRadio.setChecked(true);
        } else {
            binding.handRadio.setChecked(true);
        }
        binding.yingRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        binding.yingRecycler.setAdapter(new RowAdapter());
        binding.yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.clicking(list, binding.autoRadio.isChecked() ? 1 : 0);
            }
        });
        binding.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
                dismiss();
            }
        });
    }

    /**
     * Greeter-board wording: 1 is on duty, 2 serving, 3 out, -1 resting, and 0 or any other value
     * waiting. This differs from EmpQueueAdapter.showStatus, where 1 counts as serving.
     */
    private static String stateText(int workStatus) {
        switch (workStatus) {
            case 1:
                return "迎宾中";
            case 2:
                return "服务中";
            case 3:
                return "外出";
            case -1:
                return "休息";
            default:
                return "等待";
        }
    }

    /**
     * An inner class, not static, because it reads the dialog's list and context.
     */
    private class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {
        /**
         * Read once when the adapter is built: 1, the default, shows names, and any other value
         * shows empIds.
         */
        private final int displayEmpName = PrefUtils.getInt("displayEmpName", 1, context);

        class Holder extends RecyclerView.ViewHolder {
            final EmployeeStatusItemBinding row;

            Holder(EmployeeStatusItemBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.flow_part_ying, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // list is non-null here, since getItemCount returns 0 for a null list.
            EmpInfo info = list.get(position);
            holder.row.empNameText.setText(displayEmpName == 1 ? info.empName : info.empId);
            holder.row.statusText.setText(stateText(info.workStatus));
            // The state badge is marked while the entry is on duty.
            boolean onDuty = info.workStatus == 1;
            // Both the background and the text colour are set on every bind, so a recycled row
            // never keeps the previous entry's highlight.
            holder.row.timeLayout.setBackgroundResource(onDuty ? R.drawable.round_bg_busy : R.drawable.round_bg_white_border_gray);
            holder.row.statusText.setTextColor(onDuty ? Color.WHITE : Color.DKGRAY);
            ImageUtils.loadImageWithSize(context, info.avatar, holder.row.headImage, 120, 120);
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }
    }
}
