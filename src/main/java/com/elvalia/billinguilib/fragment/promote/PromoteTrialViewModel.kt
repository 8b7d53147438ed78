/*
 * Decides whether to show the free-trial promotion and records when it was shown.
 * shouldShowPromote combines the premium flag, the trial value from Kasa and the time elapsed
 * since the timestamp stored by PromoteTrialRemoteConfig. Call saveLastSeenTime after showing the
 * promotion, so the next check waits out the interval.
 */
package com.elvalia.billinguilib.fragment.promote

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.billinglib.Kasa
import appstate.AppStateUtils
import java.util.concurrent.TimeUnit

class PromoteTrialViewModel(app: Application) : AndroidViewModel(app) {

    private val stateLiveData = MutableLiveData<PromoteTrialState>().apply {
        value = PromoteTrialState(PromoteTrialShowingState.SKIPPABLE, 0)
    }

    private val kasa = Kasa.getOrCreate(app)
    private val remoteConfig = PromoteTrialRemoteConfig(getApplication())

    val state: LiveData<PromoteTrialState>
        get() = stateLiveData

    private var countDownTimer: CountDownTimer? = null

    fun getDaysFreeTrial(): Int = kasa.getFreeTrialState()

    fun saveLastSeenTime() = remoteConfig.updateLastSeenTime()

    fun hasIntervalPassed(): Boolean {
        val diff = System.currentTimeMillis() - remoteConfig.lastSeenTime
        // For example, a showInterval of 2 gives 7,200,000 ms, so a view recorded one hour ago
        // (3,600,000 ms) keeps this false.
        val intervalToMillis = TimeUnit.HOURS.toMillis(remoteConfig.showInterval.toLong())
        // The comparison is strict: a difference exactly equal to the interval does not count as
        // passed.
        return diff > intervalToMillis
    }

    fun shouldShowPromote(): Boolean {
        // && stops at the first false check, so premium users skip the Kasa lookup and the time
        // check.
        return !AppStateUtils.isPremium(getApplication<Application>())
                && isTrialAvailable()
                && hasIntervalPassed()
    }

    private fun isTrialAvailable(): Boolean {
        // Only -1 means unavailable; 0 or any other value counts as an available trial.
        return kasa.getFreeTrialState() != -1
    }

    override fun onCleared() {
        countDownTimer?.cancel()
        super.onCleared()
    }
}
