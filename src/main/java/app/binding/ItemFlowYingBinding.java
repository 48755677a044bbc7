/*
 * Data binding class for a greeter row that only maps views. The constructor fills the head image,
 * name, countdown and status fields from the tagged layout, and YingAdapter sets their content
 * directly. setVariable accepts any id and onFieldChange ignores every change. The single dirty
 * flag only makes hasPendingBindings report true until the first executeBindings.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentelor.tvflow.R;
import com.rentelor.tvflow.view.RoundedImageView1;
import com.rentelor.tvflow.view.TimeView;

/**
 * Holds one greeter entry: head image, name, turn countdown and status. No variables are bound,
 * so a rebind only clears the dirty flag.
 */
public class ItemFlowYingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the size passed below is 4 ids + 1 = 5.
        sViewsWithIds.put(R.id.iv_head, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_countdown, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
    }

    public final RoundedImageView1 headImage;
    public final TextView nameText;
    public final TimeView countdownView;
    public final TextView statusText;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ItemFlowYingBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, so nothing is registered for change events.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's binding tag; setRootTag below then attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        this.headImage = (RoundedImageView1) bindings[1];
        this.nameText = (TextView) bindings[2];
        this.countdownView = (TimeView) bindings[3];
        this.statusText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, and it just marks a pending rebind.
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
        // Returns true for any id, so setting a variable on this binding is never reported as
        // unknown.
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
