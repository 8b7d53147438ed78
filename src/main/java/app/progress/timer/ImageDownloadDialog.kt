/*
 * Shows a bottom-sheet dialog that follows an image download. It shares MagicImageViewModel with
 * its parent fragment and feeds the view model's resultState into DownloadStateObserver, which
 * drives the ProgressTimer held here. The timer's callbacks are attached in onViewCreated and
 * cleared in onDestroyView. The view model's loading flag is raised in onActivityCreated and
 * lowered in onDestroy.
 */
package app.progress.timer

import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.text.MultiCaseAction
import androidx.compose.ui.node.z_2
import app.callback.CallbackAdapter
import app.callback.CallbackHandler
import androidx.lifecycle.ViewModelProvider
import buffer.ViewBindingDelegate
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.fentenix.R
import app.fentenix.binding.MagicItemBinding as FragmentImageDownloadDialogBinding
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import com.elvalia.fentenix.ui.MagicImageViewModel

class ImageDownloadDialog : BottomSheetDialogFragment() {

    val binding: FragmentImageDownloadDialogBinding by ViewBindingDelegate(
        R.layout.fragment_image_download_dialog
    )

    override fun getTheme(): Int = R.style.FenteNixBottomSheetDialogTheme

    var pendingAction: (() -> Unit)? = null
    var magicItem: MagicItem? = null
    lateinit var viewModel: MagicImageViewModel
    /**
     * The timer ticks every 100 ms on a Handler bound to the Looper of the thread that creates the
     * fragment. Its ProgressTicker is built on this same timer instance.
     */
    val progressHandler = ProgressTimer().apply {
        delayMs = 100L
        handler = Handler()
        progress = 0
        ticker = ProgressTicker(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        progressHandler.fastStart = z_2.isCacheUsable(requireContext())

        // Scoping the view model to the parent fragment's store means any other request on that
        // store gets this same instance, so both read one resultState.
        val fragment = requireParentFragment()
        val application: Application = requireActivity().application
        viewModel = ViewModelProvider(
            fragment.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory(application),
            fragment.defaultViewModelCreationExtras
        ).get(MagicImageViewModel::class.java)
        viewModel.updateLoadingState(true)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. This
        // matches the timer cleanup done in onDestroyView.
        viewModel.resultState.observe(viewLifecycleOwner, DownloadStateObserver(this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.FenteNixBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroy() {
        // The loading flag is lowered here rather than in onDestroyView, so it stays raised while
        // only the view is recreated.
        viewModel.updateLoadingState(false)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The timer callbacks hold references to this fragment. Resetting the timer and clearing
        // them means ticks after the view is gone reach no views.
        progressHandler.reset()
        progressHandler.onCancel = null
        progressHandler.onFinished = null
        progressHandler.onProgress = null
        pendingAction = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressHandler.onProgress = CallbackAdapter(this, 9)
        progressHandler.onCancel = CallbackHandler(this, 13)
        progressHandler.onFinished = MultiCaseAction(this, 7)

        // The pending action runs before dismiss. Because onDestroyView clears it, it does not
        // carry over to a later view.
        binding.titleView.setOnClickListener {
            pendingAction?.invoke()
            dismiss()
        }
    }

    companion object
}
