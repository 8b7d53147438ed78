// Stand-in for Firebase Remote Config (FirebaseRemoteConfig, shrunk to h9.k_2; its settings are
// l_2), a Google service not available here. There is no server: it keeps the defaults it is
// given and answers values from them, or the value that the run sets for a key (system property
// remoteconfig.<key>, as the server would hand it); a fetch fails, and update listeners are never
// called.
package h9

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class k_2 private constructor() {

    private val defaults = HashMap<String, Any>()

    var settings: l_2? = null
        private set

    /** setConfigSettingsAsync */
    fun A(settings: l_2): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** setDefaultsAsync */
    fun C(defaults: Map<String, Any>): Task<Void?> {
        this.defaults.clear()
        this.defaults.putAll(defaults)
        return Tasks.forResult(null)
    }

    /** fetchAndActivate: no server answers. */
    fun j(): Task<Boolean> = Tasks.forException(IOException("No remote config server."))

    /** addOnConfigUpdateListener: returns the registration; no update ever comes. */
    fun h(listener: Any): Any = listener

    fun getString(key: String): String = System.getProperty("remoteconfig.$key") ?: defaults[key]?.toString() ?: ""

    companion object {
        private val instance = k_2()

        /** getInstance */
        @JvmStatic
        fun n(): k_2 = instance
    }
}

/** FirebaseRemoteConfigSettings. */
class l_2
