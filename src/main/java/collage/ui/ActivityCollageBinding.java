/*
 * Exposes the layout's root as its only view and binds nothing, so its lifecycle methods are empty
 * or constant.
 */
package collage.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_collage (named by the collage module's mapper, in no file): its root is the
 * container that the collage fragment and the filter and crop screens over it go into.
 */
public final class ActivityCollageBinding extends ViewDataBinding {
    public final FrameLayout collageRootContainer;

    public ActivityCollageBinding(DataBindingComponent bindingComponent, View root) {
        super(root, 0, bindingComponent);
        // The root itself is the container, so the layout's root must be a FrameLayout or this
        // cast throws.
        collageRootContainer = (FrameLayout) root;
        // Clears any tag on the root before setRootTag tags the root with this binding.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public final boolean hasPendingBindings() {
        // With no variables nothing is ever pending, so rebind requests have no work to do.
        return false;
    }

    @Override
    public final void executeBindings() {
    }

    @Override
    public final void invalidateAll() {
        requestRebind();
    }
}
