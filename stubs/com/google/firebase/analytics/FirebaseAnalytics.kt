// Stand-in for the Firebase Analytics service (com.google.firebase:firebase-analytics), which is
// not available here. It sends nothing anywhere: it keeps the events, user id and user
// properties it is handed, so the program's analytics code runs and tests can read what was sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAnalytics private constructor() {

    /** Every event handed over, in order: name and parameters (logged from any thread, as Firebase allows). */
    val loggedEvents = CopyOnWriteArrayList<Pair<String, Bundle?>>()
    val userProperties = HashMap<String, String?>()
    var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to params)
    }

    fun setUserProperty(name: String, value: String?) {
        // Any name and value are kept, and a null value stays as an entry; Firebase checks names
        // and clears a property set to null.
        userProperties[name] = value
    }

    fun setUserId(id: String?) {
        userId = id
    }

    object Event {
        const val SELECT_CONTENT = "select_content"
    }

    object Param {
        const val CONTENT_TYPE = "content_type"
        const val GROUP_ID = "group_id"
        const val ITEM_ID = "item_id"
    }

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: FirebaseAnalytics().also { instance = it }
    }
}
