/*
 * Supplies TextureViewModel with its Application and saved state, which the default
 * AndroidViewModelFactory cannot pass.
 */
package app.texture

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagefitlib.ImageFitFragmentSavedState

class TextureViewModelFactory(val app: Application, val savedState: ImageFitFragmentSavedState) :
        ViewModelProvider.AndroidViewModelFactory(app) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that is AndroidViewModel or a subclass yields a TextureViewModel;
        // other classes go to the default factory.
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            return TextureViewModel(app, savedState) as T
        }
        return super.create(modelClass)
    }
}
