/*
 * Gathers the views of a shop settings layout into typed fields: shop name and icon, a close
 * image, a done text, an adv edit text with an enable checkbox, columnSpinner, message views and
 * two lists. One mapBindings pass fills twenty slots and the constructor copies each into its
 * field. The class keeps only a dirty flag, raised by invalidateAll and cleared by
 * executeBindings, and pushes no data into the views.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.rentelor.tvflow.R;

public class ShopSettingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Nineteen ids take slots 1 to 19; slot 0 is the RelativeLayout root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_top, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.tv_shopname, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.ll_edit, 5);
        sViewsWithIds.put(R.id.tv_done, 6);
        sViewsWithIds.put(R.id.tv_adv, 7);
        sViewsWithIds.put(R.id.ll_msg, 8);
        sViewsWithIds.put(R.id.sn_lie, 9);
        sViewsWithIds.put(R.id.checkbox_enable, 10);
        sViewsWithIds.put(R.id.et_adv, 11);
        sViewsWithIds.put(R.id.tv_msg, 12);
        sViewsWithIds.put(R.id.rl_bot, 13);
        sViewsWithIds.put(R.id.ll_mid, 14);
        sViewsWithIds.put(R.id.ll_bottom, 15);
        sViewsWithIds.put(R.id.ll_edit_ying, 16);
        sViewsWithIds.put(R.id.rv_yingls, 17);
        sViewsWithIds.put(R.id.ll_bottom2, 18);
        sViewsWithIds.put(R.id.rv_noworkls, 19);
    }

    public final CheckBox enableCheckBox;
    public final EditText advEdit;
    public final ImageView closeImage;
    public final ImageView iconImage;
    public final LinearLayout bottomLayout;
    public final LinearLayout bottomLayout2;
    public final LinearLayout editLayout;
    public final LinearLayout editYingLayout;
    public final LinearLayout midLayout;
    public final LinearLayout msgLayout;
    public final LinearLayout topLayout;
    private final RelativeLayout rootLayout;
    /**
     * Separate from rootLayout: this RelativeLayout is rl_bot in slot 13, not the root.
     */
    public final RelativeLayout bottomRelative;
    public final RecyclerView noWorkRecycler;
    public final RecyclerView yingRecycler;
    public final Spinner columnSpinner;
    public final TextView advText;
    public final TextView doneText;
    public final TextView msgText;
    public final TextView shopNameText;
    /**
     * -1L marks every bit dirty, so the binding is pending from the start.
     */
    private long mDirtyFlags = -1L;

    public ShopSettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 20 is nineteen ids plus the root; adding an id means raising this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        // Each cast must match the layout's view type, e.g. slot 9 must be a Spinner, or the
        // constructor throws ClassCastException.
        this.enableCheckBox = (CheckBox) bindings[10];
        this.advEdit = (EditText) bindings[11];
        this.closeImage = (ImageView) bindings[4];
        this.iconImage = (ImageView) bindings[2];
        this.bottomLayout = (LinearLayout) bindings[15];
        this.bottomLayout2 = (LinearLayout) bindings[18];
        this.editLayout = (LinearLayout) bindings[5];
        this.editYingLayout = (LinearLayout) bindings[16];
        this.midLayout = (LinearLayout) bindings[14];
        this.msgLayout = (LinearLayout) bindings[8];
        this.topLayout = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomRelative = (RelativeLayout) bindings[13];
        this.noWorkRecycler = (RecyclerView) bindings[19];
        this.yingRecycler = (RecyclerView) bindings[17];
        this.columnSpinner = (Spinner) bindings[9];
        this.advText = (TextView) bindings[7];
        this.doneText = (TextView) bindings[6];
        this.msgText = (TextView) bindings[12];
        this.shopNameText = (TextView) bindings[3];
        setRootTag(root);
        // Placed after all assignments because it requests a rebind of a fully built binding.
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
                // Nonzero means invalidateAll ran since the last executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true for every id and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock pairs with invalidateAll's write, so a flag set after this
            // block stays for the next run.
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
