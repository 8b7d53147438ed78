/*
 * Logs the undo click, then calls undo on the static HistoryCache. The listener itself holds no
 * state.
 */
package com.elvalia.photoeditorlib.main

import android.view.View
import history.cache.HistoryCache

/**
 * The editor's undo button (the history's previous photo).
 */
class TertiaryButtonClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        AnalyticsLogger.logUndoClicked()
        HistoryCache.undo()
    }
}
