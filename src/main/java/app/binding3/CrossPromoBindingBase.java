/*
 * Hands root, field count and component unchanged to the ViewDataBinding constructor; declares no
 * members.
 */
package app.binding3;

import android.view.View;

public abstract class CrossPromoBindingBase extends androidx.databinding.ViewDataBinding {

    public CrossPromoBindingBase(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);

    }
}
