/*
 * Holds the latest deep link result as observable LiveData kept across configuration changes.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvalia.deeplinklib.model.DeepLinkResult

class ResultViewModel : ViewModel() {

    val liveData = MutableLiveData<DeepLinkResult>()

}
