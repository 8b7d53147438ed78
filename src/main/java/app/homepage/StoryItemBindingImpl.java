package app.homepage;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.homepagelib.IdResources;
import com.elvalia.homepagelib.stories.detail.StoryIndicatorLayout;
import com.elvalia.homepagelib.stories.detail.StoryItemFragmentViewState;

public final class StoryItemBindingImpl extends StoryItemBinding {
    public long dirtyFlags;
    public final AppCompatTextView nameView;
    public static final SparseIntArray sparseIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIds = sparseIntArray;
        // Slots 2 to 7 are found by view id. Slot 0 (the root) and slot 1 (the name view) are
        // instead placed by the binding tags they carry from inflation.
        sparseIntArray.put(IdResources.imageViewStory, 2);
        sparseIntArray.put(IdResources.layoutAvatar, 3);
        sparseIntArray.put(IdResources.imageViewAvatar, 4);
        sparseIntArray.put(IdResources.layoutStoryProgress, 5);
        sparseIntArray.put(IdResources.layoutClickToTry, 6);
        sparseIntArray.put(IdResources.storyTryNow, 7);
    }

    public StoryItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 8 is the slot count, one more than the highest index (7) in sparseIds. A smaller array
        // could not hold the try-now text's slot.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sparseIds));
    }

    private StoryItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Slots map to the superclass parameters in this order: 4 avatar, 2 story image, 0
        // progress layout (the root), 5 indicator, 7 try-now text.
        super(bindingComponent, view, (AppCompatImageView) views[4], (AppCompatImageView) views[2], (RelativeLayout) views[0], (StoryIndicatorLayout) views[5], (AppCompatTextView) views[7]);
        // All bits are set first, then invalidateAll overwrites them with 2. Bit 1 is still set,
        // so the first executeBindings writes the name.
        this.dirtyFlags = -1L;
        // Tags used to locate views during mapping are cleared, leaving each view's tag free for
        // other use.
        this.progressLayout.setTag(null);
        AppCompatTextView appCompatTextView = (AppCompatTextView) views[1];
        this.nameView = appCompatTextView;
        appCompatTextView.setTag(null);
        // Marks the root view with this binding, so the binding can later be recovered from the
        // view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            // Reading and zeroing the flags together under the lock means a setStory during a pass
            // sets fresh bits for the next pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        StoryItemFragmentViewState storyItemFragmentViewState = this.story;
        String str = null;
        // Bits 0 and 1 cover a changed story and a full invalidation
        long storyDirty = dirty & 3;
        // With a null story, str stays null and the name view is given null text rather than
        // keeping a previous name. For example, dirty 2 gives 2 & 3 = 2, so the name is rewritten,
        // while a value of 4 would give 0 and skip it.
        if (storyDirty != 0 && storyItemFragmentViewState != null) {
            str = storyItemFragmentViewState.getStoryData().getStoryName();
        }
        if (storyDirty != 0) {
            TextViewBindingAdapter.setText(this.nameView, str);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bit 0, but bit 1 alone still passes the dirty & 3 check, so
            // the name is rebound.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void setStory(StoryItemFragmentViewState storyItemFragmentViewState) {
        this.story = storyItemFragmentViewState;
        synchronized (this) {
            // OR-ing keeps a pending full-invalidation bit instead of replacing it.
            this.dirtyFlags |= 1L;
        }
        // Observers of this binding are told a property changed before the rebind is requested.
        notifyChange();
        requestRebind();
    }
}
