/*
 * Abstract data-binding holder for a preview layout that exposes a rounded preview image, its
 * container, the layout root and a progress bar as final fields set once in the constructor. The
 * zero passed to ViewDataBinding means no observable local fields are tracked, and subclasses
 * supply executeBindings.
 */
package imageshare.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class PreviewProgressBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ShapeableImageView previewImage;
    @NonNull
    public final FrameLayout previewContainer;
    @NonNull
    public final ConstraintLayout layoutRoot;

    /**
     * Views must be passed in the order image, container, root, then progress bar, which differs
     * from the order the fields are declared in.
     */
    public PreviewProgressBinding(DataBindingComponent _bindingComponent, View _root,
                                     ShapeableImageView previewImage,
                                     FrameLayout previewContainer,
                                     ConstraintLayout layoutRoot, ProgressBar progressBar) {
        super(_root, 0, _bindingComponent);
        this.previewImage = previewImage;
        this.previewContainer = previewContainer;
        this.layoutRoot = layoutRoot;
        this.progressBar = progressBar;
    }
}
