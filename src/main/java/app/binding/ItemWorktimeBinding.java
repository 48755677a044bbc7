/*
 * Data binding class for a duration choice row that only maps views: the constructor takes the
 * root FrameLayout and the time TextView from the tagged layout. setVariable accepts any id and
 * onFieldChange ignores every change. hasPendingBindings reports true from construction until
 * executeBindings clears the single flag.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentelor.tvflow.R;

/**
 * Holds one duration choice of the employee dialog. No variables are bound,
 * so a rebind only clears the dirty flag.
 */
public class ItemWorktimeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the size passed below is 1 id + 1 = 2.
        sViewsWithIds.put(R.id.tv_time, 1);
    }

    public final TextView timeText;
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ItemWorktimeBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, so no object is watched for changes.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's binding tag before setRootTag ties this binding to the root view.
        this.rootLayout.setTag(null);
        this.timeText = (TextView) bindings[1];
        setRootTag(root);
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
        // Returns true for any id, since the layout has no variables to reject.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
