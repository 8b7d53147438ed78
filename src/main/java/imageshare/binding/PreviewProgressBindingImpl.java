/*
 * Concrete binding for the preview-with-progress layout. invalidateAll sets dirty bit 0x1 and
 * requests a rebind. executeBindings then takes and clears the flags under the instance lock, and
 * when that bit was set it rounds every corner of the preview image and tints the progress bar
 * from library resources. hasPendingBindings reads the same flags, so it reports true from
 * invalidateAll until the next executeBindings.
 */
package imageshare.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvalia.imagesharelib.R;

import json.ProgressBinder;

import com.google.android.material.shape.ShapeAppearanceModel;

public final class PreviewProgressBindingImpl extends PreviewProgressBinding {
    
    /**
     * Associates the layoutBackground view id with index 3; being static, the table is built once
     * when the class loads.
     */
    public static final SparseIntArray viewIdKeys;
	public long mDirtyFlags;
  
	static {
      viewIdKeys = new SparseIntArray();
      viewIdKeys.put(R.id.layoutBackground, 3);
    }

	public PreviewProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
			@NonNull ShapeableImageView image_view_preview, @NonNull FrameLayout container_preview,
			@NonNull ConstraintLayout layoutRoot, @NonNull ProgressBar progressBar) {
		super(bindingComponent, root, image_view_preview, container_preview, layoutRoot, progressBar);
	}

	// Applies pending bindings: preview corner radius and progress tint.
	@Override
	public void executeBindings() {
      // Copying and then zeroing the flags inside one lock keeps an invalidation that lands while
      // the views are being updated for the following pass instead of erasing it.
      long dirtyFlags = 0;
      synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
      }
      if ((dirtyFlags & 0x1L) != 0) {
        // toBuilder keeps the image's current shape settings, so only the corner sizes are
        // replaced.
        ShapeAppearanceModel.Builder shapeAppearanceModel = previewImage.getShapeAppearanceModel().toBuilder();
        float cornerRadius = previewImage.getResources().getDimension(R.dimen.image_share_lib_preview_corner_radius);
        shapeAppearanceModel.setAllCornerSizes(cornerRadius);
        previewImage.setShapeAppearanceModel(shapeAppearanceModel.build());
        ProgressBinder.setProgressTint(progressBar,ViewDataBinding.getColorFromResource(progressBar,R.color.image_share_lib_progress_tint));
      }
    }

	// Reports whether any dirty flag is set.
	@Override
	public boolean hasPendingBindings() {
          synchronized(this) {
              if (mDirtyFlags != 0) {
                  return true;
              }
          }
          return false;
      }

	// Marks everything dirty and requests a rebind.
	@Override
	public void invalidateAll() {
          synchronized(this) {
              // Setting the full-rebind bit makes the next executeBindings() reapply both the corner radius and
              // the tint.
              mDirtyFlags = 0x1L;
          }
          requestRebind();
      }

}
