package keyboardbinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.elvalia.stickerkeyboardlib.R;

/**
 * Binding of fragment_sticker_keyboard: the hide and store buttons, the category tabs and the
 * pager of collection pages. It binds no variables.
 */
public class FragmentStickerKeyboardBinding extends ViewDataBinding {

    /** Views found by id: the tab bar's container (3), the store button (4), the pager (5). */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.layoutTabs, 3);
        viewsWithIds.put(R.id.storeButton, 4);
        viewsWithIds.put(R.id.viewPager, 5);
    }

    public long dirtyFlags;

    public final AppCompatImageView storeButton;
    public final AppCompatImageView hideButton;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public FragmentStickerKeyboardBinding(DataBindingComponent component, View root, AppCompatImageView storeButton,
            AppCompatImageView hideButton, TabLayout tabLayout, ViewPager viewPager) {
        super(root, 0, component);
        this.storeButton = storeButton;
        this.hideButton = hideButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
