// Stand-in for Firebase Remote Config's value source (FirebaseRemoteConfig.getInstance()): the
// same stand-in instance as h9.k_2, which answers from its defaults.
package configsource

import h9.k_2

object RemoteConfigSource {
    @JvmStatic
    fun getInstance(): k_2 = k_2.n()
}
