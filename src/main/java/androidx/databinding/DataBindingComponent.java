package androidx.databinding;

/**
 * The interface that data binding's annotation processor would generate; this app's bindings use
 * no binding adapters, so it stays empty.
 */
public interface DataBindingComponent {
}
