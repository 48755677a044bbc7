package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.EmpPrice;

/**
 * Holds one own price row: project name and price. The variable price is observed, so a change
 * of its projectName or ownPrice property redraws the row.
 */
public class ItemPriceBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the size passed below is 2 ids + 1 = 3.
        sViewsWithIds.put(R.id.tv_project, 1);
        sViewsWithIds.put(R.id.tv_price, 2);
    }

    public final TextView projectNameText;
    public final TextView ownPriceText;
    private final LinearLayout rootLayout;
    private EmpPrice mPrice;
    // flag 0 (0x1L): price, flag 1 (0x2L): price.projectName, flag 2 (0x4L): price.ownPrice,
    // flag 3 (0x8L): null bindings
    private long mDirtyFlags = -1L;

    public ItemPriceBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field: price.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.projectNameText = (TextView) bindings[1];
        this.ownPriceText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        // BR.price is 3.
        if (variableId == 3) {
            setPrice((EmpPrice) variable);
            return true;
        }
        return false;
    }

    public void setPrice(EmpPrice price) {
        updateRegistration(0, price);
        this.mPrice = price;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // BR._all is 0, BR.projectName is 4 and BR.ownPrice is 2.
        long flag = fieldId == 0 ? 0x1L : fieldId == 4 ? 0x2L : fieldId == 2 ? 0x4L : 0;
        if (flag == 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmpPrice price = mPrice;
        if ((dirtyFlags & 0xbL) != 0) {
            projectNameText.setText(price != null ? price.getProjectName() : null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ownPriceText.setText(price != null ? price.getOwnPrice() : null);
        }
    }
}
