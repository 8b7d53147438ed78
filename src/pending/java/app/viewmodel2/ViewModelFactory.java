/*
 * Pairs a ViewModel class, held as the ClassHandle that f_2.p returns, with a callback that builds
 * the model from a DownloadState.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;

import functions.UnaryCallback;
import reflect.ClassHandle;

public final class ViewModelFactory<T extends ViewModel> {

    public final ClassHandle<T> modelClass;
    public final UnaryCallback<DownloadState, T> initializer;

    public ViewModelFactory(Class<T> modelClass, UnaryCallback<? super DownloadState, ? extends T> initializer) {
        this.modelClass = androidx.compose.runtime.collection.f_2.p(modelClass);
        // The unchecked cast drops the wildcards so the field has exact type arguments.
        this.initializer = (UnaryCallback<DownloadState, T>) initializer;
    }

    public ViewModelFactory() {
        throw null;
    }

}
