// Stand-in for android.viewbinding.ViewBinding (view binding runtime interface, not served here):
// the data binding runtime's ViewDataBinding implements it.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
