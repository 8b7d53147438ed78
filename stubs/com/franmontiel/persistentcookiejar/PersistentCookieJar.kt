package com.franmontiel.persistentcookiejar

import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Stand-in for PersistentCookieJar (com.github.franmontiel, served by JitPack only, which the build
 * can't reach): an OkHttp cookie jar that keeps the cookies it is given in its cache for the run and
 * answers with the unexpired ones that match the request. The persistor is kept but nothing is
 * written to disk.
 */
class PersistentCookieJar(
    private val cache: SetCookieCache,
    private val persistor: SharedPrefsCookiePersistor
) : CookieJar {

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        cache.removeAll { it.expiresAt < now }
        return cache.filter { it.matches(url) }
    }
}
