/*
 * Binding for a text-input layout that keeps the edit field and the OK and cancel image buttons.
 * It declares no variables, so the base is built with zero observed fields.
 */
package binding.crop;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class TextInputBinding extends ViewDataBinding {
    public final AppCompatEditText inputField;
    public final AppCompatImageView okButton;
    public final AppCompatImageView cancelButton;

    /**
     * cancelButton and okButton share a type, so swapping their arguments would compile but attach
     * each reference to the other button.
     */
    public TextInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, AppCompatImageView cancelButton, AppCompatImageView okButton, AppCompatEditText inputField) {
        super(
                view,
                0,
                bindingComponent
        );
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.inputField = inputField;
    }
}
