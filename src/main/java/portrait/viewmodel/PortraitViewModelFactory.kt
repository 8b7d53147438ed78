/*
 * Supplies the portrait screen's view model with a segmentation loader, fragment saved state and
 * application, none of which the default factory can provide.
 */
package portrait.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.portraitlib.ImagePortraitEditFragmentSavedState
import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader as MaskManager
import com.elvalia.portraitlib.view.portrait.ImagePortraitViewModel as PortraitViewModel

class PortraitViewModelFactory(
    private val segmentationLoader: MaskManager,
    private val fragmentSavedState: ImagePortraitEditFragmentSavedState,
    private val application: Application
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request for any AndroidViewModel subclass gets a PortraitViewModel built from the
        // three held dependencies; any other class falls through to the standard
        // AndroidViewModelFactory behaviour.
        return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            PortraitViewModel(segmentationLoader, fragmentSavedState, application) as T
        } else {
            super.create(modelClass)
        }
    }
}
