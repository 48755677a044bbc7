/*
 * Data binding class for a works strip item that only maps views: the constructor takes the root
 * FrameLayout, the image view and the type label from the tagged layout. Nothing is observed.
 * setVariable accepts any id, onFieldChange ignores every change, and hasPendingBindings is true
 * only until the first executeBindings clears the flag.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentelor.tvflow.R;

/**
 * Holds one work of the works strip: its image and the video mark. No variables are bound,
 * so a rebind only clears the dirty flag.
 */
public class WorkItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the size passed below is 2 ids + 1 = 3.
        sViewsWithIds.put(R.id.iv_image, 1);
        sViewsWithIds.put(R.id.tv_type, 2);
    }

    public final ImageView image;
    public final TextView typeLabel;
    private final FrameLayout rootLayout;
    /**
     * -1 sets every bit until invalidateAll in the constructor narrows it to 0x1; either way a
     * rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public WorkItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, so no object is watched for changes.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's binding tag; setRootTag then ties this binding to the root view.
        this.rootLayout.setTag(null);
        this.image = (ImageView) bindings[1];
        this.typeLabel = (TextView) bindings[2];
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
        // Returns true for any id, although the layout declares no variables.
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
