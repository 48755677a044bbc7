package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.EmpInfo;

/**
 * Holds one entry of the out or resting list: name, status and the time since it left. The
 * variable empInfo is observed, so a change of its stime property redraws the time label.
 */
public class ItemFlowNoworkBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the size passed below is 3 ids + 1 = 4.
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_status, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
    }

    public final TextView nameText;
    public final TextView statusText;
    public final TextView timeText;
    public final LinearLayout rootLayout;
    private EmpInfo mEmpInfo;
    // flag 0 (0x1L): empInfo, flag 1 (0x2L): empInfo.stime, flag 2 (0x4L): null bindings
    private long mDirtyFlags = -1L;

    public ItemFlowNoworkBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field: empInfo.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.statusText = (TextView) bindings[2];
        this.timeText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.empInfo is 1.
        if (variableId == 1) {
            setEmpInfo((EmpInfo) variable);
            return true;
        }
        return false;
    }

    public void setEmpInfo(EmpInfo empInfo) {
        updateRegistration(0, empInfo);
        this.mEmpInfo = empInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // BR._all is 0 and BR.stime is 5.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmpInfo empInfo = mEmpInfo;
        if ((dirtyFlags & 0x7L) != 0) {
            timeText.setText(empInfo != null ? empInfo.getStime() : null);
        }
    }
}
