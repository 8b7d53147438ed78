/*
 * Loads a texture catalogue on an IO thread and turns it into a list of selectable item states. It
 * keeps that list, the current selection and each item's load result in LiveData for the UI. The
 * init block subscribes once to the catalogue; each emission rebuilds the list and, on success,
 * reselects the texture id held in the saved state. selectTexture flags one position, then passes
 * the item by origin to one of three loaders, whose results return on the main thread into
 * applyLoadedTexture. selectedPosition is the shared state: it decides which item is flagged and
 * whether a finished load is published as the selected item.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture

import android.app.Application
import androidschedulers.AndroidSchedulers
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.filebox.core.FileBox
import com.elvalia.imagefitlib.ImageFitFragmentSavedState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.AssetTextureLoader
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.NoneTextureLoader
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.RemoteTextureLoader
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.TextureLoadResult
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureDataLoader
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Origin
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataWrapper
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureItemViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.NoneTextureItemViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewConfiguration
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureSelectionItem
import com.elvalia.japperlib.core.Zalvevex
import disposal.disposeAll
import disposables.CompositeDisposable
import app.filecache.CacheFactory
import app.result2.Resource
import schedulers.Schedulers
import textureevents.TextureItemChangedEvent
import texture.files.TextureFileLoader

class ImageTextureViewModel(
    app: Application,
    private val savedState: ImageFitFragmentSavedState
) : AndroidViewModel(app) {

    /**
     * Two caches on the same application: fileBox backs the texture file loader behind the remote
     * loader and is destroyed in onCleared, while cacheFileBox is handed to the Zalvevex builder
     * used by the catalogue loader.
     */
    val fileBox: FileBox = CacheFactory.createWeeklyCache(app)
    val cacheFileBox: FileBox = CacheFactory.createDailyCache(app)

    val zalvevex = Zalvevex.Builder(app).setFileBox(cacheFileBox).build()
    val textureDataLoader = TextureDataLoader(zalvevex)
    val textureRepository = TextureFileLoader(fileBox)

    private val assetTextureLoader = AssetTextureLoader()
    private val remoteTextureLoader = RemoteTextureLoader(textureRepository)
    private val noneTextureLoader = NoneTextureLoader()

    /**
     * Collects every subscription made in this class so onCleared can dispose them together.
     */
    private val disposables = CompositeDisposable()

    private val viewStateLiveData = MutableLiveData<TextureSelectionModel>()
    private val textureDataLiveData = MutableLiveData<TextureCategoryViewState>()

    private val selectionChangeLiveData = MutableLiveData<TextureItemChangedEvent>()

    private val selectedItemLiveData = MutableLiveData<TextureModel>()

    /**
     * -1 means nothing is selected; clearSelection and selecting an empty item both set it back to
     * -1.
     */
    private var selectedPosition: Int = -1
    /**
     * One configuration instance shared by every item that buildViewState creates.
     */
    private var selectionState = TextureItemViewConfiguration()


    /**
     * Runs once per instance, so the catalogue is requested as soon as the ViewModel is created;
     * every emission replaces the whole list, and when the data is null the category state falls
     * back to an empty wrapper.
     */
    init {
        val textureListObservable = textureDataLoader
            .loadTextureData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(
            textureListObservable.subscribe { resource ->
                viewStateLiveData.value = buildViewState(resource)

                textureDataLiveData.value = TextureCategoryViewState(
                    resource.data ?: TextureDataWrapper.empty()
                )

                // restoreSelection reads the list through getViewState, so it depends on
                // viewStateLiveData having been set just above.
                if (resource.isSuccess) {
                    restoreSelection(savedState)
                }
            }
        )
    }

    /**
     * Attaches the result to every item with a matching texture id and republishes the list with
     * changedPosition set to the last match, or -1 if none matched; a result for the texture at
     * index 3 gives changedPosition 3. The items are changed in place because getViewState's copy
     * is shallow and shares them with the published state.
     */
    private fun applyLoadedTexture(loadResult: TextureLoadResult) {
        val currentViewState = getViewState()
        var changedPosition = -1

        currentViewState.viewStateListTexture.forEachIndexed { index, textureSelectionItem ->
            if (textureSelectionItem.model.texture.textureId == loadResult.texture.textureId) {
                textureSelectionItem.loader = loadResult
                changedPosition = index
            }
        }

        viewStateLiveData.value =
            TextureSelectionModel(
                changedPosition,
                currentViewState.viewStateListTexture,
                currentViewState.status
            )

        // Only a completed load for the still-selected position is published; a result that
        // arrives after the user moved elsewhere updates that row's loader but not
        // selectedItemLiveData.
        if (loadResult.isCompleted) {
            if (changedPosition != -1 && changedPosition == selectedPosition) {
                selectedItemLiveData.value =
                    TextureModel(selectedPosition, currentViewState.viewStateListTexture[changedPosition])
            }
        }
    }

    fun clearSelection() {
        setSelectedPosition(-1)
    }

    /**
     * Selecting the current position again is ignored, so no second load starts; the position is
     * stored before loading so applyLoadedTexture compares the result with the new selection.
     */
    fun selectTexture(textureModel: TextureModel) {
        if (textureModel.isEmptyItem()) {
            clearSelection()
            return
        }

        if (textureModel.position == selectedPosition) {
            return
        }

        setSelectedPosition(textureModel.position)

        // The casts expect NONE items to be NoneTextureItemViewState and ASSET or REMOTE items to
        // be ImageTextureItemViewState; any other origin changes only the selection.
        when (textureModel.textureItem.origin) {
            Origin.NONE -> loadNoneTexture(textureModel.textureItem as NoneTextureItemViewState)
            Origin.ASSET -> loadAssetTexture(textureModel.textureItem as ImageTextureItemViewState)
            Origin.REMOTE -> loadRemoteTexture(textureModel.textureItem as ImageTextureItemViewState)
            else -> {
            }
        }
    }

    /**
     * Each of the three load methods runs its loader on the IO scheduler and passes every emitted
     * result to applyLoadedTexture on the main thread; they differ only in the loader used.
     */
    fun loadAssetTexture(
        viewState: ImageTextureItemViewState
    ) {
        val textureObservable = assetTextureLoader
            .loadTexture(viewState.model.texture)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(
            textureObservable.subscribe { textureResponse ->
                applyLoadedTexture(textureResponse)
            }
        )
    }

    fun loadNoneTexture(
        viewState: NoneTextureItemViewState
    ) {
        val textureObservable = noneTextureLoader
            .loadTexture(viewState.model.texture)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(
            textureObservable.subscribe { textureResponse ->
                applyLoadedTexture(textureResponse)
            }
        )
    }

    /**
     * The remote loader reads through textureRepository, which is backed by fileBox.
     */
    fun loadRemoteTexture(
        viewState: ImageTextureItemViewState
    ) {
        val textureObservable = remoteTextureLoader
            .loadTexture(viewState.model.texture)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(
            textureObservable.subscribe { textureResponse ->
                applyLoadedTexture(textureResponse)
            }
        )
    }

    /**
     * Flags only the item at position as selected, so none when it is -1 or out of range, and
     * emits the old and new positions so the UI can redraw both rows; moving from 2 to 5 emits 2
     * and 5. getViewState throws until the first catalogue emission has arrived.
     */
    private fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position

        val currentViewState = getViewState()
        currentViewState.viewStateListTexture.forEachIndexed { index, textureSelectionItem ->
            textureSelectionItem.selected = index == position
        }

        selectionChangeLiveData.value =
            TextureItemChangedEvent(
                currentViewState,
                oldPosition,
                selectedPosition
            )
    }

    /**
     * Wraps each texture as an ImageTextureItemViewState with no loader, then reapplies
     * selectedPosition by index, so after a reload the same index stays flagged; null data yields
     * an empty list.
     */
    private fun buildViewState(resource: Resource<out TextureDataWrapper?>): TextureSelectionModel {
        val viewStateList = ArrayList<TextureSelectionItem>()
        resource.data?.textureDataModelList?.forEach { textureData ->
            viewStateList.add(
                ImageTextureItemViewState(
                    textureData,
                    null,
                    false,
                    selectionState
                )
            )
        }

        viewStateList.forEachIndexed { index, textureSelectionItem ->
            textureSelectionItem.selected = index == selectedPosition
        }

        return TextureSelectionModel(
            changedPosition = -1,
            viewStateListTexture = viewStateList,
            status = resource.status
        )
    }

    /**
     * The data class copy is shallow: the list and its items are the objects held in the LiveData,
     * and the !! throws if no catalogue has been published yet.
     */
    private fun getViewState() = viewStateLiveData.value!!.copy()

    /**
     * Subscriptions are disposed before the file cache and Zalvevex cache are cleared.
     */
    override fun onCleared() {
        disposables.disposeAll()
        fileBox.destroy()
        zalvevex.clearCache()
        super.onCleared()
    }

    /**
     * Finds the saved texture id in the current list and selects it through selectTexture, which
     * also starts its load; a null id or no match leaves the selection as it is.
     */
    private fun restoreSelection(savedState: ImageFitFragmentSavedState) {
        if (savedState.backgroundState.selectedTextureId == null) {
            return
        }

        val currentViewState = getViewState()
        val position = currentViewState.viewStateListTexture.indexOfFirst { item ->
            item.model.texture.textureId == savedState.backgroundState.selectedTextureId
        }

        val textureSelectionItem = currentViewState.viewStateListTexture.getOrNull(position)
        if (position != -1 && textureSelectionItem != null) {
            selectTexture(TextureModel(position, textureSelectionItem))
        }
    }

    /**
     * The four getters expose the mutable fields above as read-only LiveData.
     */
    fun getSelectionChangeLiveData(): LiveData<TextureItemChangedEvent> = selectionChangeLiveData

    fun getSelectedItemLiveData(): LiveData<TextureModel> = selectedItemLiveData

    fun getTextureDataLiveData(): LiveData<TextureCategoryViewState> = textureDataLiveData

    fun getViewStateLiveData(): LiveData<TextureSelectionModel> = viewStateLiveData

}
