/*
 * Holds final references to the texture-category panel's cancel and apply buttons, its category
 * TabLayout and its texture RecyclerView. All are assigned once in the constructor after the root
 * view and binding component are handed to ViewDataBinding.
 */
package app.imagefit.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public abstract class TextureCategoryBindingBase extends ViewDataBinding {

    public final AppCompatImageView cancelButton, applyButton;
    public final TabLayout categoryTabs;
    public final RecyclerView textureList;

    public TextureCategoryBindingBase(DataBindingComponent dataComponent, View view, AppCompatImageView cancelButton, AppCompatImageView applyButton, TabLayout categoryTabs, RecyclerView textureList) {
        super(view, 0, dataComponent);

        this.cancelButton = cancelButton;
        this.applyButton = applyButton;
        this.categoryTabs = categoryTabs;
        this.textureList = textureList;
    }


}
