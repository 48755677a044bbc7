/*
 * Maps a video layout to typed fields: the ll_center container, a VideoView and a close image,
 * read from one mapBindings pass. A dirty flag set by invalidateAll and cleared by executeBindings
 * is its only state; it starts no playback and sets no listener.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.rentelor.tvflow.R;

public class VideoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Three ids fill slots 1 to 3; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_center, 1);
        sViewsWithIds.put(R.id.video_play, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
    }

    public final ImageView closeImage;
    public final RelativeLayout centerLayout;
    private final RelativeLayout rootLayout;
    public final VideoView videoView;
    private long mDirtyFlags = -1L;

    public VideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus three ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.closeImage = (ImageView) bindings[3];
        this.centerLayout = (RelativeLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The VideoView comes from slot 2, the video_play id.
        this.videoView = (VideoView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind once all fields are set.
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
            // True from construction, because the flag starts at -1L, until executeBindings resets
            // it.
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
