/*
 * Hosts the sketch editor: the host sets bitmap and the callbacks, then the fragment builds a
 * SketchViewModel from that bitmap and a saved state, feeds the model's LiveData and flow into the
 * bound views, and sends view events back into the model. The saved state is read in onCreate,
 * handed to the view model factory in onActivityCreated, changed as the user picks settings and
 * written back in onSaveInstanceState. Export runs the sketch view's result observable off the
 * main thread and hands the bitmap to onExportSuccess. The root view holds key focus for
 * SketchKeyListener.
 */
package com.elvalia.imagesketchlib

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.j_2
import androidx.compose.ui.graphics.k0_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.result.Resource
import com.elvalia.imagefxlib.EventParamsUtils
import com.elvalia.android_core.data.Status
import app.sketch2.SketchMainBinding as FragmentSketchEditBinding
import com.elvalia.imagesketchlib.editview.SketchViewModel
import com.elvalia.imagesketchlib.editview.SketchViewModelFactory
import com.telriro.ads.fullscreen.interstitial.l_2
import kotlinx.coroutines.launch
import android.widget.Toast
import buffer.ViewBindingDelegate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

@Suppress("MemberVisibilityCanBePrivate")
class SketchEditFragment : Fragment(), l_2 {

    /**
     * Set only in onActivityCreated, so code that may run earlier checks isInitialized first.
     */
    lateinit var sketchViewModel: SketchViewModel

    /**
     * Read once in onActivityCreated, so the host must set it before then; later changes do not
     * reach the view model.
     */
    var bitmap: Bitmap? = null

    var onExportSuccess: ((SketchEditFragmentResultData) -> Unit)? = null
    /**
     * Receives true when a sketch mode other than SKETCH_NONE is applied.
     */
    var onNextButtonClick: ((Boolean) -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    val binding: FragmentSketchEditBinding by ViewBindingDelegate<SketchEditFragment, FragmentSketchEditBinding>(R.layout.fragment_sketch_edit)

    /**
     * Shared state: read in onCreate, passed to the view model factory, changed by the progress
     * control listener and written to the bundle on save.
     */
    lateinit var fragmentSavedState: SketchEditFragmentSavedState

    /**
     * Holds at most one export, since exportSketch clears it before adding.
     */
    val compositeDisposable = CompositeDisposable()
    val handler = Handler()

    /**
     * Before the view model exists this counts as no mode; once it exists, a null LiveData value
     * gives false, not true.
     */
    val isSketchModeNone: Boolean
        get() = if (::sketchViewModel.isInitialized) {
            sketchViewModel.sketchModeLiveData.value?.sketchMode == SketchMode.SKETCH_NONE
        } else {
            true
        }

    var restored: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh default state is used when there is no bundle or it holds no saved state.
        fragmentSavedState =
            savedInstanceState?.getParcelable<SketchEditFragmentSavedState>(KEY_FRAGMENT_SAVED_STATE)
                ?: SketchEditFragmentSavedState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The key listener gets events only while the root has focus, so focus is asked for now
        // and again 300 ms later.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener(SketchKeyListener(this))

        handler.postDelayed(
            {
                binding.root.requestFocus()
            }, 300
        )

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val application = requireActivity().application
        // The factory gets the saved state, so the model starts from the restored mode and
        // settings.
        sketchViewModel = ViewModelProvider(
            this,
            SketchViewModelFactory(application, fragmentSavedState)
        ).get(SketchViewModel::class.java)
        sketchViewModel.setSourceBitmap(bitmap)

        // Observers are attached only after the view model exists, since they all read from it.
        observeSketchViewModel()

        // Restores the selected mode and the edit settings from the saved state.
        binding.modeLayout.updateUiWithSavedState(fragmentSavedState)
        binding.editView.updateUiWithSavedState(fragmentSavedState)
    }

    private fun observeSketchViewModel() {
        with(sketchViewModel) {
            // Collection is tied to the view's lifecycle scope and stops when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                saveViewStateFlow.collect {
                    binding.setModeState(it)
                }
            }

            selectedSketchModeLiveData.observe(viewLifecycleOwner) {
                // Uses the progress control mode stored at the time of the change, which the
                // listener at 206 keeps current.
                binding.editView.setSketchMode(it.sketchMode, fragmentSavedState.progressControlMode)
            }

            progressViewStateLiveData.observe(viewLifecycleOwner) {
                binding.editView.setProgressViewState(it)
            }

            sketchModeLiveData.observe(viewLifecycleOwner) {
                binding.setMainState(it)
            }

            brushTypeLiveData.observe(viewLifecycleOwner) {
                binding.sketchView.brushType = it
            }

            sketchBitmapLiveData.observe(viewLifecycleOwner) {
                binding.sketchView.setSketchBitmap(it)
            }

            sketchEditViewStateLiveData.observe(viewLifecycleOwner) {
                binding.sketchView.setSketchViewState(it)
            }

            // A background's download state is shown on its cell; the downloaded background is
            // drawn under the sketch.
            sketchSvgErrorLiveData.observe(viewLifecycleOwner) {
                binding.editView.updateItem(it)
            }

            sketchSvgDataLiveData.observe(viewLifecycleOwner) {
                binding.sketchView.setSingleBackgroundData(it)
            }

            messageSignal.observe(viewLifecycleOwner) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Without a view model the state loaded in onCreate is saved unchanged.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (::sketchViewModel.isInitialized) {
            // A null mode value is saved as SKETCH_NONE.
            fragmentSavedState.sketchMode =
                sketchViewModel.sketchModeLiveData.value?.sketchMode ?: SketchMode.SKETCH_NONE
            fragmentSavedState.sketchColorItemViewState =
                sketchViewModel.colorItemLiveData.value
            fragmentSavedState.progressViewState =
                sketchViewModel.progressViewStateLiveData.value
            fragmentSavedState.backgroundIconUrl =
                binding.editView.selectedBackgroundUrl
        }

        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, fragmentSavedState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.modeLayout.onShowSketchEditViewListener = {
            binding.editView.visibility = View.VISIBLE
        }

        // Listeners read sketchViewModel only when they fire, not when they are set here.
        binding.modeLayout.onSketchModeChangeListener = {
            sketchViewModel.selectSketchMode(it)
        }

        binding.editView.onSketchItemViewStateChangeListener = {
            sketchViewModel.setSketchItemViewState(it)
            // The pick is told to analytics as the edit view shows it after the update: a
            // background by its url, a colour under its sketch mode's name.
            val selectedBackgroundUrl = binding.editView.selectedBackgroundUrl
            if (selectedBackgroundUrl != null) {
                val params = LinkedHashMap<String, Any?>()
                val extras = EventParamsUtils.mergeParams(params, emptyMap(), emptyMap())
                params["SKETCH_SINGLE_BG_background"] = selectedBackgroundUrl
                j_2.f("event_sketch_mode", params, extras)
            }
            val selectedColorStr = binding.editView.selectedColorStr
            if (selectedColorStr != null) {
                val sketchModeName = binding.sketchView.viewState?.selectedSketchMode?.name ?: "unknown_sketch_mode"
                val params = LinkedHashMap<String, Any?>()
                val extras = EventParamsUtils.mergeParams(params, emptyMap(), emptyMap())
                params[sketchModeName + "_color"] = selectedColorStr
                j_2.f("event_sketch_mode", params, extras)
            }
        }

        binding.editView.onProgressViewStateChangeListener = {
            sketchViewModel.setProgressViewState(it)
        }

        binding.editView.onSketchEditViewHideListener = {
            binding.modeLayout.visibility = View.VISIBLE
        }

        binding.editView.onBrushTypeChangeListener = {
            sketchViewModel.setBrushType(it)
        }

        binding.editView.onProgressControlModeChanged = {
            fragmentSavedState.progressControlMode = it
            sketchViewModel.setProgressControlMode(it)
        }

        // Placeholder states: no save result and loading with SKETCH_NONE, until the observers
        // deliver real ones.
        binding.setModeState(SketchSaveViewState(null))
        binding.setMainState(SketchLoadingViewState(null, SketchMode.SKETCH_NONE))

        binding.undoButton.setOnClickListener {
            sketchViewModel.undo()
        }

        binding.redoButton.setOnClickListener {
            sketchViewModel.redo()
        }

        // The save layout exports the sketch to the host; the back button asks the host to leave,
        // telling it whether a sketch mode is applied (then the host asks before leaving).
        binding.leftPanel.setOnClickListener { exportSketch() }
        binding.imageView.setOnClickListener { onNextButtonClick?.invoke(!isSketchModeNone) }
    }

    /**
     * The export step: the sketch view draws its result off the main thread while the save shows
     * as loading; the result goes to onExportSuccess. A failed export shows the error state and
     * the screen stays. Only the newest export runs: an earlier one still running is disposed.
     */
    private fun exportSketch() {
        compositeDisposable.clear()
        binding.setModeState(SketchSaveViewState(Resource(Status.LOADING, null, null)))
        // Both handlers touch views, so results come back on the main thread.
        compositeDisposable.add(
            binding.sketchView.getResultBitmapObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmap ->
                    binding.setModeState(SketchSaveViewState(Resource(Status.SUCCESS, bitmap, null)))
                    // The save state is set to success before the host is told, so the view shows
                    // it even if the host leaves.
                    onExportSuccess?.invoke(SketchEditFragmentResultData(bitmap))
                }, { error ->
                    binding.setModeState(SketchSaveViewState(Resource(Status.ERROR, null, error)))
                })
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Hidden: focus is cleared after 300 ms; shown: focus is asked for again after 300 ms
            // so keys reach the listener.
            handler.postDelayed(
                {
                    binding.root.clearFocus()
                }, 300
            )
            return
        }
        handler.postDelayed(
            {
                binding.root.requestFocus()
            }, 300
        )
    }

    override fun onDestroy() {
        k0_2.g(compositeDisposable)
        k0_2.g(binding.sketchView.disposable)
        // Drops every pending focus callback posted above, so none runs after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /**
         * The same key is used to write the state on save and to read it in onCreate.
         */
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"
    }
}
