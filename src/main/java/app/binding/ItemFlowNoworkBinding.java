package app.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Holds one entry of the out or resting list: name, status and the time since it left, bound and
 * observed as a queue entry is.
 */
public class ItemFlowNoworkBinding extends ItemFlowBinding {

    public ItemFlowNoworkBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
