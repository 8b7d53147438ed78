/*
 * Shows the sticker collections of one category in a grid and reports a picked sticker to the
 * parent fragment. onCreateView inflates the layout, wires the adapter, sets the grid and the
 * click listener, and, for display type "1", adds a strip of jump tabs. onActivityCreated obtains
 * the view model and calls setUpState, which subscribes to the repository's collection flow. For
 * each emission setUpState turns every collection state into adapter rows and posts them to
 * stateLiveData. An observer then copies those rows into the adapter. Both lifecycle methods read
 * the same parcelable under "KEY_COLLECTIONS_ARGUMENTS".
 */
package app.sticker.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sticker.dialog.LoadingDialog
import app.sticker3.CollectionNotDownloadedItem
import com.elvalia.stickerlibdata.data.Sticker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionDownloadingItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFetchingItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerSelectionListener
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize as ThumbnailType
import app.ui.scroll.FastSelectionScrollListener
import selection.FastSelectionItem
import ui.binding.StickerCollectionBinding

class CollectionFragment : Fragment(), com.telriro.ads.fullscreen.interstitial.l_2 {

    /**
     * Created in onActivityCreated, only when the fragment has an activity.
     */
    private var progressDialog: LoadingDialog? = null

    private lateinit var viewModel: CollectionViewModel
    /**
     * A property of the fragment, so it outlives each view and keeps its rows until the next state
     * arrives.
     */
    private val adapter = CollectionAdapter()
    lateinit var binding: StickerCollectionBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The !! throws if the fragment was created without these arguments.
        val args = requireArguments().getParcelable<CollectionFragmentArguments>(
            "KEY_COLLECTIONS_ARGUMENTS"
        )!!

        // Scoped to this fragment, so the same instance, with its retained state and disposables,
        // comes back when the fragment is recreated.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(
                requireActivity().application
            )
        )[CollectionViewModel::class.java]

        // Subscribes once per activity creation; earlier subscriptions held by the retained view
        // model are cleared first, and the new one is added to the view model's disposables.
        viewModel.disposables.clear()
        // Must come after the clear; otherwise the subscription just made would be disposed at
        // once.
        setUpState(viewModel, args)

        // Bound to the view lifecycle, so it stops when the view is destroyed. LiveData redelivers
        // the last value, so a rebuilt view gets its rows immediately. Each state replaces the
        // whole list.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            adapter.items.clear()
            adapter.items.addAll(state.items)
            adapter.notifyDataSetChanged()
        }

        activity?.run {
            progressDialog = LoadingDialog(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Must run before any use of binding, which is lateinit.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_sticker_collection,
            container,
            false
        )

        binding.recyclerView.adapter = adapter

        val args = requireArguments().getParcelable<CollectionFragmentArguments>(
            "KEY_COLLECTIONS_ARGUMENTS"
        )!!

        // With spanCount 4, stickers fill four per row.
        val gridLayoutManager = GridLayoutManager(context, args.spanCount)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // A sticker takes one column; every other row type (header, status row) takes all
            // spanCount columns and so sits on its own line.
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == CollectionAdapter.COLLECTION_STICKER_ITEM) {
                    1
                } else {
                    args.spanCount
                }
            }
        }

        binding.recyclerView.layoutManager = gridLayoutManager

        adapter.clickListener = object : ItemClickListener {
            override fun onStickerPackClicked(
                sticker: Sticker,
                thumbnailType: ThumbnailType,
                viewAdsItem: RecyclerView.ViewHolder?
            ) {
                // The sticker goes to the keyboard (the parent fragment) with its category and the
                // collection whose header stands above it.
                val index = adapter.items.indexOf(sticker)
                // Example: for items [Header A, s1, s2, Header B, s3], clicking s3 (index 4)
                // searches indices 0..3 and picks Header B. A sticker not in the list gives index
                // -1, then an empty sublist, no header and collectionId -1. For a duplicate
                // sticker, indexOf finds its first occurrence.
                val header = adapter.items.subList(0, maxOf(index, 0)).filterIsInstance<CollectionHeader>().lastOrNull()
                (parentFragment as? StickerSelectionListener)?.onStickerApplied(
                    SelectedStickerData(args.categoryId, header?.collectionId ?: -1, sticker)
                )
            }

            override fun onDownloadingClicked(notDownloadedStickerPack: CollectionNotDownloadedItem) {
                // Nothing in the adapter changes here; rows are replaced only when setUpState's
                // subscription posts a new list.
                viewModel.repository.downloadCollection(notDownloadedStickerPack)
            }

            override fun onDownloadCollectionClicked(collection: Collection) {
            }
        }

        // Compared as a string; any value other than "1" hides the tab strip.
        if (args.displayType == "1") {
            val size_fast_selection_tab = resources.getDimension(R.dimen.size_fast_selection_tab)
            // Top padding equal to the strip's height, together with clipToPadding false, lets the
            // first rows start below the strip yet scroll underneath it.
            binding.recyclerView.setPadding(0, size_fast_selection_tab.toInt(), 0, 0)
            binding.recyclerView.clipToPadding = false
            // Eight tabs in this order. Tab position, not its icon, decides the target row, and a
            // position beyond the number of non-sticker rows does nothing because of getOrNull.
            val simpleSelectionItems = java.util.ArrayList<FastSelectionItem>()
            simpleSelectionItems.add(FastSelectionItem(R.drawable.ic_fast_tab_emoji_24px))
            simpleSelectionItems.add(FastSelectionItem(R.drawable.ic_fast_tab_animal_24px))
            simpleSelectionItems.add(FastSelectionItem(R.drawable.ic_fast_tab_food_24px))
            simpleSelectionItems.add(FastSelectionItem(R.drawable.ic_fast_tab_activity_24px))
            simpleSelectionItems.add(FastSelectionItem(R.drawable.ic_fast_tab_travel_24px))
            simpleSelectionItems.add(FastSelectionItem(R.drawable.ic_fast_tab_object_24px))
            simpleSelectionItems.add(FastSelectionItem(R.drawable.ic_fast_tab_symbol_24px))
            simpleSelectionItems.add(FastSelectionItem(R.drawable.ic_fast_tab_flag_24px))
            binding.viewFastTabSelection.setSelectionItemList(simpleSelectionItems)
            // Tab n stands for the n-th collection: its first row (every row that is not a sticker
            // starts a collection) is scrolled to the top with no offset.
            binding.viewFastTabSelection.setOnSelectionListener { selectedPosition: Int ->
                adapter.items.indices.filter { adapter.items[it] !is Sticker }.getOrNull(selectedPosition)?.let {
                    (binding.recyclerView.layoutManager as GridLayoutManager?)
                        ?.scrollToPositionWithOffset(it, 0)
                }
            }
            // Receives the strip and the same height used for the top padding.
            binding.recyclerView.addOnScrollListener(
                FastSelectionScrollListener(
                    binding.viewFastTabSelection,
                    resources.getDimension(R.dimen.size_fast_selection_tab)
                )
            )
        } else {
            // In this branch there is no padding and no tab listener.
            binding.viewFastTabSelection.visibility = View.GONE
        }

        return binding.root
    }

    /**
     * Work runs on the io scheduler, while results are delivered on the main thread, where setting
     * LiveData.value is allowed. An AppResult.Error or an error callback leaves the current list
     * unchanged.
     */
    private fun setUpState(
        viewModel: CollectionViewModel,
        args: CollectionFragmentArguments
    ) {

        val disposable = viewModel.repository
            .collectionRepository
            .collectionFlow(
                args.collectionMetadataList
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ collections ->
                when (collections) {
                    is AppResult.Success -> {

                        // A fresh list for each emission, so rows from an earlier emission never
                        // carry over.
                        val items = java.util.ArrayList<Any>()

                        collections.data.map { collection ->
                            when (collection) {
                                is FetchingCollection -> {
                                    items.add(CollectionFetchingItem(collection.collection))
                                }

                                is DownloadingCollection -> {
                                    // A downloading collection shows as a progress row only when
                                    // isFree(); otherwise it shows as a not-downloaded row.
                                    if (collection.isFree()) {
                                        items.add(
                                            CollectionDownloadingItem(collection.collection)
                                        )
                                    } else {
                                        items.add(
                                            CollectionNotDownloadedItem(collection.collectionEntity)
                                        )
                                    }
                                }

                                is NotDownloadedCollection -> {
                                    items.add(
                                        CollectionNotDownloadedItem(collection.collectionEntity)
                                    )
                                }

                                is DownloadedCollection -> {
                                    // A downloaded collection becomes a header followed by its
                                    // stickers in order, so one with 3 stickers adds 4 rows.
                                    items.add(CollectionHeader(collection.collection))
                                    collection.collection.stickerList.map { sticker ->
                                        items.add(
                                            sticker
                                        )
                                    }
                                }

                                is Empty -> {
                                }

                                // Empty and error states add no row, so that collection does not
                                // appear in the list.
                                ErrorCollection -> {
                                }
                            }
                        }

                        // Reaches the adapter through the observer registered in
                        // onActivityCreated.
                        viewModel.stateLiveData.value = ResultConsumer(items)

                    }
                    is AppResult.Error -> {
                    }
                }
            }, {
            })

        // Kept by the view model and cleared at the start of the next onActivityCreated.
        viewModel.disposables.add(disposable)
    }

    /**
     * Implemented in onCreateView and passed through the adapter to the item holders.
     */
    interface ItemClickListener {
        fun onStickerPackClicked(
            sticker: Sticker,
            thumbnailType: ThumbnailType,
            viewAdsItem: RecyclerView.ViewHolder?
        )

        fun onDownloadingClicked(notDownloadedStickerPack: CollectionNotDownloadedItem)
        fun onDownloadCollectionClicked(collection: Collection)
    }
}
