// Stand-in for the data-binding runtime (androidx.databinding), which is not served: the component
// type the generated-style bindings pass around. This app declares no binding adapters in a component.
package androidx.databinding;

public interface DataBindingComponent {
}
