/*
 * Holds the rewarded and pro banner state as a StateFlow, plus a stream of reward events. Each
 * setter launches a coroutine that copies the current state with the new field and a fresh random
 * hashCode. It retries compareAndSet until no other update has slipped in between. The new
 * hashCode makes the copy unequal to the old value, so the StateFlow emits even when nothing else
 * changed; notifyDataChanged relies on that alone to make observers redraw.
 */
package com.elvalia.rewardedandplusuilib.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.UUID

class RewardedAndPlusViewModel : ViewModel() {

    /**
     * The initial state is not premium, so canShow and shouldShow return false until
     * setSelectedItemPremium(true) arrives.
     */
    private val mutableState = MutableStateFlow(
        RewardedAndPlusViewState(
            moduleName = "",
            proItemCount = 0,
            isSelectedItemPremium = false,
            hashCode = UUID.randomUUID().hashCode()
        )
    )

    val state: StateFlow<RewardedAndPlusViewState> = mutableState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing is collecting is lost. One slot buffers for a
     * slow collector; after that, tryEmit returns false and the event is dropped.
     */
    private val mutableRewardEarnedEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * One event per reward the user earned by watching the rewarded ad (the screens' rewarded
     * holders report it through [onRewardEarned]).
     */
    val rewardEarnedEvents: SharedFlow<Unit> = mutableRewardEarnedEvents.asSharedFlow()

    fun onRewardEarned() {
        mutableRewardEarnedEvents.tryEmit(Unit)
    }

    fun shouldShow(context: Context): Boolean {
        return mutableState.value.canShow(context)
    }

    fun notifyDataChanged() {
        viewModelScope.launch {
            while (true) {
                val oldValue = mutableState.value
                val newValue = oldValue.copy(
                    hashCode = UUID.randomUUID().hashCode()
                )
                // Fails when the value changed after it was read, e.g. by a concurrent
                // setModuleName; the loop then rereads and copies again, so neither update is
                // lost.
                if (mutableState.compareAndSet(oldValue, newValue)) return@launch
            }
        }
    }

    fun setModuleName(name: String) {
        viewModelScope.launch {
            while (true) {
                val oldValue = mutableState.value
                val newValue = oldValue.copy(
                    hashCode = UUID.randomUUID().hashCode(),
                    moduleName = name
                )

                if (mutableState.compareAndSet(oldValue, newValue)) return@launch
            }
        }
    }

    fun setProItemCount(count: Int) {
        viewModelScope.launch {
            while (true) {
                val oldValue = mutableState.value
                val newValue = oldValue.copy(
                    hashCode = UUID.randomUUID().hashCode(),
                    proItemCount = count
                )

                if (mutableState.compareAndSet(oldValue, newValue)) return@launch
            }
        }
    }

    fun setSelectedItemPremium(isSelectedItemPremium: Boolean) {
        viewModelScope.launch {
            while (true) {
                val oldValue = mutableState.value
                val newValue = oldValue.copy(
                    hashCode = UUID.randomUUID().hashCode(),
                    isSelectedItemPremium = isSelectedItemPremium
                )

                if (mutableState.compareAndSet(oldValue, newValue)) return@launch
            }
        }
    }
}
