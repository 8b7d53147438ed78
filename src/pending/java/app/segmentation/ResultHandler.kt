/*
 * Callbacks for the filter preview list and for image FX and mask editing screens.
 * FilterImageUpdater puts a loaded preview into the shared list and emits the list with the
 * changed item. ResultHandler gives a loaded FX state to the view model. The two openers create a
 * MaskEditFragment, pass it the listeners from the edit data, bind it to the host fragment and
 * commit a child fragment transaction that shows it.
 */
package app.segmentation

import app.activityui.ActivityHelper
import app.config2.FXItemState
import app.filterpreview.FilterImageModel
import app.filterpreview.FilterPackagesState
import app.maskedit.MaskEditFragment
import app.rx.ObservableEmitter
import com.elvalia.imagefxlib.ImageFXViewModel
import com.elvalia.imagefxlib.ImageFxRequestData
import com.elvalia.portraitlib.PortraitEditFragment
import com.elvalia.portraitlib.PortraitFragment
import com.elvalia.portraitlib.PortraitMaskEditData
import com.elvalia.segmentationuilib.MaskEditData
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.segmentationuilib.SegmentationFragment
import java.util.ArrayList

internal class FilterImageUpdater(
    private val filterImages: ArrayList<FilterImageModel>,
    private val emitter: ObservableEmitter<FilterPackagesState>,
) : (FilterImageModel) -> Unit {
    override fun invoke(filterImage: FilterImageModel) {
        // Replace the placeholder of the same filter with the loaded preview.
        val index = filterImages.indexOfFirst { it.filterId == filterImage.filterId }
        // A preview whose filter id is not in the list is dropped; with duplicate ids only the
        // first entry is replaced.
        if (index != -1) {
            filterImages[index] = filterImage
            // The second value is the entry just replaced, for example the preview of the filter
            // that finished loading.
            emitter.onNext(FilterPackagesState(filterImages, filterImages[index]))
        }
    }
}

internal class ResultHandler(
    private val viewModel: ImageFXViewModel,
    private val requestData: ImageFxRequestData,
) : (FXItemState.Loaded?) -> Unit {
    override fun invoke(state: FXItemState.Loaded?) {
        // A null state throws NullPointerException here, so callers must pass only loaded states.
        viewModel.applyFxResult(state!!, requestData)
    }
}

internal class PortraitMaskEditOpener(
    private val portraitFragment: PortraitFragment,
    private val portraitEditFragment: PortraitEditFragment,
) : (PortraitMaskEditData) -> Unit {
    override fun invoke(data: PortraitMaskEditData) {
        val maskEditFragment = MaskEditFragment.newInstance(data.maskEditFragmentRequestData)
        // The new fragment is stored on the host before the transaction, so the non-null assertion
        // on maskEditFragment below holds.
        portraitFragment.maskEditFragment = maskEditFragment
        maskEditFragment.resultListener = data.resultListener
        maskEditFragment.cancelListener = data.cancelListener
        portraitFragment.bindMaskEditFragment(maskEditFragment)
        val activity = portraitFragment.activity
        // activity is null when the fragment is not attached; the refresh is then skipped, but the
        // transaction still runs.
        if (activity != null) {
            ActivityHelper.refresh(activity)
        }
        val childFragmentManager = portraitFragment.childFragmentManager
        val transaction = androidx.compose.runtime.collection.d_2.c(childFragmentManager, childFragmentManager)
        transaction.d(
            com.elvalia.portraitlib.R.id.rootPortraitContainer,
            portraitFragment.maskEditFragment!!,
            null,
            1
        )
        transaction.c(null)
        transaction.k(portraitEditFragment)
        transaction.g(true)
    }
}

internal class SegmentationMaskEditOpener(
    private val segmentationFragment: SegmentationFragment,
    private val segmentationEditFragment: SegmentationEditFragment,
) : (MaskEditData) -> Unit {
    override fun invoke(data: MaskEditData) {
        // Works step by step like PortraitMaskEditOpener; only the host types and container id
        // differ, so a change to one opener usually needs the same change here.
        val maskEditFragment = MaskEditFragment.newInstance(data.maskEditFragmentRequestData)
        segmentationFragment.maskEditFragment = maskEditFragment
        maskEditFragment.resultListener = data.resultListener
        maskEditFragment.cancelListener = data.cancelListener
        // Listeners are set before binding, so the bound fragment already has them when the host
        // receives it.
        segmentationFragment.bindMaskEditFragment(maskEditFragment)
        val activity = segmentationFragment.activity
        if (activity != null) {
            ActivityHelper.refresh(activity)
        }
        val childFragmentManager = segmentationFragment.childFragmentManager
        val transaction = androidx.compose.runtime.collection.d_2.c(childFragmentManager, childFragmentManager)
        transaction.d(
            com.elvalia.segmentationuilib.R.id.rootSegmentationMainContainer,
            segmentationFragment.maskEditFragment!!,
            null,
            1
        )
        transaction.c(null)
        transaction.k(segmentationEditFragment)
        transaction.g(true)
    }
}
