package com.franmontiel.persistentcookiejar.persistence

import android.content.Context

/**
 * Stand-in for the library's SharedPrefsCookiePersistor: it holds the context it is given and
 * stores nothing.
 */
class SharedPrefsCookiePersistor(val context: Context)
