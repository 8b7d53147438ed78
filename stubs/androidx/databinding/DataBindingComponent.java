// Stand-in (data binding runtime, not served here): the component handed to bindings; the
// program defines no binding adapters of its own that need one, so it is always null here.
package androidx.databinding;

public interface DataBindingComponent {
}
