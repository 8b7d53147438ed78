// Stand-in (data binding runtime, not served here): the shrunk name under which most of the
// program's bindings extend ViewDataBinding. Its members are ViewDataBinding's.
package androidx.databinding;

import android.view.View;

public abstract class f_2 extends ViewDataBinding {

    protected f_2(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }
}
