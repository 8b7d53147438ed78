/*
 * Runs the collage editor in two asynchronous stages: reloadImages decodes the photos on the io
 * scheduler into bitmaps and filterList, then applyCollage builds the CollageView once the screen
 * has been laid out. Bottom controls call the view directly or switch flipper panels through
 * selectTab, and the per-frame tools read the selected frame index from the view. Saving is a
 * second Rx job. Both jobs are held in fields so resetCollage can stop them, and the shared
 * collage settings live in companion fields that outlive any one fragment.
 */
package com.elvalia.collagelib

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.compose.foundation.ActionDispatcher
import androidx.compose.foundation.pager.DispatchingLambda
import androidx.compose.foundation.pager.s0_2
import androidx.compose.foundation.text.MultiCaseFunction
import androidx.core.view.doOnNextLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CallbackAdapter
import app.callback.DispatchAction
import app.common.CollageAdapter
import app.common.CollageBitmapExporter
import app.common.FilterCheckListener
import app.common.IntegerIds
import app.common.PresetFilterLoader
import app.icons.VectorIcon
import app.mosaic.LayoutFactory
import collage.ui.CollageEditBinding
import com.elvalia.collagelib.data.CollageMediaUriData
import com.elvalia.collagelib.data.result.CollageResultData
import com.elvalia.imagefilterlib.PresetFilterConfig
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * The collage screen (in no file; written from its callers). It joins the program's collage
 * files: the photos are loaded by PresetFilterLoader (reloadImages) and laid out by CollageView,
 * whose listeners are the collage lambdas; the layout picker is CollageAdapter; filter and crop of
 * the selected photo are the callbacks the activity hands in (FilterFragmentLauncher,
 * ImageFilterAction); save is MultiCaseFunction's collage case (applyChanges), whose result
 * ActionDispatcher handles (a failure, s0_2).
 */
class CollageEditFragment : Fragment() {

	/**
	 * lateinit, set in onCreateView, so reading it before then throws.
	 */
	lateinit var binding: CollageEditBinding

	/**
	 * Null until applyCollage builds the view and again after resetCollage; callers go through ?.
	 * or return early.
	 */
	@JvmField
	var collageView: CollageView? = null

	// The decoded photos and one filter config per photo, kept in the same order as the frames.
	val bitmaps = ArrayList<Bitmap?>()
	val filterList = ArrayList<PresetFilterConfig>()

	// True while the next tap on a frame swaps it with the selected one.
	var swapping = false

	// The layout picker, set once the photos are laid out.
	var adapter: CollageAdapter? = null

	// The pattern picked for the background; no panel of the screen picks one yet.
	var patternInfo: PatternInfo? = null

	// Set by the activity: crop (a bitmap), filter (a bitmap and its filter config), eraser.
	var imageFilterCallback: ((Any?) -> Any?)? = null
	/**
	 * Null until the activity sets them, and a tap then does nothing.
	 */
	var filterLauncherCallback: ((Bitmap, PresetFilterConfig) -> Unit)? = null
	var dripCallback: ((Any?, Any?) -> Any)? = null

	/**
	 * Held so resetCollage can stop a load that is still running.
	 */
	private var loading: Disposable? = null

	private var saving: Disposable? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_collage, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The photos picked in the gallery (else the one "selected_image_path"), with their scrapbook/blur modes.
		arguments?.getParcelable<CollageResultData>("collage_result_data")?.let {
			// The two flags are copied into the arguments bundle, the place the companion's modes
			// are read from.
			requireArguments().putBoolean("is_scrap_book", it.isScrapBook)
			requireArguments().putBoolean("is_blur", it.isBlur)
		}
		CollageFragmentImitateLambda2_5(this).invoke()
		binding.layoutSave.setOnClickListener { MultiCaseFunction(this, 6).invoke() }
		// Tabs 0, 3 and 6 are layouts, ratio and border in selectTab's numbering.
		binding.buttonCollageLayout.setOnClickListener { selectTab(0) }
		binding.buttonCollageSpace.setOnClickListener { CollageFragmentImitateLambda2_8(this).invoke() }
		binding.buttonCollageRatio.setOnClickListener { selectTab(3) }
		binding.buttonCollageBorder.setOnClickListener { selectTab(6) }
		binding.buttonCollageScreenMode.setOnClickListener { collageView?.toggleSizeMode(binding.seekBar) }
		binding.recyclerViewAspectRatio.setItemSelectedListener { DispatchAction(this, 15).invoke(it) }
		binding.seekbarCollageBorderShadow.setOnCheckedChangeListener(FilterCheckListener(this))
		binding.seekBar.setOnSeekBarChangeListener(SeekBarListener {
			// The second argument is true only when the bar sits exactly on the default size from
			// resources, for example after being dragged back to it.
			collageView?.setCollageSizeForCurrentCollageIndex(it, it == resources.getInteger(IntegerIds.default_ssize_value))
		})
		binding.seekbarPadding.setOnSeekBarChangeListener(SeekBarListener { collageView?.setPathPadding(it) })
		// Corner radius takes a float, and the bar's int progress is converted as it is.
		binding.seekbarRound.setOnSeekBarChangeListener(SeekBarListener { collageView?.setCornerRadius2(it.toFloat()) })
		binding.seekbarCollageBorder.setOnSeekBarChangeListener(SeekBarListener {
			// The border width is a static on VectorIcon, so it applies to everything drawn with
			// it; invalidate redraws this collage with the new width.
			VectorIcon.strokeWidth = it.toFloat()
			collageView?.invalidate()
		})
		binding.buttonCollageAdj.setOnClickListener {
			// Sets the view's pick flag and shows its hint; updateCollage clears both.
			collageView?.selectImageForAdj = true
			binding.selectImageFilter.visibility = View.VISIBLE
		}
		binding.buttonCollageContextFilter.setOnClickListener { openFilter() }
		// With no frame selected, selectedBitmap is null and the tap does nothing.
		binding.buttonCollageContextCrop.setOnClickListener { selectedBitmap()?.let { imageFilterCallback?.invoke(it) } }
		binding.buttonCollageBgEraser.setOnClickListener {
			val picked = arguments?.getParcelable<CollageResultData>("collage_result_data")
			// Passes every picked uri (an empty list when none came in) and the single path, which
			// may be null.
			dripCallback?.invoke(picked?.mediaUriList?.map { it.uri } ?: emptyList<Uri>(), arguments?.getString("selected_image_path"))
		}
		binding.buttonCollageContextSwap.setOnClickListener {
			// Sets both the fragment's and the view's swap flags and shows the hint; updateCollage
			// clears all three.
			updateSwapState(isEnabled = true)
			collageView?.swapMode = true
			binding.swapView.visibility = View.VISIBLE
		}
	}

	/** Loads the picked photos off the main thread, then lays them out (CollageFragmentImitateLambda2_9). */
	fun reloadImages() {
		val picked = arguments?.getParcelable<CollageResultData>("collage_result_data")
		// The loader gets its own copy of the uri list and a fresh counter. observeOn main is
		// needed because the next step creates and adds views.
		loading = Completable.fromAction(PresetFilterLoader(this, ArrayList<CollageMediaUriData?>(picked?.mediaUriList ?: emptyList()), Ref.IntRef()))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ CollageFragmentImitateLambda2_9(this).invoke() }, { CollageFragmentImitateLambda3.invoke(it) })
	}

	/**
	 * Builds the collage view over the loaded photos, as wide as the screen, under the screen's
	 * other views with the collage between its top bar and bottom panels, joins its listeners to
	 * the collage lambdas and fills the layout picker with the layouts for this many photos.
	 */
	fun applyCollage() {
		// Null entries are dropped, so the frame count is the number of photos that loaded; with
		// none at all the screen gets no collage.
		val photos = ArrayList(bitmaps.filterNotNull())
		if (photos.isEmpty()) return
		// The offsets below come from the laid-out screen; photos loaded before its first layout wait for it.
		if (binding.container.height == 0) return binding.container.doOnNextLayout { applyCollage() }
		// The collage area is the screen's spaceSensitiveArea, between the top bar and the bottom
		// panels: the view's height counts from under the top bar, less the panels' height below.
		val area = binding.spaceSensitiveArea
		// Space from the bottom of the collage area to the bottom of the container: a container of
		// 2000 with the area bottom at 1700 gives 300 below, and with the area top at 150 the view
		// is 1850 tall.
		val below = binding.container.height - area.bottom
		val view = CollageView(
			requireContext(),
			resources.displayMetrics.widthPixels,
			binding.container.height - area.top,
			area.top.toFloat(),
			below.toFloat(),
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
		view.adapterSizeChangeListener = CollageFragmentImitateLambda2_7(this)
		view.openFilterFragment = { openFilter() }
		collageView = view
		binding.container.addView(view, 0)
		// collageIds is indexed by photo count minus one, so three photos pick entry 2; photos is
		// non-empty here, so the index is at least 0.
		adapter = CollageAdapter(LayoutFactory.collageIds[photos.size - 1], CallbackAdapter(this, 0), 0, -0xde690d)
		binding.recyclerViewGrid.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
		binding.recyclerViewGrid.adapter = adapter
	}

	/** The photo of the selected frame as it was loaded (crop and filter start from it). */
	private fun selectedBitmap(): Bitmap? {
		val view = collageView ?: return null
		// A negative shapeIndex means no frame is selected.
		return if (view.shapeIndex >= 0) view.bitmapList[view.shapeIndex] else null
	}

	/** Opens the filter screen (filterLauncherCallback) on the selected photo with its filter config. */
	private fun openFilter() {
		val bitmap = selectedBitmap() ?: return
		// filterList is read at the same index as the frame's bitmap, so the two lists must stay
		// in step.
		filterLauncherCallback?.invoke(bitmap, filterList[collageView!!.shapeIndex])
	}

	fun updateSwapState(isEnabled: Boolean) {
		swapping = isEnabled
	}

	/**
	 * Shows bottom panel [index]: 0 to 6 are the flipper's tabs (layouts, background, size and
	 * space, ratio, blur, cascade, border); 7, the selected photo's tools, takes their place.
	 */
	fun selectTab(index: Int) {
		val flipper = binding.collageViewFlipper
		// An index past the flipper's last child hides the whole flipper instead of throwing: 7
		// with seven children does this.
		if (index < flipper.childCount) {
			flipper.displayedChild = index
			flipper.visibility = View.VISIBLE
		} else {
			flipper.visibility = View.GONE
		}
	}

	/** Back from the filter or crop screen: leaves the pick modes, hides their hints and redraws. */
	fun updateCollage() {
		// Clears the fragment's swap flag along with the view's, so the two stay in step.
		swapping = false
		binding.swapView.visibility = View.INVISIBLE
		binding.selectImageFilter.visibility = View.INVISIBLE
		collageView?.let {
			it.swapMode = false
			it.selectImageForAdj = false
			it.postInvalidate()
		}
	}

	/**
	 * Saves the collage with its stickers and texts (CollageBitmapExporter) off the main thread,
	 * with the loading layer shown meanwhile; ActionDispatcher's collage case takes the saved path,
	 * s0_2's a failure.
	 */
	fun applyChanges() {
		// Nothing to save without a view. While a save is still running its subscription is not
		// disposed, so a double tap starts only one save; a finished Rx subscription reports
		// disposed, which allows the next save.
		if (collageView == null || saving?.isDisposed == false) return
		// The loading layer goes up on the main thread before the background work begins.
		binding.loadingView.visibility = View.VISIBLE
		// The handler closes this dialog if it shows; the loading layer is the screen's progress.
		val done = ActionDispatcher(5, this, ProgressDialog(requireContext()))
		// Three outcomes: a saved result, an error, or completion with no value, which reaches the
		// same handler as null.
		saving = Maybe.fromCallable(CollageBitmapExporter(this))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ done.invoke(it) }, { s0_2(this, 14).invoke(it) }, { done.invoke(null) })
	}

	/** Stops loading and saving and takes the collage view away. */
	fun resetCollage() {
		// dispose stops a pending result from being delivered to this fragment.
		loading?.dispose()
		saving?.dispose()
		// Removing the view drops the laid-out collage, so applyCollage must run again to show
		// one.
		collageView?.let { binding.container.removeView(it) }
		collageView = null
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		// Runs each time the fragment is shown again, such as after the filter or crop screen is
		// popped off it.
		if (!hidden) DispatchingLambda(this, 3).invoke()
	}

	override fun onDestroyView() {
		// Runs before super, while the binding and its views still exist.
		CollageFragmentImitateLambda2_2(this).invoke()
		super.onDestroyView()
	}

	/** A seek bar listener that hands on the progress the user sets. */
	private class SeekBarListener(val onProgress: (Int) -> Unit) : app.seekbar.SeekBarListener() {
		/**
		 * fromUser is ignored, so progress changes made in code run the same actions as the
		 * user's.
		 */
		override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = onProgress(progress)
	}

	/**
	 * Companion fields are static: their values carry over from one fragment instance to the next.
	 */
	companion object {
		// Free layout (one frame per photo, moved, scaled and turned by hand) instead of the grid.
		@JvmField
		var editorMode = false

		// Aspect ratio of the collage, width to height.
		@JvmField
		var sizeRatioWidth = 1f

		/**
		 * Paired with sizeRatioWidth: 4 and 3 give a 4:3 collage, wider than tall, and 1 and 1
		 * give a square.
		 */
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
