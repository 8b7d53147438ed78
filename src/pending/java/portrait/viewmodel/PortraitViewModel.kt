/*
 * Loads the portrait list at construction, turns each data model into an item view state,
 * publishes it and then restores a saved selection. Selecting an item marks it as the only
 * selected one, emits a TextSegment describing the change, and starts a segmentation request whose
 * source is chosen by the item's origin. Every request result goes through updatePortraitItem,
 * which stores it on the matching item, republishes the state with that item's index, and emits a
 * PortraitItemHolder when the item is still selected. selectedPosition and the item list inside
 * viewStateLiveData are shared by all these paths, and subscriptions gathered in disposables are
 * ended in onCleared.
 */
package portrait.viewmodel

import android.app.Application
import androidx.compose.foundation.gestures.snapping.d_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.d0_2
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.portraitlib.ColorRes
import com.elvalia.portraitlib.ImagePortraitEditFragmentSavedState
import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitDataLoader
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitItemViewConfiguration
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitSelectionState
import download.CacheConfig
import io.reactivex.internal.observers.LambdaObserver
import app.zalvevex.ZalvevexRepository
import java.util.concurrent.TimeUnit
import portrait.mask.MaskManager
import portrait.PortraitState
import portrait.PortraitStateFactory
import portrait.SegmentationLoaderCache
import portrait.SegmentationLoaderHolder
import portraititem.ImagePortraitItemViewState
import portraititem.NonePortraitItemViewState
import portraititem.PortraitItemViewState
import app.vellevo.ZalvevexCache
import app.wrap.source.SourceHolder
import app.viewstate.PortraitItemHolder
import app.viewstate.TextSegment

class PortraitViewModel(
    segmentationLoader: MaskManager,
    fragmentSavedState: ImagePortraitEditFragmentSavedState,
    app: Application
) : AndroidViewModel(app) {

    // One file cache instance is shared by the repository and the download source
    private val fileCache = d_2.t(app, CacheConfig(TimeUnit.DAYS.toMillis(7L), DirectoryType.EXTERNAL))

    /**
     * The wrapped repository is released in onCleared, after the subscriptions are disposed.
     */
    val repository =
        ZalvevexCache(
            ZalvevexRepository(
                app.applicationContext,
                fileCache,
                Gson()
            )
        )

    private val portraitDataLoader =
        PortraitDataLoader(
            repository
        )

    private val sourceHolder = SourceHolder(fileCache)

    /**
     * All three loaders wrap the same segmentationLoader: ASSET items use segmentationRequest,
     * REMOTE items use segmentationAndDownload, which also reads through sourceHolder and so the
     * shared file cache, and NONE items use segmentationUpdater.
     */
    val segmentationRequest = SegmentationLoaderHolder(segmentationLoader)

    val segmentationAndDownload = PortraitStateFactory(segmentationLoader, sourceHolder)
    val segmentationUpdater = SegmentationLoaderCache(segmentationLoader)

    val disposables = sx.a_2()

    val viewStateLiveData = d0_2<ImagePortraitViewState>()
    val itemSelectionEvents = d0_2<TextSegment>()
    val itemClickEvents = d0_2<PortraitItemHolder>()

    /**
     * -1 means nothing is selected; list indices start at 0, so the first selection never hits the
     * early return in selectPortraitItem.
     */
    var selectedPosition = -1
    val colorSelection = PortraitItemViewConfiguration(
        selectionState = PortraitSelectionState.Selected(
            z1.a_2.getColor(app.applicationContext, ColorRes.color_blue)
        )
    )

    /**
     * The !! throws a NullPointerException if this is read before the first list is published. The
     * new object holds the same list instance, so changes to isSelected or portraitLoadResult on
     * its items also show in the published value.
     */
    val viewState
        get() = viewStateLiveData.d()!!.run {
            ImagePortraitViewState(
                changedPosition = changedPosition,
                viewStateListPortrait = viewStateListPortrait,
                status = status
            )
        }

    init {
        val portraitDataObservable = portraitDataLoader.loadPortraitData()
            .o(cy.a_2.b)
            .k(rx.a_2.a())
        val portraitDataObserver = LambdaObserver(
            { resource ->
                viewStateLiveData.j(
                    resource.map { portraitItems ->
                        portraitItems.map { portraitDataModel ->
                            PortraitItemViewFactory().createItemViewState(portraitDataModel)
                        }
                    }
                )

                // This must run after the list is published above, because the restore callback
                // reads viewState; restored selections pass isSaved = true.
                fragmentSavedState.run {
                    restorePortraitSelectionForSavedState(
                        fragmentSavedState,
                        viewState.viewStateListPortrait
                    ) { position, portraitItemViewState ->
                        selectPortraitItem(
                            position = position,
                            portraitItemViewState = portraitItemViewState,
                            isSaved = true
                        )
                    }
                }
            },
            wx.a_2.d
        )
        portraitDataObservable.d(portraitDataObserver)
        // Adding the observer to disposables lets onCleared cancel a load that has not finished
        // yet.
        disposables.c(portraitDataObserver)
    }

    override fun onCleared() {
        // c is the composite's disposed flag
        if (disposables.c.not()) {
            // Disposal is skipped when the composite is already disposed.
            disposables.dispose()
        }

        repository.release()
    }

    fun selectPortraitItem(
        position: Int,
        portraitItemViewState: PortraitItemViewState,
        isSaved: Boolean
    ) {
        // Choosing the current item again sends no selection event and starts no new request.
        if (position == selectedPosition) {
            return
        }

        // oldPosition is -1 on the first selection and is reported as the previously selected
        // item.
        val oldPosition = selectedPosition
        selectedPosition = position

        val oldState = viewState
        // Every item is rewritten, so at most the item at selectedPosition stays selected; a
        // position outside the list leaves none selected.
        oldState.viewStateListPortrait.forEachIndexed { index, portraitItem ->
            portraitItem.isSelected = index == selectedPosition
        }

        itemSelectionEvents.j(
            TextSegment(
                viewState = oldState,
                oldSelectedItem = oldPosition,
                newSelectedItem = selectedPosition,
                isItemSelectErrorDisplayed = isSaved
            )
        )

        // Each branch casts to the view state type its origin expects, NonePortraitItemViewState
        // for NONE and ImagePortraitItemViewState otherwise; a mismatch throws ClassCastException.
        when (portraitItemViewState.portraitDataModel.origin) {
            Origin.NONE -> {
                val observable = segmentationUpdater
                    .getSegmentationData(
                        (portraitItemViewState as NonePortraitItemViewState).portraitDataModel.portrait
                    )
                    .o(cy.a_2.b)
                    .k(rx.a_2.a())
                // Each branch subscribes its result to updatePortraitItem and keeps the observer
                // in disposables, so several requests can be pending at once if the user keeps
                // switching items.
                val observer = LambdaObserver<PortraitState>(
                    {
                        updatePortraitItem(it)
                    },
                    wx.a_2.d
                )
                observable.d(observer)
                disposables.c(observer)
            }

            Origin.REMOTE -> {
                val observable = segmentationAndDownload
                    .getSegmentationAndDownloadData(
                        (portraitItemViewState as ImagePortraitItemViewState).portraitDataModel.portrait
                    )
                    .o(cy.a_2.b)
                    .k(rx.a_2.a())
                val observer = LambdaObserver<PortraitState>(
                    {
                        updatePortraitItem(it)
                    },
                    wx.a_2.d
                )
                observable.d(observer)
                disposables.c(observer)
            }

            Origin.ASSET -> {
                val observable = segmentationRequest.getSegmentationData(
                    (portraitItemViewState as ImagePortraitItemViewState).portraitDataModel.portrait
                )
                    .o(cy.a_2.b)
                    .k(rx.a_2.a())
                val observer = LambdaObserver<PortraitState>(
                    {
                        updatePortraitItem(it)
                    },
                    wx.a_2.d
                )
                observable.d(observer)
                disposables.c(observer)
            }
        }
    }

    fun updatePortraitItem(portraitState: PortraitState) {
        val oldState = viewState

        // This stays -1 when no item has the result's portraitId; if several items match, all get
        // the result and the last index is reported.
        var changedPosition = -1
        oldState.viewStateListPortrait.forEachIndexed { index, portraitItem ->
            if (portraitItem.portraitDataModel.portrait.portraitId == portraitState.item.portraitId) {
                portraitItem.portraitLoadResult = portraitState
                changedPosition = index
            }
        }

        // The copy keeps the list and status and changes only changedPosition, so observers can
        // tell which row to redraw.
        viewStateLiveData.j(
            oldState.copy(changedPosition = changedPosition)
        )

        // The click event fires only for a successful result on the item that is still selected.
        // For example, if the user selects item 2 and then item 4 before item 2's result arrives,
        // row 2 is updated but no event is sent, because selectedPosition is now 4.
        if (portraitState.isSuccess) {
            if (changedPosition == selectedPosition) {
                itemClickEvents.j(
                    PortraitItemHolder(
                        portraitItem = oldState.viewStateListPortrait[changedPosition]
                    )
                )
            }
        }
    }
}
