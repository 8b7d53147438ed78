/*
 * Passes the root view, local field count and component straight to ViewDataBinding; because the
 * class is abstract, a concrete subclass must supply ViewDataBinding's abstract methods.
 */
package common;

import android.view.View;

/**
 * The binding of the cross promotion preview layout; it adds nothing to its superclass, like the
 * other binding bases of app.binding3.
 */
public abstract class PromoPreviewBindingBase extends androidx.databinding.ViewDataBinding {
    public PromoPreviewBindingBase(View root, int localFieldCount, Object component) {
        super(root, localFieldCount, component);
    }
}
