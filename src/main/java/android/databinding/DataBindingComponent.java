package android.databinding;

/**
 * Hands binding adapters to the binding classes. The app declares no instance binding adapters,
 * so it has no methods.
 */
public interface DataBindingComponent {
}
