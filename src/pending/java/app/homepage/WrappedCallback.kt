/*
 * One class serves two roles, chosen by what target holds. As an OkHttp Callback it resumes a
 * CancellableContinuation<String> with the response body or an exception. As a window-insets
 * listener it copies values from the insets into a BaseTransientBottomBar and calls f() on it.
 * Each callback casts target to its own type, so an instance is only usable in the role matching
 * its target. kind only affects toString().
 */
package app.homepage

import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.elvalia.homepagelib.HomePageView

import java.io.IOException

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class WrappedCallback : Callback, OnApplyWindowInsetsListener {

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }
    /**
     * The view argument is ignored; only callable is kept, with kind 0.
     */
    constructor(view: HomePageView, callable: HomePageView) {
        kind = 0
        target = callable
    }

    val kind: Int
    val target: Any

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.a()
        with(this.target as BaseTransientBottomBar<*>) {
            this.l = top
            this.m = insets.b()
            this.n = insets.c()
            f()
        }
        return insets
    }

    /**
     * Resumes with the IOException, so the suspended caller rethrows it.
     */
    override fun onFailure(call: Call, e: IOException) {
        (target as kotlinx.coroutines.CancellableContinuation<kotlin.String>).resumeWith(
            Result.failure(
                e
            )
        )
    }

    override fun onResponse(call: Call, response: Response) {
        // use() closes the response after either branch, including when resumeWith throws.
        response.use {
            val continuation = target as CancellableContinuation<String>

            if (!response.e()) {
                continuation.resumeWith(Result.failure(IOException("HTTP ${response.e}")))
            } else {
                // A missing body is delivered as an empty string.
                val body = response.h?.string().orEmpty()
                continuation.resumeWith(Result.success(body))
            }
        }
    }

    /**
     * Kind 2 expects target to be a String, e.g. "load" renders as Phase('load'). Any other target
     * type throws ClassCastException there.
     */
    override fun toString(): String = when(kind) {
        2 ->"Phase('"+target as String + "')"
        else -> super.toString()
    }

}
