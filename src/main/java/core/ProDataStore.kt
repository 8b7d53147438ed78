/*
 * The flag is read from the preferences once, when the object is constructed; after that, the
 * value lives in proStateFlow, which isAvailable reads and isAppProAsFlow returns as the same
 * object typed as a Flow. Nothing here writes back to the preferences. The application context is
 * used, so a context passed in from an activity is not kept.
 */
package core

import android.content.Context
import app.prefs2.PreferencesHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's pro state: the flag that androidx.compose.ui.node.z_2 writes under
 * KEY_APP_PRO_DATA_NO_ENCRYPT in the common preferences and pushes to [proStateFlow]. One instance
 * is kept by z_2.getInstance.
 */
class ProDataStore(context: Context) {

    val preferencesHolder: PreferencesHolder = PreferencesHolder(context.applicationContext)

    // Starts from the stored flag, so the state survives a restart.
    val proStateFlow: MutableStateFlow<Boolean> = MutableStateFlow(
        preferencesHolder.preferences.getBoolean("KEY_APP_PRO_DATA_NO_ENCRYPT", false)
    )

    var errorCallback: Any? = null

    fun isAvailable(): Boolean = proStateFlow.value

    fun isAppProAsFlow(): Flow<Boolean> = proStateFlow
}
