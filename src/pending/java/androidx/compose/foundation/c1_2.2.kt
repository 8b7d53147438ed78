/*
 * Runs one of several unrelated bodies chosen by the case number b, each casting the target c to
 * the type that case needs and returning its result, or Unit for side-effect cases and for numbers
 * without a branch. The longest case decodes an image stream into a drawable. It reads the bounds
 * first, then reads EXIF orientation if asked to, then picks the bitmap config, sample size and
 * density scaling for the target size, decodes, and redraws the bitmap if it is flipped or
 * rotated. Other cases create a shared sync manager on first use, reset the text editor's
 * controller, pass an account-deletion result, choose a splash implementation, follow a story's
 * deep link and inflate a splash view.
 */
package androidx.compose.foundation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.k3_2

import app.analytics.AnalyticsEvents
import app.splash.SplashScreenCompat
import app.splash.SplashScreenLayouts
import app.sync.HdrSyncManager
import app.sync.Job
import app.viewmodel.StoryPagerFragment
import callbacks.Action2
import coil.decode.ExifOrientationPolicy
import coil.size.Scale

import coil3.RealImageLoader

import com.elvalia.collagelib.CollageActivity
import com.elvalia.duotonelib.ui.DuoToneActivity
import com.elvalia.homepagelib.stories.detail.StoryItemFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.telriro.premiumhelper.ui.settings.PHSettingsActivity
import com.telriro.premiumhelper.ui.splash.PHSplashActivity

import deeplink.DeepLinkHandler
import download.cache.ImageFilterConfig
import exif.ExifReader
import mathutils.AngleUtils
import sizing.TargetSize
import streams.PeekSource
import streams.Streams

public class c1_2(c: Any, b: Int) : Action2 {
    @JvmField
    val b: Int = b

    @JvmField
    val c: Any = c

    /**
     * The target must be of the type the chosen case casts to; a mismatch throws
     * ClassCastException when invoke runs, not at construction.
     */
    override operator fun invoke(): Any? {
        return when (b) {
            0 -> run { val holder = c as g1_2
                (holder.a as k3_2).l() < (holder.d as k3_2).l() }
            // Returns the one stored instance. The first call creates a HdrSyncManager from that
            // config's context and stores it in Job.Holder, so later calls get the same object
            // whatever config they carry.
            1 -> run { val options = c as ImageFilterConfig
                 (Job.Holder.instance ?: HdrSyncManager(options.context).also { Job.Holder.instance = it })}
            // Reads one buffered snapshot three times: bounds, then EXIF if wanted, then pixels.
            // The result records whether sampling or scaling changed the decoded size.
            2 -> run { val options = BitmapFactory.Options()
                    val data = c as coil.decode.b_2
                    val imageSource = data.a
                    val peekBody = coil.decode.b_2.a_2(imageSource.source())
                    val snapshot = Streams.buffer(peekBody)

                    // Read only the bounds first so the sampling can be chosen before the full decode.
                    options.inJustDecodeBounds = true
                    // The bounds and EXIF passes read through PeekSource wrappers over the
                    // snapshot; only the final decode reads the snapshot itself and closes it with
                    // use.
                    BitmapFactory.decodeStream(Streams.buffer(PeekSource(snapshot)).inputStream(), null, options)
                    // If the wrapper holds a throwable after a read, it is thrown here, so
                    // decoding stops at the read's failure instead of going on.
                    peekBody.b?.let { throw it }
                    // Reset so that the later full decode returns pixels, not just bounds.
                    options.inJustDecodeBounds = false

                    val outMimeType = options.outMimeType
                    // RESPECT_PERFORMANCE reads EXIF only when the bounds pass found a MIME type
                    // in the listed set; IGNORE never reads it; RESPECT_ALL always does.
                    val readExif = when (data.d) {
                        ExifOrientationPolicy.RESPECT_PERFORMANCE ->
                            outMimeType != null && coil.decode.j_2.a.contains(outMimeType)
                        ExifOrientationPolicy.IGNORE -> false
                        ExifOrientationPolicy.RESPECT_ALL -> true
                    }
                    val exifData = if (readExif) {
                        val exifStream = Streams.buffer(PeekSource(snapshot)).inputStream()
                        val exifReader = ExifReader(coil.decode.h_2(exifStream))
                        val orientation = exifReader.readOrientation(1)
                        // EXIF orientations 2, 4, 5 and 7 are the mirrored ones; a missing tag
                        // reads as 1, which counts as not flipped.
                        val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                        coil.decode.g_2(flipped, exifReader.readRotationDegrees())
                    } else {
                        coil.decode.g_2.c
                    }
                    peekBody.b?.let { throw it }

                    // An immutable bitmap is requested, and the colour space is set only when the
                    // request names one.
                    options.inMutable = false
                    val requestOptions = data.b
                    requestOptions.c?.let { options.inPreferredColorSpace = it }
                    options.inPremultiplied = requestOptions.h
                    val rotationDegrees = exifData.b
                    var kotlin_requestedConfig = requestOptions.b
                    val isFlipped = exifData.a
                    // Flipped or rotated images are redrawn, so they need a software config.
                    if ((isFlipped || rotationDegrees > 0) &&
                        (kotlin_requestedConfig == null || kotlin_requestedConfig == Bitmap.Config.HARDWARE)) {
                        kotlin_requestedConfig = Bitmap.Config.ARGB_8888
                    }
                    // When the request's g flag is set, a JPEG asked for in ARGB_8888 is decoded
                    // as RGB_565 instead.
                    if (requestOptions.g && kotlin_requestedConfig == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                        kotlin_requestedConfig = Bitmap.Config.RGB_565
                    }
                    // A source whose decoded config is RGBA_F16 keeps it unless a hardware config
                    // was asked for; otherwise the requested config is used, which may be null.
                    options.inPreferredConfig =
                        if (options.outConfig == Bitmap.Config.RGBA_F16 && kotlin_requestedConfig != Bitmap.Config.HARDWARE) {
                            Bitmap.Config.RGBA_F16
                        } else {
                            kotlin_requestedConfig
                        }

                    val source2 = imageSource.b()
                    val context = requestOptions.a
                    val size = requestOptions.d
                    // An m_2 source at ORIGINAL size is not sampled; BitmapFactory scales it from
                    // source2.a to the display's density dpi instead.
                    if (source2 is coil.decode.m_2 && size == TargetSize.ORIGINAL) {
                        options.inSampleSize = 1
                        options.inScaled = true
                        options.inDensity = source2.a
                        options.inTargetDensity = context.resources.displayMetrics.densityDpi
                    } else {
                        val imageWidth = options.outWidth
                        val imageHeight = options.outHeight
                        if (imageWidth > 0 && imageHeight > 0) {
                            // For 90 and 270 degree rotations, width and height swap, so the
                            // target is matched against the image as it will appear after
                            // rotation.
                            val widthPx = if (rotationDegrees == 90 || rotationDegrees == 270) imageHeight else imageWidth
                            val heightPx = if (rotationDegrees == 90 || rotationDegrees == 270) imageWidth else imageHeight

                            val scaleMode = requestOptions.e
                            val dstWidth = if (size == TargetSize.ORIGINAL) widthPx else coil.util.g_2.e(size.width, scaleMode)
                            val dstHeight = if (size == TargetSize.ORIGINAL) heightPx else coil.util.g_2.e(size.height, scaleMode)

                            // Sampling uses powers of two. For a 4000x3000 image and a 1000x1000
                            // target, widthScale is highestOneBit(4)=4 and heightScale is
                            // highestOneBit(3)=2. FILL takes 2, so both sides stay at least as
                            // large as the target; FIT takes 4. A ratio below 1 gives 0, which is
                            // raised to 1 below.
                            val widthScale = Integer.highestOneBit(widthPx / dstWidth)
                            val heightScale = Integer.highestOneBit(heightPx / dstHeight)
                            var sampleSize = when (scaleMode) {
                                Scale.FILL -> minOf(widthScale, heightScale)
                                Scale.FIT -> maxOf(widthScale, heightScale)
                            }
                            if (sampleSize < 1) {
                                sampleSize = 1
                            }
                            options.inSampleSize = sampleSize

                            // A fractional scale makes up for what sampling leaves. In the example
                            // with FILL, 1000/2000=0.5 and 1000/1500≈0.667; the larger, 0.667,
                            // turns the 2000x1500 sample into about 1333x1000.
                            val widthPercent = dstWidth / (widthPx / sampleSize.toDouble())
                            val heightPercent = dstHeight / (heightPx / sampleSize.toDouble())
                            var scale = when (scaleMode) {
                                Scale.FILL -> maxOf(widthPercent, heightPercent)
                                Scale.FIT -> minOf(widthPercent, heightPercent)
                            }
                            // When the request's f flag is set, scale is capped at 1, so the image
                            // is never enlarged past its sampled size.
                            if (requestOptions.f && scale > 1.0) {
                                scale = 1.0
                            }
                            val isUnscaled = scale == 1.0
                            options.inScaled = !isUnscaled

                            // Density ratios express the remaining fractional scale.
                            if (!isUnscaled) {
                                // BitmapFactory scales by inTargetDensity/inDensity, and putting
                                // Int.MAX_VALUE on one side keeps the ratio as fine as an Int
                                // allows. For example, scale 0.667 gives a target density of about
                                // 0.667 times Int.MAX_VALUE.
                                if (scale > 1.0) {
                                    options.inDensity = AngleUtils.round(Int.MAX_VALUE / scale)
                                    options.inTargetDensity = Int.MAX_VALUE
                                } else {
                                    options.inDensity = Int.MAX_VALUE
                                    options.inTargetDensity = AngleUtils.round(Int.MAX_VALUE * scale)
                                }
                            }
                        } else {
                            // Unknown bounds (zero or negative) skip both sampling and scaling,
                            // and the image decodes at full size.
                            options.inSampleSize = 1
                            options.inScaled = false
                        }
                    }

                    var bitmap = snapshot.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
                    peekBody.b?.let { throw it }
                    if (bitmap == null) {
                        throw IllegalStateException(
                            "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data " +
                            "read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                    }
                    bitmap.setDensity(context.resources.displayMetrics.densityDpi)
                    // Flip and rotation are applied by drawing into a new bitmap. The matrix flips
                    // about the centre, rotates about it, then is shifted so the mapped bounds
                    // start at 0,0. For example, a 400x300 bitmap rotated 90 maps to a 300x400
                    // rectangle and is drawn into a 300x400 output.
                    if (isFlipped || rotationDegrees > 0) {
                        val matrix = Matrix()
                        val centerX = bitmap.width / 2f
                        val centerY = bitmap.height / 2f
                        if (isFlipped) {
                            matrix.postScale(-1f, 1f, centerX, centerY)
                        }
                        if (rotationDegrees > 0) {
                            matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                        }
                        val rect = RectF(
                            0f,
                            0f,
                            bitmap.width.toFloat(),
                            bitmap.height.toFloat()
                        )
                        matrix.mapRect(rect)
                        if (rect.left != 0f || rect.top != 0f) {
                            matrix.postTranslate(-rect.left, -rect.top)
                        }

                        val inputBitmap = bitmap
                        val outputBitmap = if (rotationDegrees != 90 && rotationDegrees != 270) {
                            Bitmap.createBitmap(
                                inputBitmap.width, inputBitmap.height, inputBitmap.config ?: Bitmap.Config.ARGB_8888)
                        } else {
                            Bitmap.createBitmap(
                                inputBitmap.height, inputBitmap.width, inputBitmap.config ?: Bitmap.Config.ARGB_8888)
                        }
                        Canvas(outputBitmap).drawBitmap(inputBitmap, matrix, coil.decode.i.a)
                        // The decoded input is recycled once it has been drawn, so only the output
                        // bitmap is kept.
                        inputBitmap.recycle()
                        bitmap = outputBitmap
                    }
                    // The second value is true when inSampleSize is above 1 or density scaling was
                    // set, as in the 0.667 example above.
                    coil.decode.d_2(BitmapDrawable(context.resources, bitmap), options.inSampleSize > 1 || options.inScaled)}
            3 -> run { val realImageLoader = c as RealImageLoader
                    realImageLoader.a.e.value as coil3.disk.a_2}
            5 -> run { (c as TextEditorFragment).run {
                val scr = binding
                // Clears the controller's selection before collapsing it, then sets the
                // controller's visibility; the case returns Unit.
                scr.controllerView.clearSelection()
                binding.controllerView.collapse()
                setControllerVisibility(0)
                Unit
            } }
            6 -> run { val fragment = c as com.telriro.premiumhelper.ui.settings.a_2
                // The same bundle under the same key goes to the activity's fragment manager and
                // to this fragment's child manager. When the host is a PHSettingsActivity, it also
                // gets the same number as its result; other hosts skip that step.
                val bundle = Bundle()
                bundle.putInt("RESULT", 13627834)
                fragment.requireActivity().supportFragmentManager.c0(bundle, "REQUEST_ACCOUNT_DELETE")
                fragment.childFragmentManager.c0(bundle, "REQUEST_ACCOUNT_DELETE")
                (fragment.requireActivity() as? PHSettingsActivity)?.setResult(13627834)
                Unit }
            7 -> run { (c as PHSplashActivity).run {
                    // Chooses by maker first: a device whose manufacturer matches the string
                    // below, ignoring case, gets f_2 on any SDK. Otherwise SDK 33 and up gets e_2,
                    // SDK 31 or 32 gets f_2, and older versions get d_2; for example, another
                    // maker's device on SDK 32 gets f_2.
                    val sdkInt = Build.VERSION.SDK_INT
                    val sHasMixSplashAndDialog = sdkInt == 32 || sdkInt == 31
                    when {
                        "xiaomi".equals(Build.MANUFACTURER, true) -> com.telriro.premiumhelper.ui.splash.f_2(this)
                        sdkInt >= 33 -> com.telriro.premiumhelper.ui.splash.e_2(this)
                        sHasMixSplashAndDialog -> com.telriro.premiumhelper.ui.splash.f_2(this)
                        else -> com.telriro.premiumhelper.ui.splash.d_2(this)
                    }
                }
            }
            // Acts only when the current page's active fragment is a StoryItemFragment. Its deep
            // link is then parsed, logged, handed to the callback if one is set, and the story is
            // dismissed; otherwise the call does nothing.
            8 -> run { (c as StoryPagerFragment).run {
                    (storyPagerAdapter.activeFragments[binding.viewPager.currentItem] as? StoryItemFragment)?.let { fragment ->
                        DeepLinkHandler.getInstance().parse(fragment.currentDeepLinkUrl).also { result ->
                            AnalyticsEvents.trackStoryNavigate(result)
                            onDeepLinkResult?.invoke(result)
                            dismissStory()
                        }
                    }
                    Unit
                } }
            9 -> run {
                    // Inflates the splash layout without a parent; the cast requires that layout's
                    // root to be a ViewGroup.
                    View.inflate((c as SplashScreenCompat.Impl).context, SplashScreenLayouts.splash_screen_view, null) as ViewGroup
                }
            else -> Unit
        }
    }
}
