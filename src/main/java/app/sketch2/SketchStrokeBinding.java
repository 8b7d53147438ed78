/*
 * Declares the binding base for one sketch stroke item. It stores a frame, an icon, the stroke
 * image, a stroke frame and a divider once at construction, and has no binding variables.
 */
package app.sketch2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class SketchStrokeBinding extends androidx.databinding.ViewDataBinding {
    public final FrameLayout frame;

    public final AppCompatImageView icon;

    public final ShapeableImageView strokeImage;

    public final FrameLayout strokeFrame;

    public final View strokeDivider;

    /**
     * Arguments are stored by position: the first FrameLayout becomes frame, the second becomes
     * strokeFrame, and the last View becomes strokeDivider.
     */
    public SketchStrokeBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, FrameLayout frameLayout, AppCompatImageView appCompatImageView, ShapeableImageView shapeableImageView, FrameLayout strokeFrameLayout, View dividerView) {
        super(view, 0, dataBindingComponent);
        this.frame = frameLayout;
        this.icon = appCompatImageView;
        this.strokeImage = shapeableImageView;
        this.strokeFrame = strokeFrameLayout;
        this.strokeDivider = dividerView;
    }
}
