package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

/**
 * Stand-in for the library's SetCookieCache: the cookies of one run, a newer cookie replacing the
 * one with the same name, domain and path.
 */
class SetCookieCache : MutableIterable<Cookie> {

    private val cookies = LinkedHashMap<String, Cookie>()

    fun addAll(newCookies: Collection<Cookie>) {
        // Cookies are keyed on name, domain and path only; the library's cache also tells apart
        // cookies that differ in their secure or host-only flag.
        newCookies.forEach { cookies[it.name + "|" + it.domain + "|" + it.path] = it }
    }

    override fun iterator(): MutableIterator<Cookie> = cookies.values.iterator()
}
