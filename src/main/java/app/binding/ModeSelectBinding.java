/*
 * Exposes a layout's views (a title, a list, hand and auto radio buttons, and yes and cancel
 * texts) as fields set once from mapBindings. A dirty flag is the only state: invalidateAll sets
 * it and requests a rebind, and executeBindings clears it without touching any view.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rentelor.tvflow.R;

public class ModeSelectBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Six ids take slots 1 to 6; slot 0 is the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.rv_yingls, 2);
        sViewsWithIds.put(R.id.rb_hand, 3);
        sViewsWithIds.put(R.id.rb_auto, 4);
        sViewsWithIds.put(R.id.tv_yes, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
    }

    public final RadioButton autoRadio;
    public final RadioButton handRadio;
    public final RecyclerView yingRecycler;
    public final TextView cancelText;
    public final TextView titleText;
    public final TextView yesText;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ModeSelectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 is the six ids plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag now that mapBindings has walked the tree.
        this.rootLayout.setTag(null);
        this.autoRadio = (RadioButton) bindings[4];
        this.handRadio = (RadioButton) bindings[3];
        this.yingRecycler = (RecyclerView) bindings[2];
        this.cancelText = (TextView) bindings[6];
        this.titleText = (TextView) bindings[1];
        this.yesText = (TextView) bindings[5];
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed (the constructor passes 0), so this never reports a change.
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
