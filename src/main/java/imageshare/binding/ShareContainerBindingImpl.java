/*
 * Concrete binding for the share screen whose single bound value is the home button's visibility.
 * invalidateAll sets dirty bit 0x1 and requests a rebind. executeBindings takes and clears the
 * flags under the lock, reads the boolean resource isImageShareLibHomeButtonVisible when that bit
 * is set, and shows or hides the home button from it. The static table associates eleven layout
 * view ids with indices 2 through 12.
 */
package imageshare.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvalia.imagesharelib.R;

public final class ShareContainerBindingImpl extends ShareContainerBinding {
    
    /**
     * Indices run from 2 to 12 with no gaps, and each view id appears once.
     */
    public static final SparseIntArray viewIdKeys;

	static {
      viewIdKeys = new SparseIntArray();
      viewIdKeys.put(R.id.toolbar, 2);
      viewIdKeys.put(R.id.button_back, 3);
      viewIdKeys.put(R.id.spaceTop, 4);
      viewIdKeys.put(R.id.image_view_preview, 5);
      viewIdKeys.put(R.id.button_zoom, 6);
      viewIdKeys.put(R.id.container_share_items, 7);
      viewIdKeys.put(R.id.lySaveContainer, 8);
      viewIdKeys.put(R.id.lyShareContainer, 9);
      viewIdKeys.put(R.id.card_saved, 10);
      viewIdKeys.put(R.id.banner, 11);
      viewIdKeys.put(R.id.container_preview, 12);
    }
  
	public long mDirtyFlags;

	public ShareContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
			@NonNull AppCompatImageButton button_back, @NonNull AppCompatImageButton button_home,
			@NonNull AppCompatImageButton button_zoom, @NonNull CardView card_saved,
			@NonNull FrameLayout banner, @NonNull ShapeableImageView image_view_preview,
			@NonNull LinearLayout lySaveContainer, @NonNull LinearLayout lyShareContainer,
			@NonNull ConstraintLayout container_share_items) {
		super(bindingComponent, root, button_back, button_home, button_zoom, card_saved, banner, image_view_preview, lySaveContainer, lyShareContainer, container_share_items);
	}

	// Applies pending bindings: the home button's visibility comes from a boolean resource.
	@Override
	public void executeBindings() {
      // The flags are copied and zeroed in one locked step, so an invalidateAll arriving after the
      // snapshot is not wiped by this pass.
      long dirtyFlags = 0;
      synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
      }
      // Defaults to false, but it is read only when bit 0x1 is set, and by then it has been
      // overwritten from the resource.
      boolean androidxDatabindingBindingFeatureFlagsIsImageShareLibHomeButtonVisible = false;
      if ((dirtyFlags & 0x1L) != 0) {
        // The resource is read only on a full rebind, so qualifier-specific values take effect
        // whenever invalidateAll() marks the binding dirty.
        androidxDatabindingBindingFeatureFlagsIsImageShareLibHomeButtonVisible = this.homeButton.getResources().getBoolean(R.bool.isImageShareLibHomeButtonVisible);
        if((dirtyFlags & 0x1L) != 0) {
          if(androidxDatabindingBindingFeatureFlagsIsImageShareLibHomeButtonVisible) {
                dirtyFlags |= 0x4L;
          }
          else {
                dirtyFlags |= 0x2L;
          }
        }
      }
      // batch finished
      if ((dirtyFlags & 0x1L) != 0) {
        // INVISIBLE rather than GONE keeps the button's space in the layout; for example, a false
        // resource value leaves an empty slot where the button was.
        this.homeButton.setVisibility(androidxDatabindingBindingFeatureFlagsIsImageShareLibHomeButtonVisible ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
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
              mDirtyFlags = 0x1L;
          }
          requestRebind();
      }

}
