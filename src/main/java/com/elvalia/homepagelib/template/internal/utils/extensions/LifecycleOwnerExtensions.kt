package com.elvalia.homepagelib.template.internal.utils.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal fun <T> HomePageTemplateFragment.collectOnResume(
    flow: Flow<T>,
    itemClickListener: suspend (T) -> Unit
) {
    lifecycleScope.launch {
        // Collection restarts on each resume and is cancelled on pause, so values emitted while
        // paused are missed unless the flow replays them.
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            flow.collect { itemClickListener(it) }
        }
    }
}

/**
 * Collects the flow while the fragment's view is started (in no file: written from the fragment,
 * which shows each state of its view model this way).
 */
internal fun <T> HomePageTemplateFragment.collectWithLifecycle(
    flow: Flow<T>,
    collector: suspend (T) -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { collector(it) }
        }
    }
}
