/*
 * Wraps a creation block in a ViewModelInitializer: when the view model is requested, the extras
 * are wrapped in a ViewModelFactoryScope and the block runs with that scope as its receiver,
 * reading its context.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer

/**
 * What a [ViewModelFactoryInitializer] body reads: the application context, taken from the
 * creation extras' Application (a missing Application throws).
 */
class ViewModelFactoryScope(extras: CreationExtras) {
    /**
     * Keeps the Application's application context rather than the Application itself.
     */
    val context: Context = extras[APPLICATION_KEY]!!.applicationContext
}

/**
 * A view model initializer whose body builds the view model from the application context.
 */
fun <T : ViewModel> ViewModelFactoryInitializer(
    clazz: Class<T>,
    create: ViewModelFactoryScope.() -> T
): ViewModelInitializer<T> = ViewModelInitializer(clazz) { ViewModelFactoryScope(this).create() }
