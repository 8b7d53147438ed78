/*
 * Copies the text of an AddTextData model into the input field. setViewModel stores the model,
 * raises bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2; executeBindings then
 * takes the flags and, when either bit is present, pushes the model's text to textInput.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import model.AddTextData;
import com.elvalia.texteditorlib.R;

public final class EditTextBinding extends EditTextBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutActionBar, 2);
    sViewsWithIds.put(R.id.cancelButton, 3);
    sViewsWithIds.put(R.id.applyButton, 4);
  }

  // 0x1: view model changed, 0x2: everything invalidated
  public long mDirtyFlags;

  public EditTextBinding(DataBindingComponent bindingComponent, View root,
      AppCompatImageView cancelButton, AppCompatImageView applyButton,
      AppCompatEditText textInput, RelativeLayout actionBarLayout) {
    super(bindingComponent, root, cancelButton, applyButton, textInput, actionBarLayout);
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing drops a pending 0x1, which does no harm because 0x2 alone
      // also passes the 0x3 mask in executeBindings.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setViewModel(@Nullable AddTextData viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyChange();
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        AddTextData viewModel = this.viewModel;
        java.lang.String addTextDataText = null;

        // Mask 0x3 accepts both reasons; for example flags 0x2 after invalidateAll give 0x2 & 0x3
        // = 0x2, so the text is read again. A null text from the model becomes an empty string,
        // while a null model leaves the value null when it reaches setText.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                addTextDataText = viewModel.getText();
                if (addTextDataText == null) {
                    addTextDataText = "";
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textInput, addTextDataText);
        }
  }
}
