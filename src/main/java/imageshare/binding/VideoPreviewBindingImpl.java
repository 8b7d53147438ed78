/*
 * Concrete binding for the video preview layout, which binds no values. invalidateAll sets a dirty
 * bit and requests a rebind, executeBindings only clears the bit, and hasPendingBindings reports
 * whether the bit is still set. The static table associates the background and video view ids with
 * indices 1 and 2.
 */
package imageshare.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagesharelib.R;

public final class VideoPreviewBindingImpl extends VideoPreviewBinding {
    
    public static final SparseIntArray viewIdKeys;
    public long dirtyFlags;
  
	static {
      viewIdKeys = new SparseIntArray();
      viewIdKeys.put(R.id.layoutBackground, 1);
      viewIdKeys.put(R.id.videoViewPreview, 2);
    }

	public VideoPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
			@NonNull FrameLayout layoutBackground, @NonNull VideoView videoView,
			@NonNull RelativeLayout videoRelativeLayout) {
		super(bindingComponent, root, layoutBackground, videoView, videoRelativeLayout);
	}

	// Clears the dirty flags; this layout has no bound expressions.
	@Override
	public void executeBindings() {
      // Clearing under the lock pairs with the locked write in invalidateAll, so
      // hasPendingBindings turns false once this pass runs.
      synchronized(this) {
        dirtyFlags = 0;
      }
    }

	// Reports whether any dirty flag is set.
	@Override
	public boolean hasPendingBindings() {
          synchronized(this) {
              if (dirtyFlags != 0) {
                  return true;
              }
          }
          return false;
      }

	// Marks everything dirty and requests a rebind.
	@Override
	public void invalidateAll() {
          synchronized(this) {
              dirtyFlags = 0x1L;
          }
          requestRebind();
      }

}
