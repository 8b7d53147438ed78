/*
 * Decides whether a rate dialog may be shown and which of two dialogs to open, and tracks a
 * three-day temporary pro period that starts when the rate button is clicked. All state lives in
 * one private SharedPreferences file. showRateDialog writes the shown flag, and markRateClicked
 * writes the click flag and start time. isTempProActive reads all three back, so it can return
 * true only after both of those calls have run. Config percentages come from a RateConfigProvider
 * that is created on first use, and each show decision is a fresh random pick.
 */
package com.elvalia.dialogslib.rate

import android.content.Context
import androidx.core.content.edit
import androidx.fragment.app.FragmentManager
import com.elvalia.dialogslib.rate.noreward.RateDialogNoRewardFragment
import com.elvalia.dialogslib.rate.reward.RateDialogWithRewardFragment
import appstate.AppStateUtils
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import rating.RateConfigProvider
import util.ContextChecks

object RateDialogHelper {
    private const val SHARED_PREF_NAME = "rateDialogHelper2"

    private const val RATE_SHOWED_KEY = "RATE_SHOWED_KEY"
    private const val RATE_BTN_CLICK_KEY = "RATE_BTN_CLICK_KEY"
    private const val TEMP_PRO_BEGIN_TIME_KEY = "TEMP_PRO_BEGIN_TIME_KEY"

    /**
     * The temporary pro window is three days in milliseconds, 259,200,000.
     */
    private val TEMP_PRO_TIME_GAP_IN_MS = TimeUnit.DAYS.toMillis(3)

    /**
     * There is no replay and one buffer slot with DROP_OLDEST, so tryEmit always succeeds. A
     * collector that is not active when markRateClicked runs misses the event.
     */
    private val rateEvents = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The provider is built on the first getRateConfigProvider call, not when the object is
     * initialised.
     */
    private val rateConfigProvider: Lazy<RateConfigProvider> = lazy {
        RateConfigProvider()
    }

    private fun showNoRewardDialog(
        parentFragmentManager: FragmentManager,
        onRateNowClicked: () -> Unit
    ) {
        val dialog = RateDialogNoRewardFragment.newInstance()
        dialog.setOnRateNowClicked(onRateNowClicked)
        dialog.show(parentFragmentManager, null)
    }

    private fun showWithRewardDialog(
        parentFragmentManager: FragmentManager,
        onRateNowClicked: () -> Unit
    ) {
        val dialog = RateDialogWithRewardFragment.newInstance()
        dialog.setOnRateNowClicked(onRateNowClicked)
        dialog.show(parentFragmentManager, null)
    }

    fun shouldShowRateDialog(
        appContext: Context
    ): Boolean {
        val isRateDialogEnabled = ContextChecks.isDialogAllowed(appContext)
        if (!isRateDialogEnabled) {
            return false
        }

        val isTwitterActive = AppStateUtils.isProUser(appContext)
        if (isTwitterActive) {
            return false
        }

        val sharedPref = appContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val isShowedAlready = sharedPref.getBoolean(RATE_SHOWED_KEY, false)
        if (isShowedAlready) {
            return false
        }

        // A null showPercentage is treated as 100, so the dialog passes whenever the earlier
        // checks pass.
        val showPercentage = getRateConfigProvider().getRateConfig().showPercentage ?: 100L
        if (showPercentage <= 0) {
            return false
        }

        // nextInt(100) yields 0..99, so the pick is 1..100. With showPercentage 30, picks 1..30
        // pass, which is about 30% of calls; with 100 or more, every pick passes.
        val selectedPercentage = Random.nextInt(100) + 1

        return selectedPercentage <= showPercentage
    }

    fun isTempProActive(
        appContext: Context
    ): Boolean {

        val sharedPref = appContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val isShowedAlready = sharedPref.getBoolean(RATE_SHOWED_KEY, false)
        if (!isShowedAlready) {
            return false
        }

        val isRateBtnClicked = sharedPref.getBoolean(RATE_BTN_CLICK_KEY, false)
        if (!isRateBtnClicked) {
            return false
        }

        // A missing start time reads as -9, which makes diff larger than the window. This line is
        // only reached after RATE_BTN_CLICK_KEY is true, and markRateClicked writes that flag
        // together with the time.
        val begin = sharedPref.getLong(TEMP_PRO_BEGIN_TIME_KEY, -9L)
        val end = System.currentTimeMillis()

        val diff = end - begin
        // The bound is inclusive, so a click exactly three days ago still counts. A start time in
        // the future gives a negative diff and also counts as active.
        if (diff <= TEMP_PRO_TIME_GAP_IN_MS) {
            return true
        }

        return false
    }

    fun markRateClicked(appContext: Context) {

        // true is the only value ever emitted on this flow.
        rateEvents.tryEmit(true)

        val sharedPref = appContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)

        // The pairs are typed as Pair<String, Any>, so the loop below picks the put call by
        // runtime type; a value of any other type would be skipped.
        val savePair = arrayOf(
            TEMP_PRO_BEGIN_TIME_KEY to System.currentTimeMillis(),
            RATE_BTN_CLICK_KEY to true
        )

        // The core-ktx edit block commits with apply by default, which writes to disk
        // asynchronously.
        sharedPref.edit {
            savePair.forEach { (key, value) ->

                if (value is Long) {
                    putLong(key, value)
                }

                if (value is Boolean) {
                    putBoolean(key, value)
                }
            }
        }

        AppStateUtils.setProUser(appContext, true)
    }

    fun showRateDialog(
        appContext: Context,
        parentFragmentManager: FragmentManager,
        onRateNowClicked: () -> Unit
    ) {
        // mark as showed
        val sharedPref = appContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        // The shown flag is written before any dialog opens. If the no-reward fragment's show
        // swallows an IllegalStateException, the dialog is still never offered again.
        sharedPref.edit {
            putBoolean(RATE_SHOWED_KEY, true)
        }

        // A null value means 0, so only the no-reward dialog is used. With 25, picks 1..25 open
        // the reward dialog and 26..100 open the no-reward one.
        val dialogWithRewardPercentage = getRateConfigProvider().getRateConfig().dialogWithRewardPercentage ?: 0L
        if (dialogWithRewardPercentage <= 0) {
            showNoRewardDialog(parentFragmentManager, onRateNowClicked)
        } else {
            val selectedPercentage = Random.nextInt(100) + 1
            if (selectedPercentage > dialogWithRewardPercentage) {
                showNoRewardDialog(parentFragmentManager, onRateNowClicked)
            } else {
                showWithRewardDialog(parentFragmentManager, onRateNowClicked)
            }
        }
    }

    /**
     * Callers get a read-only view, so they can collect but cannot emit.
     */
    fun getRateEvents(): SharedFlow<Boolean> {
        return rateEvents.asSharedFlow()
    }

    fun getRateConfigProvider(): RateConfigProvider {
        return rateConfigProvider.value
    }
}
