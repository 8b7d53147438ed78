/*
 * Holds the state of a texture picker. It loads the texture catalogue once, exposes items and
 * categories through LiveData, tracks the selected index and loads each chosen texture. The init
 * subscription fills textureViewStateLiveData, which every later method reads through
 * snapShotTextureViewState, so selection and results need that first emission. A selection runs
 * through onTextureSelected, setSelectedPosition and the loader for the item's origin, then
 * applyTextureResult on the main thread. That method updates the matching item and, if the item is
 * downloaded and still selected, posts a TextureItemEvent. Rx subscriptions collect in one
 * CompositeDisposable, which is passed on in onCleared.
 */
package app.texture

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.config.AssetTextureLoader
import app.config.RemoteTextureLoader
import app.config.NoneTextureLoader
import app.config.TextureItemState
import app.vellevo.Zalvevex as ZalvevexCache
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.imagefitlib.ImageFitFragmentSavedState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureDataLoader
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Origin
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataWrapper
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewConfiguration
import com.elvalia.japperlib.data.Status
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileCacheFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.zalvevex.ZalvevexRepository as ZalvevexDataSource
import java.util.concurrent.TimeUnit
import selection.SelectionState
import texture.selection.items.ImageTextureItemViewState
import texture.selection.items.NoneTextureItemViewState

class TextureViewModel(app: Application, val savedState: ImageFitFragmentSavedState) :
    AndroidViewModel(app) {

    val textureDataSource: ZalvevexCache
    val assetTextureLoader: AssetTextureLoader
    val remoteTextureLoader: RemoteTextureLoader
    val noneTextureLoader: NoneTextureLoader
    val disposables = CompositeDisposable()

    val textureViewStateLiveData = MutableLiveData<ImageTextureViewState>()
    val categoryViewStateLiveData = MutableLiveData<ImageTextureCategoryViewState>()

    val selectionLiveData = MutableLiveData<SelectionState>()

    val itemEventLiveData = MutableLiveData<TextureItemEvent>()

    /**
     * Index of the selected item in the texture list, or -1 when none is selected.
     */
    @JvmField
    var selectedPosition = -1

    /**
     * One configuration object shared by every item built from the loaded data.
     */
    val selectionState = TextureItemViewConfiguration()

    init {

        // Configured with seven days in milliseconds (604800000) and DirectoryType.EXTERNAL.
        val fileCache = FileCacheFactory.create(
            app,
            FileBoxConfig(TimeUnit.DAYS.toMillis(7L), DirectoryType.EXTERNAL)
        )

        val zalvevexCacheDataSource = ZalvevexDataSource(
            app.applicationContext,
            fileCache, Gson()
        )

        textureDataSource = ZalvevexCache(zalvevexCacheDataSource)

        val remoteDataLoader = TextureDataLoader(textureDataSource)

        assetTextureLoader = AssetTextureLoader()
        noneTextureLoader = NoneTextureLoader()

        remoteTextureLoader =
            RemoteTextureLoader(
                fileCache
            )

        val disposable = remoteDataLoader.loadTextureData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Each emission starts with changedPosition -1 and the answer's status. Later
                // methods use !! on this value, so they require it to be set first.
                textureViewStateLiveData.value = ImageTextureViewState(
                    -1,
                    it.data?.textureDataModelList?.map { textureData ->
                        ImageTextureItemViewState(textureData, null, false, selectionState)
                    } ?: emptyList(),
                    it.status
                )
                // The categories of the same answer become the panel's tabs (missing data: none).
                categoryViewStateLiveData.value = ImageTextureCategoryViewState(it.data ?: TextureDataWrapper.empty())
            }

        disposables.add(disposable)
    }

    public override fun onCleared() {
        androidx.compose.ui.graphics.k0_2.g(disposables)
        textureDataSource.release()
    }

    fun applyTextureResult(textureItemState: TextureItemState) {
        val textureCategoryViewState = snapShotTextureViewState()

        val list = textureCategoryViewState.viewStateListTexture

        // Every item whose texture id matches gets the result. If several match, changedPos ends
        // at the last one, and if none match it stays -1.
        var changedPos = -1
        list.forEachIndexed { index, imageTextureItemViewState ->

            if (imageTextureItemViewState.textureDataModel.texture.textureId == textureItemState.textureItem.textureId) {
                // These items are the same objects held in the LiveData value, because copy() is
                // shallow, so this change is visible before the new value is posted.
                imageTextureItemViewState.textureLoadResult = textureItemState
                changedPos = index
            }
        }

        textureViewStateLiveData.value = ImageTextureViewState(changedPos, list, textureCategoryViewState.status)

        //if the result is downloaded and the item is already selected, send event.
        if (textureItemState.isDownloaded) {
            // Example: with selectedPosition 3, a downloaded result for index 3 posts
            // TextureItemEvent(3, list[3]). A load that finishes after the user picked another
            // index updates its item but posts no event.
            if (changedPos != -1 && changedPos == selectedPosition) {
                itemEventLiveData.value = TextureItemEvent(selectedPosition, list[changedPos])
            }
        }
    }

    fun snapShotTextureViewState(): ImageTextureViewState {
        val value = textureViewStateLiveData.value

        // Data class copy is shallow: the returned state shares the list and item objects with the
        // current value.
        return value!!.copy()
    }


    fun onTextureSelected(textureModel: TextureItemEvent) {

        val textureItemViewState = textureModel.textureItemViewState

        // An empty data model clears the selection and starts no load.
        if (textureItemViewState.textureDataModel.isEmpty()) {
            setSelectedPosition(-1)
            return
        }

        // Picking the already selected index again does nothing, so no second load starts.
        if (textureModel.position == selectedPosition) {
            return
        }

        setSelectedPosition(textureModel.position)

        // Each branch casts to the item type its origin must carry, and a mismatch throws
        // ClassCastException. All three send the loader's results to applyTextureResult on the
        // main thread.
        when (textureItemViewState.textureDataModel.origin) {

            Origin.REMOTE -> {

                val imageTextureItemViewState = textureItemViewState as ImageTextureItemViewState

                val remotePrevious = remoteTextureLoader
                    .load(imageTextureItemViewState.textureDataModel.texture)

                val disposable = remotePrevious.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        applyTextureResult(it)
                    }
                // Earlier loads keep running alongside this one; each subscription is kept in
                // disposables.
                disposables.add(disposable)
            }

            Origin.NONE -> {
                val noneTextureItemViewState = textureItemViewState as NoneTextureItemViewState

                val nonePrevious = noneTextureLoader
                    .load(noneTextureItemViewState.textureDataModel.texture)

                val disposable = nonePrevious.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        applyTextureResult(it)
                    }
                disposables.add(disposable)
            }

            Origin.ASSET -> {
                val imageTextureItemViewState = textureItemViewState as ImageTextureItemViewState

                val previousAsset =
                    assetTextureLoader.load(imageTextureItemViewState.textureDataModel.texture)
                val disposable = previousAsset.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        applyTextureResult(it)
                    }

                disposables.add(disposable)
            }
        }
    }

    fun setSelectedPosition(position: Int) {
        // The old index is saved before the field changes, so SelectionState carries both.
        val prevPosition = selectedPosition
        selectedPosition = position
        var viewState = snapShotTextureViewState()
        // Flags are set on the shared item objects, so only the item at position ends up selected;
        // -1 clears them all.
        viewState.viewStateListTexture.forEachIndexed { index, item ->
            item.isSelected = index == position
        }
        val value = SelectionState(viewState, prevPosition, selectedPosition)
        selectionLiveData.value = value
    }
}
