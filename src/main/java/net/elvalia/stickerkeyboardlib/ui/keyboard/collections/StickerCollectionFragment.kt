package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.sticker.collection.SelectedStickerData
import app.sticker3.CollectionNotDownloadedItem
import com.elvalia.stickerlibdata.data.Sticker
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerSelectionListener
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments
import ui.binding.DorvoNiaBindingImpl

/**
 * One page of the sticker keyboard: the collections of a category (its arguments), as headers and
 * sticker cells in a grid of the arguments' span count. A picked sticker goes to the keyboard (the
 * parent fragment, a [StickerSelectionListener]); a collection not downloaded yet is downloaded
 * from its row.
 */
class StickerCollectionFragment : Fragment(), StickerCollectionAdapter.Listener {

    companion object {

        private const val KEY_COLLECTIONS_ARGUMENTS = "KEY_COLLECTIONS_ARGUMENTS"

        fun newInstance(arguments: CollectionFragmentArguments): StickerCollectionFragment {
            val fragment = StickerCollectionFragment()
            fragment.arguments = Bundle().apply { putParcelable(KEY_COLLECTIONS_ARGUMENTS, arguments) }
            return fragment
        }
    }

    private lateinit var viewModel: StickerCollectionViewModel
    private lateinit var binding: DorvoNiaBindingImpl
    private val adapter = StickerCollectionAdapter()

    private val collectionArguments: CollectionFragmentArguments
        get() = requireArguments().getParcelable(KEY_COLLECTIONS_ARGUMENTS)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[StickerCollectionViewModel::class.java]
        if (viewModel.arguments == null) {
            viewModel.setArguments2(collectionArguments)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sticker_collection, container, false)

        val spanCount = collectionArguments.spanCount
        val layoutManager = GridLayoutManager(context, spanCount)
        // Sticker cells take one column; headers and status rows take the whole row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItems()[position] is Sticker) 1 else spanCount
            }
        }
        adapter.setListener(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.dorvoNiaTabView.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getCollections().observe(viewLifecycleOwner) { viewState ->
            adapter.setImagePreviewSize(viewState.stickerPreviewSize)
            adapter.setStickerList(viewState.buildItems(requireContext()))
        }
    }

    override fun onStickerClick(sticker: Sticker) {
        val selectedStickerData = SelectedStickerData(
            viewModel.getCollectionId(),
            viewModel.findCollectionIdOfSticker(sticker),
            sticker
        )
        (parentFragment as? StickerSelectionListener)?.onStickerApplied(selectedStickerData)
    }

    override fun onNotDownloadedClick(item: CollectionNotDownloadedItem) {
        viewModel.downloadCollection(item)
    }
}
