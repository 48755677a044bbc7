/*
 * Adapter for the out and resting lists. It is the queue adapter with type 1, so rows are
 * clickable, combined with the item_flow_nowork row layout.
 */
package app.adapter;

import android.content.Context;

import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.EmpInfo;

import java.util.List;

/**
 * @Desc:外出、休息员工adapter，时间标签为离开后的时长
 */
public class NoworkAdapter extends EmpQueueAdapter {

    public NoworkAdapter(Context context, List<EmpInfo> data, int displayEmpName) {
        super(context, data, displayEmpName, 1, R.layout.item_flow_nowork);
    }
}
