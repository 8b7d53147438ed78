/*
 * Passes the root view, flag and component object unchanged to ViewDataBinding and adds nothing
 * else.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase extends ViewDataBinding {
    public ViewBindingBase(View root, int flag, Object obj) {
        super(root, flag, obj);
    }
}
