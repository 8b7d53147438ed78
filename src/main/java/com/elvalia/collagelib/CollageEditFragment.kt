package com.elvalia.collagelib

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.common.CollageBitmapExporter
import app.common.PresetFilterLoader
import com.elvalia.collagelib.data.CollageMediaUriData
import com.elvalia.collagelib.data.result.CollageResultData
import com.elvalia.collagelib.databinding.FragmentCollageEditBinding
import com.elvalia.imagefilterlib.PresetFilterConfig
import com.elvalia.imagesharelib.ImageShareActivity
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The collage screen: lays the picked photos into the layouts of app.mosaic with CollageView.
 * The photos (the gallery's "collage_result_data" argument, or the camera's "selected_image_path")
 * are decoded off the main thread, then the view
 * is built over them.
 */
class CollageEditFragment : Fragment() {

	lateinit var binding: FragmentCollageEditBinding

	var collageView: CollageView? = null

	// The decoded photos and one filter config per photo, kept in the same order as the frames.
	val bitmaps = ArrayList<Bitmap?>()
	val filterList = ArrayList<PresetFilterConfig>()

	// True while the next tap on a frame swaps it with the selected one.
	var swapping = false

	// The bottom panel last shown.
	var shownPanel = -1

	private var loading: Disposable? = null

	private var saving: Disposable? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentCollageEditBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The photos picked in the gallery (else the one "selected_image_path"), with their scrapbook/blur modes.
		val picked = arguments?.getParcelable<CollageResultData>("collage_result_data")
		picked?.let {
			requireArguments().putBoolean("is_scrap_book", it.isScrapBook)
			requireArguments().putBoolean("is_blur", it.isBlur)
		}
		loading = Completable.fromAction(PresetFilterLoader(this, ArrayList<CollageMediaUriData?>(picked?.mediaUriList ?: emptyList()), Ref.IntRef()))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ CollageFragmentImitateLambda2_9(this).invoke() }, { CollageFragmentImitateLambda3.invoke(it) })
		binding.layoutSave.setOnClickListener { saveCollage() }
	}

	/**
	 * Renders the collage with its stickers and texts into a file (CollageBitmapExporter) off the
	 * main thread, with the loading layer shown meanwhile.
	 */
	fun saveCollage() {
		if (collageView == null || saving?.isDisposed == false) return
		binding.loadingView.visibility = View.VISIBLE
		saving = Maybe.fromCallable(CollageBitmapExporter(this))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ onCollageSaved(it) }, { onCollageSaved(null) }, { onCollageSaved(null) })
	}

	/**
	 * Hides the loading layer; a saved file (a null path means nothing was saved) opens in the share
	 * screen and is announced to the media scanner, so gallery apps see it.
	 */
	fun onCollageSaved(savedPath: String?) {
		binding.loadingView.visibility = View.GONE
		if (savedPath != null) {
			startActivity(ImageShareActivity.createIntent(requireContext(), savedPath))
			val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
			intent.setData(Uri.fromFile(File(savedPath)))
			activity?.sendBroadcast(intent)
		}
	}

	/**
	 * Builds the collage view over the loaded photos, as wide as the screen, and joins its
	 * listeners to the swap, panel and size controls.
	 */
	fun applyCollage() {
		val photos = ArrayList(bitmaps.filterNotNull())
		if (photos.isEmpty()) return
		val metrics = resources.displayMetrics
		val view = CollageView(
			requireContext(),
			metrics.widthPixels,
			metrics.heightPixels,
			0f,
			0f,
			photos,
			null,
			null,
			null,
			isInstaResist,
			null,
			filterList,
		)
		view.parameterListSwapListener = CollageFragmentImitateLambda2_3(this)
		view.footerVisibilityListener = CollageFragmentImitateLambda2_4(this)
		view.seekbarSizeMaxListener = CollageFragmentImitateLambda2_6(this)
		collageView = view
		binding.collageViewContainer.addView(view)
	}

	fun updateSwapState(isEnabled: Boolean) {
		swapping = isEnabled
	}

	fun showPanel(index: Int) {
		shownPanel = index
	}

	override fun onDestroyView() {
		loading?.dispose()
		saving?.dispose()
		super.onDestroyView()
	}

	companion object {
		// Free layout (one frame per photo, moved, scaled and turned by hand) instead of the grid.
		@JvmField
		var editorMode = false

		// Aspect ratio of the collage, width to height.
		@JvmField
		var sizeRatioWidth = 1f

		@JvmField
		var sizeRatioHeight = 1f

		@JvmField
		var blurRadius = 0

		// Photos must cover their frames.
		@JvmField
		var lockScale = true

		// Modes from the arguments "is_scrap_book" and "is_blur", set by PresetFilterLoader.
		@JvmField
		var isScrapBook = false

		@JvmField
		var isInstaResist = false
	}
}
