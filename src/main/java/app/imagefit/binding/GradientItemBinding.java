/*
 * Binds one gradient option: the preview view gets a two-color GradientDrawable built from the
 * model's orientation and its start and end colors, and the label shows the gradient's name.
 * Selection drives the divider's visibility and the label's opacity. Like TextureItemBinding, it
 * finds its own views: the public constructor maps four tagged views from the root, and the
 * private one casts them into fields, clears their tags and schedules the first rebind. After
 * that, setGradientModel and invalidateAll set dirty bits 1 and 2, and executeBindings applies
 * everything when either bit is set.
 */
package app.imagefit.binding;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.gradient.GradientItem;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class GradientItemBinding extends GradientItemBindingBase {

    public final View divider;
    public final AppCompatTextView labelText;

    /**
     * Starts at -1 so hasPendingBindings reports a pending rebind from construction; invalidateAll
     * in the constructor then replaces it with 2.
     */
    public long dirtyFlags = -1;

    public GradientItemBinding(@NonNull DataBindingComponent dataComponent, View view) {
        this(dataComponent, view, mapBindings(dataComponent, view));
    }

    private GradientItemBinding(DataBindingComponent dataComponent, View view, Object[] bindings) {
        // The casts rely on the mapped order: index 0 is the layout, 1 the preview, 2 the divider
        // and 3 the label. A layout whose tagged views differ in type throws ClassCastException
        // here.
        super(dataComponent, view, (LinearLayout) bindings[0], (View) bindings[1]);

        // mapBindings located these views through their tags, so each tag is reset to null once
        // the reference is captured.
        this.gradientLayout.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.labelText = (AppCompatTextView) bindings[3];
        this.labelText.setTag(null);
        this.gradientPreview.setTag(null);
        // The root view is registered with setRootTag(view) before invalidateAll() requests the first rebind.
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    private static Object[] mapBindings(DataBindingComponent dataComponent, View view) {
        // Asks ViewDataBinding to collect 4 tagged views with no included layouts and no id table.
        return ViewDataBinding.mapBindings(dataComponent, view, 4, null, null);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GradientItem gradientModel = this.gradientModel;

        int visibilityDivider = 0;
        String gradientModelGradientLabel = null;
        // The defaults matter with a null model: alpha 0 makes the label fully transparent, the
        // divider stays 0 (View.VISIBLE), and the label text and preview background are set to
        // null.
        float labelTextAndroidAlpha = 0;
        android.graphics.drawable.GradientDrawable gradientPreviewGradientDrawable = null;

        if ((dirtyFlags & 3) != 0) {

            // Selected gives the divider VISIBLE and an alpha of 1.0; unselected gives INVISIBLE,
            // which keeps the divider's space, and an alpha of 0.5.
            if (gradientModel != null) {
                // read gradientModel.gradient.label
                gradientModelGradientLabel = gradientModel.getGradientModel().getName();
                // read gradientModel.enabled ? android.view.View.VISIBLE : android.view.View.INVISIBLE
                visibilityDivider = (gradientModel.isSelected()) ? (android.view.View.VISIBLE) : android.view.View.INVISIBLE;
                // read gradientModel.enabled ? 1.0f : 0.5f
                labelTextAndroidAlpha = (gradientModel.isSelected()) ? (1.0f) : (0.5f);
                // read new GradientDrawable(gradientModel.gradient.orientation,
                // new int[] {gradientModel.gradient.startColor,
                // gradientModel.gradient.endColor})
                gradientPreviewGradientDrawable = new GradientDrawable(gradientModel.getGradientModel().getOrientation(),
                        new int[]{gradientModel.getGradientModel().getStartColor(),
                                gradientModel.getGradientModel().getEndColor()});
            }
        }
        // batch finished
        if ((dirtyFlags & 3) != 0) {

            this.divider.setVisibility(visibilityDivider);
            TextViewBindingAdapter.setText(this.labelText, gradientModelGradientLabel);
            this.gradientPreview.setBackground(gradientPreviewGradientDrawable);
            // The alpha is applied only when ViewDataBinding.n is at least 11.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.labelText.setAlpha(labelTextAndroidAlpha);
            }
        }
    }

    // dirty flag
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void setGradientModel(GradientItem gradientModel) {
        this.gradientModel = gradientModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyChange();
        requestRebind();
    }

}
