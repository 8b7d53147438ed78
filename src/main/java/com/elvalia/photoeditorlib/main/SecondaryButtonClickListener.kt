/*
 * Logs the redo click, then calls redo on the static HistoryCache. The listener itself holds no
 * state.
 */
package com.elvalia.photoeditorlib.main

import android.view.View
import history.cache.HistoryCache

/**
 * The editor's redo button (the photo undone last).
 */
class SecondaryButtonClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        AnalyticsLogger.logRedoClicked()
        HistoryCache.redo()
    }
}
