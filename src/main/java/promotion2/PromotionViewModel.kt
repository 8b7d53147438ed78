/*
 * The screen observes state and calls startCountdown when it shows; each second of the count is
 * published as a new state, and the timer is cancelled once the view model is cleared.
 */
package promotion2

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvalia.billinguilib.fragment.promote.PromoteTrialShowingState

/** What the full-screen promotion binds: whether it may be closed yet, and the seconds left. */
data class PromotionViewState(
    val promotionShowingState: PromoteTrialShowingState,
    val remainingSeconds: Int
)

/**
 * The full-screen promotion's count: it may not be closed for [COUNT_SECONDS] seconds after
 * [startCountdown], then it is skippable.
 */
class PromotionViewModel : ViewModel() {

    /**
     * Starts skippable at 0 seconds, so a screen that never calls startCountdown can close at
     * once.
     */
    private val stateLiveData = MutableLiveData(PromotionViewState(PromoteTrialShowingState.SKIPPABLE, 0))

    val state: LiveData<PromotionViewState>
        get() = stateLiveData

    private var countDownTimer: CountDownTimer? = null

    fun startCountdown() {
        // A second call cancels the running timer first, so the count restarts from the full
        // value.
        countDownTimer?.cancel()
        stateLiveData.value = PromotionViewState(PromoteTrialShowingState.COUNTING, COUNT_SECONDS)
        countDownTimer = object : CountDownTimer(COUNT_SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Seconds round up: 4999 ms left shows 5, 1000 ms shows 2, 999 ms shows 1.
                stateLiveData.value = PromotionViewState(PromoteTrialShowingState.COUNTING, (millisUntilFinished / 1000 + 1).toInt())
            }

            override fun onFinish() {
                stateLiveData.value = PromotionViewState(PromoteTrialShowingState.SKIPPABLE, 0)
            }
        }.start()
    }

    override fun onCleared() {
        countDownTimer?.cancel()
    }

    companion object {
        const val COUNT_SECONDS = 5
    }
}
