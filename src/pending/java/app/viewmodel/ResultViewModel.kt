package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the next action to emit; observers get the latest value posted.
 */
class ResultViewModel : ViewModel() {

    val liveData = MutableLiveData<EmitNextAction>()

}
