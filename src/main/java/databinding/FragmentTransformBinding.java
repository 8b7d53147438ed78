package databinding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagetransformlib.R;
import com.elvalia.imagetransformlib.ui.TransformState;
import com.elvalia.imagetransformlib.ui.TransformationType;
import com.elvalia.imagetransformlib.ui.view.AngleTextView;
import com.elvalia.imagetransformlib.ui.view.AngleView;
import com.elvalia.imagetransformlib.ui.view.TransformView;

/**
 * Binding of fragment_transform: the transform view, the angle ruler and its text, back and
 * apply, and the horizontal, rotation and vertical buttons. The state tints the button of its
 * transformation type with the selected colour, the others with the unselected one.
 */
public class FragmentTransformBinding extends ViewDataBinding {

    public final TransformView transformView;
    public final AngleView angleView;
    public final AngleTextView angleTextView;
    public final ImageView backButton;
    public final LinearLayout doneButton;
    public final LinearLayout flipHorizontalButton;
    public final LinearLayout resetButtonButton;
    public final LinearLayout flipVerticalButton;
    private final ImageView imageViewHorizontal;
    private final ImageView imageViewRotation;
    private final ImageView imageViewVertical;
    private final TextView textViewHorizontal;
    private final TextView textViewRotation;
    private final TextView textViewVertical;

    private TransformState mState;

    // 0x1 state, 0x2 everything.
    private long dirtyFlags = -1L;

    public FragmentTransformBinding(DataBindingComponent bindingComponent, View root) {
        super(root, 0, bindingComponent);
        transformView = root.findViewById(R.id.transformView);
        angleView = root.findViewById(R.id.angleView);
        angleTextView = root.findViewById(R.id.angleTextView);
        backButton = root.findViewById(R.id.imageViewBack);
        doneButton = root.findViewById(R.id.layoutApply);
        flipHorizontalButton = root.findViewById(R.id.layoutTransformHorizontal);
        resetButtonButton = root.findViewById(R.id.layoutTransformRotation);
        flipVerticalButton = root.findViewById(R.id.layoutTransformVertical);
        imageViewHorizontal = root.findViewById(R.id.imageViewHorizontal);
        imageViewRotation = root.findViewById(R.id.imageViewRotation);
        imageViewVertical = root.findViewById(R.id.imageViewVertical);
        textViewHorizontal = root.findViewById(R.id.textViewHorizontal);
        textViewRotation = root.findViewById(R.id.textViewRotation);
        textViewVertical = root.findViewById(R.id.textViewVertical);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public TransformState getState() {
        return mState;
    }

    public void setState(TransformState state) {
        mState = state;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x3L) != 0 && mState != null) {
            TransformationType type = mState.getCurrentTransformationType();
            tint(imageViewHorizontal, textViewHorizontal, type.isHorizontal());
            tint(imageViewRotation, textViewRotation, type.isRotational());
            tint(imageViewVertical, textViewVertical, type.isVertical());
        }
    }

    private void tint(ImageView imageView, TextView textView, boolean selected) {
        int color = ContextCompat.getColor(getRoot().getContext(), selected
                ? R.color.image_transform_lib_selected_tint_color
                : R.color.image_transform_lib_unselected_tint_color);
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
        textView.setTextColor(color);
    }
}
