/*
 * Exposes the views of an employee status row (head image, name, time layout, status text and the
 * root) as typed fields filled once from mapBindings. Its dirty flag only tracks whether a rebind
 * is pending; nothing in this class writes to the views.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentelor.tvflow.R;

public class EmployeeStatusItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Four ids take slots 1 to 4; mapBindings puts the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_head, 1);
        sViewsWithIds.put(R.id.tv_empname, 2);
        sViewsWithIds.put(R.id.ll_time, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
    }

    public final ImageView headImage;
    public final LinearLayout timeLayout;
    /**
     * The root layout is public in this binding, so callers can reach the whole row through it.
     */
    public final RelativeLayout rootLayout;
    public final TextView empNameText;
    public final TextView statusText;
    private long mDirtyFlags = -1L;

    public EmployeeStatusItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots cover the root and the four ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.headImage = (ImageView) bindings[1];
        this.timeLayout = (LinearLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.empNameText = (TextView) bindings[2];
        this.statusText = (TextView) bindings[4];
        setRootTag(root);
        // Runs last, after every field is assigned, since it marks the binding dirty and requests
        // a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
