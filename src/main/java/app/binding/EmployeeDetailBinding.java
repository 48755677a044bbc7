/*
 * Gives typed, public access to the views of the employee detail layout: name, job, price and
 * description texts, three lists for prices, work times and staff works, a group of seven radio
 * buttons, and yes and cancel texts. The constructor fills every field from one mapBindings pass
 * over the view tree. A dirty-flag word is the only state: invalidateAll sets it and asks for a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is nonzero. This
 * class itself writes nothing to the views.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentelor.tvflow.R;

public class EmployeeDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps 23 view ids to slots 1 to 23 of the array mapBindings fills; slot 0 is the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_main, 1);
        sViewsWithIds.put(R.id.tv_empname, 2);
        sViewsWithIds.put(R.id.tv_job, 3);
        sViewsWithIds.put(R.id.tv_price, 4);
        sViewsWithIds.put(R.id.tv_desc, 5);
        sViewsWithIds.put(R.id.ll_price, 6);
        sViewsWithIds.put(R.id.rv_price, 7);
        sViewsWithIds.put(R.id.ll_title, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.rg_all, 10);
        sViewsWithIds.put(R.id.rb_lun, 11);
        sViewsWithIds.put(R.id.rb_dian, 12);
        sViewsWithIds.put(R.id.rb_out, 13);
        sViewsWithIds.put(R.id.rb_rest, 14);
        sViewsWithIds.put(R.id.rb_finish, 15);
        sViewsWithIds.put(R.id.rb_zan1, 16);
        sViewsWithIds.put(R.id.rb_zan2, 17);
        sViewsWithIds.put(R.id.rv_worktime, 18);
        sViewsWithIds.put(R.id.tv_yes, 19);
        sViewsWithIds.put(R.id.tv_cancel, 20);
        sViewsWithIds.put(R.id.ll_head, 21);
        sViewsWithIds.put(R.id.iv_head, 22);
        sViewsWithIds.put(R.id.rv_staff_works, 23);
    }

    public final ImageView headImage;
    public final LinearLayout headLayout;
    public final LinearLayout mainLayout;
    public final LinearLayout priceLayout;
    public final LinearLayout titleLayout;
    private final RelativeLayout rootLayout;
    public final RadioButton dianRadio;
    public final RadioButton finishRadio;
    public final RadioButton lunRadio;
    public final RadioButton outRadio;
    public final RadioButton restRadio;
    public final RadioButton zan1Radio;
    public final RadioButton zan2Radio;
    public final RadioGroup allRadioGroup;
    public final RecyclerView priceRecycler;
    public final RecyclerView staffWorksRecycler;
    public final RecyclerView worktimeRecycler;
    public final TextView cancelText;
    public final TextView descText;
    public final TextView empNameText;
    public final TextView jobText;
    public final TextView priceText;
    public final TextView titleText;
    public final TextView yesText;
    /**
     * -1L sets all 64 bits, so the binding counts as pending from construction until
     * executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public EmployeeDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observed local fields; zero matches onFieldChange
        // never reporting a change.
        super(bindingComponent, root, 0);
        // 24 is the 23 mapped ids plus the root; every slot number in the map must stay below this
        // count.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        // Each cast must match the view type in the layout, or construction fails with
        // ClassCastException.
        this.headImage = (ImageView) bindings[22];
        this.headLayout = (LinearLayout) bindings[21];
        this.mainLayout = (LinearLayout) bindings[1];
        this.priceLayout = (LinearLayout) bindings[6];
        this.titleLayout = (LinearLayout) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dianRadio = (RadioButton) bindings[12];
        this.finishRadio = (RadioButton) bindings[15];
        this.lunRadio = (RadioButton) bindings[11];
        this.outRadio = (RadioButton) bindings[13];
        this.restRadio = (RadioButton) bindings[14];
        this.zan1Radio = (RadioButton) bindings[16];
        this.zan2Radio = (RadioButton) bindings[17];
        this.allRadioGroup = (RadioGroup) bindings[10];
        this.priceRecycler = (RecyclerView) bindings[7];
        this.staffWorksRecycler = (RecyclerView) bindings[23];
        this.worktimeRecycler = (RecyclerView) bindings[18];
        this.cancelText = (TextView) bindings[20];
        this.descText = (TextView) bindings[5];
        this.empNameText = (TextView) bindings[2];
        this.jobText = (TextView) bindings[3];
        this.priceText = (TextView) bindings[4];
        this.titleText = (TextView) bindings[9];
        this.yesText = (TextView) bindings[19];
        // Attaches this binding to root; every field is assigned before the rebind requested
        // below.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1L replaces whatever bits were set with a single dirty bit; any nonzero value
            // means a rebind is due.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which in this class only clears the flags.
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
        // Reports every variable id as accepted without storing the value.
        boolean variableSet = true;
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
            // Copy and reset happen under the same lock as invalidateAll, so a flag set
            // concurrently is not lost between the read and the clear.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
