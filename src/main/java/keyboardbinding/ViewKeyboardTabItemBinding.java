/*
 * Binds one keyboard tab. setTab stores the tab and sets bit 0x1 of dirtyFlags, and the scheduled
 * executeBindings picks the icon source by the category's type and shows or removes the indicator.
 * dirtyFlags is read and written under the binding's lock. invalidateAll sets 0x2, and any nonzero
 * value means a bind is pending.
 */
package keyboardbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.elvalia.stickerlibdata.data.StickerCategory;
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory;
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity;

import net.elvalia.stickerkeyboardlib.ui.keyboard.KeyboardTab;

/**
 * Binding of view_keyboard_tab_item: one keyboard tab, its category's icon (a built-in category's
 * drawable or a stored category's icon address) and the new badge when the tab holds a collection
 * not seen yet.
 */
public class ViewKeyboardTabItemBinding extends ViewDataBinding {

    public long dirtyFlags;

    public final View tabIndicatorView;
    public final AppCompatImageView tabImageView;

    private KeyboardTab tab;

    public ViewKeyboardTabItemBinding(View root, View tabIndicatorView, AppCompatImageView tabImageView, DataBindingComponent component) {
        super(root, 0, component);
        this.tabIndicatorView = tabIndicatorView;
        this.tabImageView = tabImageView;
    }

    public KeyboardTab getTab() {
        return tab;
    }

    public void setTab(KeyboardTab tab) {
        this.tab = tab;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so a null tab ends the bind with the views unchanged and nothing
            // pending.
            dirtyFlags = 0L;
        }
        KeyboardTab tab = this.tab;
        if (tab == null) {
            return;
        }
        StickerCategory category = tab.getCategory();
        // A built-in category's icon comes from a drawable resource, and a stored category's comes
        // from its icon address through Glide. Any other category type leaves the old icon.
        if (category instanceof AssetStickerCategory) {
            tabImageView.setImageResource(((AssetStickerCategory) category).getIconRes());
        } else if (category instanceof StickerCategoryEntity) {
            Glide.with(tabImageView).load(((StickerCategoryEntity) category).getIconUrl()).into(tabImageView);
        }
        // GONE rather than INVISIBLE, so a tab that isn't new takes no space for the indicator.
        tabIndicatorView.setVisibility(tab.isNew() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
