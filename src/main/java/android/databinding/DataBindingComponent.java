package android.databinding;

/**
 * The component interface that the binding classes and DataBindingUtil pass around. This app
 * declares no binding adapters with instance methods, so it has no getters.
 */
public interface DataBindingComponent {
}
