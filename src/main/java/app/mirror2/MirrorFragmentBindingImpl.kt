/*
 * Binds the mirror screen's two inputs. setViewModel and setViewState store their value, OR a bit
 * into dirtyFlags under the binding's lock, notify observers and request a rebind. executeBindings
 * copies and clears the bits, then updates only the views whose inputs changed. The view model
 * decides whether the save button or the mirror view shows, and the view state gives both mirror
 * lists their config and the tab indicator its colour.
 */
package app.mirror2

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import com.elvalia.imagemirrorlib.R.id as MirrorIds
import com.google.android.material.tabs.TabLayout
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragmentViewState
import com.elvalia.imagemirrorlib.ui.MirrorConfigViewState
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorListView
import com.elvalia.imagemirrorlib.ui.view.MirrorView
import com.elvalia.imagemirrorlib.util.view.NonSwipeViewPager
import androidx.core.content.ContextCompat

/**
 * The views are handed unchanged to MirrorFragmentBinding; this class adds only the dirty tracking
 * and the bind logic below.
 */
class MirrorFragmentBindingImpl(
    component: DataBindingComponent?,
    view: View,
    backButton: AppCompatImageView,
    saveButton: AppCompatImageView,
    bottomContainer: LinearLayout,
    mirrorListHorizontal: MirrorListView,
    mirrorListVertical: MirrorListView,
    mirrorView: MirrorView,
    tabLayout: TabLayout,
    viewPager: NonSwipeViewPager
) : MirrorFragmentBinding(
    component,
    view,
    backButton,
    saveButton,
    bottomContainer,
    mirrorListHorizontal,
    mirrorListVertical,
    mirrorView,
    tabLayout,
    viewPager
) {
    companion object {
        /**
         * Maps view ids with no bound expression to their binding-array slots, 6 to 15.
         */
        @JvmField val viewIdMap = SparseIntArray()

        /**
         * Runs once, when the class is initialised, before any instance can read the map.
         */
        init {
            viewIdMap.put(MirrorIds.appBarLayout, 6)
            viewIdMap.put(MirrorIds.layoutAppBarActions, 7)
            viewIdMap.put(MirrorIds.imageViewBack, 8)
            viewIdMap.put(MirrorIds.toolbarTitle, 9)
            viewIdMap.put(MirrorIds.layoutApply, 10)
            viewIdMap.put(MirrorIds.cardBannerAd, 11)
            viewIdMap.put(MirrorIds.bannerAd, 12)
            viewIdMap.put(MirrorIds.layoutImages, 13)
            viewIdMap.put(MirrorIds.layoutBottom, 14)
            viewIdMap.put(MirrorIds.viewPager, 15)
        }
    }

    /**
     * Bit 1 marks viewModel changed, bit 2 marks viewState changed, bit 4 marks a full
     * invalidation.
     */
    @JvmField var dirtyFlags = 0L

    override fun executeBindings() {
        var colorInt = 0
        val dirtyFlagsCopy: Long
        // The flags are copied and cleared under the lock, so a setter that runs while bindings
        // execute schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlagsCopy = dirtyFlags
            dirtyFlags = 0L
        }

        // Local copies keep one pass consistent if a setter replaces viewModel or viewState in the
        // meantime. That setter also sets its bit, so the new value is bound on the next pass.
        val mirrorModel = viewModel
        val configData = viewState

        var mirrorId: Int
        // Both start at 0, which is View.VISIBLE. With a null view model and bit 1 or 4 set, both
        // the save button and the mirror view therefore end up visible.
        var mirrorViewVisibility = 0
        var saveButtonVisibility = 0

        // Mask 5 covers viewModel and full invalidation. A mirror id of -1 shows the save button
        // and hides the mirror view, and any other id does the reverse.
        if (dirtyFlagsCopy and 5L != 0L) {
            // For example, after only setViewState dirtyFlagsCopy is 2, and 2 and 5 is 0, so this
            // read and the visibility writes below are skipped.
            mirrorModel?.let {
                mirrorId =
                    mirrorModel.selectedMirror.mirrorPreview.mirrorId
                mirrorViewVisibility = if (mirrorId != -1) View.VISIBLE else View.GONE
                saveButtonVisibility = if (mirrorId == -1) View.VISIBLE else View.GONE
            }
        }

        // Mask 6 covers viewState and full invalidation. With a null viewState colorInt stays 0
        // and the tab indicator is set to that value.
        if (dirtyFlagsCopy and 6L != 0L) {
            configData?.let {
                // The colour resource from the state's config is resolved against the root view's
                // context, so it follows that context's theme.
                colorInt = ContextCompat.getColor(root.context, configData.mirrorConfigData.accentColorRes)
            }
        }

        // execute
        if (dirtyFlagsCopy and 5L != 0L) {
            // Written under the same mask as the compute step above, so visibility changes only in
            // passes that recomputed it.
            saveButton.visibility = saveButtonVisibility
            mirrorView.visibility = mirrorViewVisibility
        }

        if (dirtyFlagsCopy and 6L != 0L) {
            configData?.let {
                // With a null state both lists keep their previous config, and only the indicator
                // is written.
                mirrorListHorizontal.setMirrorConfigData(configData)
            }
            configData?.let {
                mirrorListVertical.setMirrorConfigData(configData)
            }
            tabLayout.setSelectedTabIndicatorColor(colorInt)
        }
    }

    /**
     * Reads under the same lock the setters use, so a bit set just before is seen.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so setter bits already pending are dropped; bit 4
            // still falls within both the 5 and 6 masks.
            dirtyFlags = 4L
        }
        requestRebind();
    }

    override fun setViewState(viewState: MirrorConfigViewState?) {
        // The field is stored before the bit, and the bit is set under the lock that
        // executeBindings takes before reading, so a pass that sees bit 2 also sees the new state.
        this.viewState = viewState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        notifyChange();
        requestRebind();
    }

    override fun setViewModel(viewModel: ImageMirrorFragmentViewState?) {
        this.viewModel = viewModel
        synchronized(this) {
            // Bit 1 falls only inside mask 5, so a new view model never rewrites the lists or the
            // indicator colour.
            dirtyFlags = dirtyFlags or 1L
        }
        notifyChange();
        requestRebind();
    }
}
