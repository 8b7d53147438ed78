/*
 * One class serves as reward, window-insets, preference-click, executor and emitter callback at
 * once, storing its three constructor arguments unchanged and casting owner and argument to
 * whatever type the called method expects. Each instance is therefore only usable through the
 * interface its arguments were built for, and a mismatch fails with a ClassCastException at call
 * time. In b, kind picks the work: kinds 2 and 5 decode a bitmap from assets and emit LOADING,
 * then ERROR or SUCCESS, then completion. Any other kind starts a font request whose results reach
 * the emitter through a listener.
 */
package com.applovin.mediation.adapters

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.preference.Preference
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.elvalia.android_core.data.Status
import com.elvalia.fontslib.downloader.FontDownloadError
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.ui.preferences.common.PremiumSupportPreference
import app.result.Resource
import h2.k_2
import app.config.TextureItemState
import `in`.BitmapHolder
import `in`.BitmapSource
import `in`.BitmapState
import ja.Request
import pa.ExecutorHolder
import qx.n_2
import qx.o_2
import ra.a_2
import app.resources.BitmapResult
import app.resources.FxEmptyResult
import app.resources.FxFileSource
import app.font2.ArrayResourceIds
import app.config2.FXItemState
import font.download.FontDownloadListener
import font.download.RemoteFontLoader
import java.io.InputStream

class b_2(i: Int, o: Any?, o1: Any?) :
    OnUserEarnedRewardListener,
    OnApplyWindowInsetsListener,
    o_2,
    a_2.a_3,
    Preference.OnPreferenceClickListener {

    /**
     * Read only by b: 2 selects the texture bitmap branch, 5 the fx bitmap branch, and any other
     * value the font download branch.
     */
    @JvmField
    val kind: Int = i

    /**
     * Cast per callback: GoogleMediationAdapter, top View, Context, ExecutorHolder, BitmapSource,
     * FxFileSource or RemoteFontLoader.
     */
    @JvmField
    val owner: Any? = o

    /**
     * Cast per callback: reward String, bottom View, PremiumSupportPreference, Request,
     * TextureItemState.Downloaded, FXItemState.Completed or FontItem.
     */
    @JvmField
    val argument: Any? = o1

    override fun onUserEarnedReward(item: RewardItem) {
        GoogleMediationAdapter.a(owner as GoogleMediationAdapter, argument as String, item)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // system bars and display cutout
        val systemBarInsets = insets.a.g(135)
        // Only the top inset goes to the top view and only the bottom inset to the bottom view;
        // every other padding side is kept as it was.
        val topView = owner as View
        topView.setPadding(
            topView.paddingLeft,
            systemBarInsets.b,
            topView.paddingRight,
            topView.paddingBottom
        )
        val bottomView = argument as View
        bottomView.setPadding(
            bottomView.paddingLeft,
            bottomView.paddingTop,
            bottomView.paddingRight,
            systemBarInsets.d
        )
        // Returns the fixed WindowInsetsCompat.b value rather than the incoming insets.
        return WindowInsetsCompat.b
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        PremiumHelper.Companion.getInstance()
        val premiumSupportPreference = argument as PremiumSupportPreference
        val email = premiumSupportPreference.email
        val subject = premiumSupportPreference.subject
        val context = owner as Context
        // Only an Activity context opens support; for any other Context nothing is sent, yet the
        // click still reports itself handled.
        val activity = if (context is Activity) context else null
        if (activity != null) {
            PremiumHelper.Companion.getInstance().supportSender.openSupport(activity, email, subject)
        }

        return true
    }

    override fun execute(): Any? {
        // Returns whatever the owner's worker returns from scheduling the request.
        return (owner as ExecutorHolder).worker.schedule(argument as Request)
    }

    override fun b(emitter: n_2) {
        when (kind) {
            2 -> {
                val bitmapSource = owner as BitmapSource
                val downloaded = argument as TextureItemState.Downloaded
                val textureItem = downloaded.textureItem
                var inputStream: InputStream? = null
                var exc: Exception? = null
                var bitmapResult: BitmapHolder? = null
                // LOADING goes out before any asset access, so subscribers always see it first,
                // followed by exactly one ERROR or SUCCESS and then completion.
                emitter.c(Resource(Status.LOADING, BitmapState(null), null))
                try {
                    val assets = bitmapSource.assets
                    val textureUrl = textureItem.textureUrl
                    // Exceptions from opening or decoding are captured instead of thrown, and the
                    // stream is closed in finally whenever it was opened.
                    inputStream = assets.open(textureUrl ?: "")
                    val bitmap = BitmapFactory.decodeStream(inputStream)
                    textureItem.textureUrl
                    bitmapResult = BitmapHolder.Found(bitmap)
                } catch (e: Exception) {
                    exc = e
                } finally {
                    inputStream?.close()
                }

                // If the exception came before the assignment above, bitmapResult is still null
                // and the ERROR resource carries BitmapState(null) along with the exception.
                if (exc != null) {
                    emitter.c(Resource(Status.ERROR, BitmapState(bitmapResult), exc))
                } else {
                    emitter.c(Resource(Status.SUCCESS, BitmapState(bitmapResult), null))
                }

                emitter.onComplete()
            }
            // Same sequence as kind 2, but reads the asset path from the completed fx item and
            // wraps results in BitmapResult and FxEmptyResult.
            5 -> {
                val fxFileSource = owner as FxFileSource
                val completed = argument as FXItemState.Completed
                var inputStream: InputStream? = null
                var exc: Exception? = null
                var bitmapResult: BitmapResult? = null
                emitter.c(Resource(Status.LOADING, FxEmptyResult(null), null))
                try {
                    val assets = fxFileSource.assets
                    val fxUrl = completed.item.fxUrl
                    inputStream = assets.open(fxUrl ?: "")
                    val bitmap = BitmapFactory.decodeStream(inputStream)
                    bitmapResult = BitmapResult.Found(bitmap)
                } catch (e: Exception) {
                    exc = e
                } finally {
                    inputStream?.close()
                }

                if (exc != null) {
                    emitter.c(Resource(Status.ERROR, FxEmptyResult(bitmapResult), exc))
                } else {
                    emitter.c(Resource(Status.SUCCESS, FxEmptyResult(bitmapResult), null))
                }

                emitter.onComplete()
            }
            else -> {
                val remoteFontLoader = owner as RemoteFontLoader
                val fontItem = argument as FontItem
                val fontName = i10.n_2.j0(fontItem.fontUri, "gf://")
                // For example, if j0 yields Roboto, the query is
                // name=Roboto&weight=1&width=1.0&italic=0.0&besteffort=true.
                val query = "name=" + fontName + "&weight=1&width=1.0&italic=0.0&besteffort=true"
                val fontRequest = h2.f_2(
                    ArrayResourceIds.com_google_android_gms_fonts_certs,
                    "com.google.android.gms.fonts",
                    "com.google.android.gms",
                    query
                )
                // This branch emits no LOADING and never calls onComplete itself; results reach
                // the emitter only through this listener or the catch below.
                val fontDownloadListener = FontDownloadListener(fontItem, emitter)
                try {
                    val applicationContext = remoteFontLoader.context.applicationContext
                    // The first call creates a handler thread named fonts and stores both thread
                    // and handler on the loader; later calls reuse that handler.
                    if (remoteFontLoader.handler == null) {
                        val handlerThread = HandlerThread("fonts")
                        remoteFontLoader.handlerThread = handlerThread
                        handlerThread.start()
                        val looper = handlerThread.looper
                        remoteFontLoader.handler = Handler(looper)
                    }

                    // Not null here because the block above assigns it whenever it is missing.
                    val handler = remoteFontLoader.handler!!
                    k_2.b(
                        applicationContext.applicationContext,
                        fontRequest,
                        0,
                        h2.n_2(handler),
                        h2.c_2(fontDownloadListener)
                    )
                } catch (e: Exception) {
                    // Any exception while preparing or starting the request is emitted as an error
                    // with code 999 and the exception message instead of being rethrown.
                    val fontDownloadError = FontDownloadError(999, "Can not download font from Google: " + e.message)
                    emitter.c(FontDownloadResponse.Error(fontItem, fontDownloadError))
                }
            }
        }
    }
}
