// Stand-in (data binding runtime, not served here): the shrunk name of the binding component
// that the program's bindings take. DataBindingComponent is one.
package androidx.databinding;

public interface d_2 {
}
