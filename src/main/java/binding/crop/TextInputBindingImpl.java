/*
 * Concrete binding for the text-input layout that tracks pending work in one dirtyFlags word,
 * guarded by the instance lock. invalidateAll sets the flag and asks for a rebind. executeBindings
 * clears the flag without touching any view. hasPendingBindings reports whether the flag is
 * non-zero.
 */
package binding.crop;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import resources.R;

public final class TextInputBindingImpl extends TextInputBinding {
    public long dirtyFlags;
    /**
     * Maps four layout view ids to the fixed indices 1 to 4; it is filled once in the static
     * initializer.
     */
    public static final SparseIntArray viewIds;

    @Override
    public void executeBindings() {
        // There are no variables to apply, so binding only resets the flag. After that,
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public TextInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, AppCompatImageView cancelButton, AppCompatImageView okButton, AppCompatEditText inputField) {
        super(
                bindingComponent,
                view,
                cancelButton,
                okButton,
                inputField
        );
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.textViewInputTitle, 1);
        sparseIntArray.put(R.id.buttonCancel, 2);
        sparseIntArray.put(R.id.editTextInput, 3);
        sparseIntArray.put(R.id.buttonOk, 4);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock before requestRebind, so a rebind that runs
            // executeBindings finds it at 1 and clears it back to 0.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
