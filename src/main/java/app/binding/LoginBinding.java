/*
 * Gives the login screen typed access to its views: custId, compId, username and password edit
 * fields, the login button, a logo, a QR-code image and a version text, with their container
 * layouts. mapBindings fills all twelve slots in one pass and the constructor copies them into
 * fields. Only a dirty flag is tracked, set by invalidateAll and cleared by executeBindings; no
 * bound variable updates any view.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentelor.tvflow.R;

public class LoginBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Eleven ids take slots 1 to 11; slot 0 is the RelativeLayout root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_top, 1);
        sViewsWithIds.put(R.id.iv_login_logo, 2);
        sViewsWithIds.put(R.id.ll_mid, 3);
        sViewsWithIds.put(R.id.et_login_custId, 4);
        sViewsWithIds.put(R.id.et_login_compId, 5);
        sViewsWithIds.put(R.id.et_login_username, 6);
        sViewsWithIds.put(R.id.et_login_password, 7);
        sViewsWithIds.put(R.id.b_login, 8);
        sViewsWithIds.put(R.id.ll_qcode, 9);
        sViewsWithIds.put(R.id.iv_qrcode, 10);
        sViewsWithIds.put(R.id.tvVersion, 11);
    }

    public final Button loginButton;
    public final EditText compIdEdit;
    public final EditText custIdEdit;
    public final EditText passwordEdit;
    public final EditText usernameEdit;
    public final ImageView logoImage;
    public final ImageView qrcodeImage;
    public final LinearLayout midLayout;
    public final LinearLayout qrcodeLayout;
    public final LinearLayout topLayout;
    private final RelativeLayout rootLayout;
    public final TextView versionText;
    /**
     * All bits set at construction, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 slots: the root plus eleven ids; every slot number in the map must stay below this
        // count.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Field order differs from slot order; each field reads the slot its id maps to, e.g.
        // loginButton reads slot 8 for b_login.
        this.loginButton = (Button) bindings[8];
        this.compIdEdit = (EditText) bindings[5];
        this.custIdEdit = (EditText) bindings[4];
        this.passwordEdit = (EditText) bindings[7];
        this.usernameEdit = (EditText) bindings[6];
        this.logoImage = (ImageView) bindings[2];
        this.qrcodeImage = (ImageView) bindings[10];
        this.midLayout = (LinearLayout) bindings[3];
        this.qrcodeLayout = (LinearLayout) bindings[9];
        this.topLayout = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.versionText = (TextView) bindings[11];
        setRootTag(root);
        // Called last so every final field is set before the rebind it requests can run.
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
        // Any variable id is reported as set; no value is kept.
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
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
