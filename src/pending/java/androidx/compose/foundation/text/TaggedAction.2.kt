/*
 * Maps an integer tag to one small action on a single captured target: asking a supplier for a
 * Boolean about a text link scope, building a memory cache for an image loader sized from the
 * device, creating debug overlay callbacks, looking up a send button, scaling a supplied number by
 * 1000, reading a state holder's value, or building a descriptor for kotlin.Unit. The instance
 * keeps nothing but target and tag. Each invoke call builds its result again, so two calls create
 * two separate caches, callbacks objects or descriptors.
 */
package androidx.compose.foundation.text

import android.app.ActivityManager
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.gestures.TaggedListener
import androidx.compose.runtime.collection.TypedHandler
import androidx.compose.runtime.snapshots.CallbackDispatcher
import coil3.ImageLoader
import com.elvalia.android_core.bitmapsave.external.ExternalBitmapSaver
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.initializer.HomePageInitializer
import com.elvalia.homepagelib.initializer.HomePageTypeStateInitializerPreferences
import com.elvalia.imagedriplib.DripEditHostFragment
import com.elvalia.imagedriplib.DripSegmentationTabConfig
import com.elvalia.imagedriplib.DripSegmentationType
import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.photoeditorlib.main.PhotoEditorViewModel
import com.elvalia.portraitlib.util.onboarding.OnboardingGestureView
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.support.ContactSupportActivity
import com.telriro.premiumhelper.ui.settings.secret.dialog.DebugDataManager
import com.telriro.premiumhelper.ui.settings.secret.dialog.DebugOverlayCallbacks
import compat.ContextCompat
import descriptors.Descriptor
import descriptors.Descriptors
import descriptors.Kind
import functions.Action2
import holders.StateHolder
import memory.MaxSizeBytesFactory
import memory.MemoryCache
import memory.RealMemoryCache
import memory.StrongMemoryCache
import memory.WeakMemoryCache
import serializers.UnitSerializer

// Runs one of several small actions on [target], chosen by [tag].
class TaggedAction(
    val target: Any?,
    val `tag`: Int) : Action2 {
  /**
   * The tag picks the branch, and each branch casts target to the type it needs, so a tag paired
   * with the wrong target throws ClassCastException.
   */
  public override fun `invoke`(): Any? {
    val t0 = target
    // Tags other than 0, 1 and 6 to 9 all reach the else branch. An unexpected tag therefore
    // builds the Unit descriptor, and it fails only if target is not a UnitSerializer.
    return when (tag) {
      // A null scope gives false without running the supplier.
      0 -> (t0 as TextLinkScope?)?.let { TaggedSupplier(it, 0).invoke() as Boolean } ?: false
      1 -> {
        val builder = MemoryCache.Builder()
        // The application context from the loader builder is used for the system service lookup
        // and again for the size factory.
        val context = (t0 as ImageLoader.Builder).application
        // Low-RAM devices get a smaller share of memory for the cache.
        var percent = 0.2
        // Any failure in this lookup, including a null service hitting !!, is swallowed and leaves
        // the default of 0.2.
        try {
          val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
          if (activityManager.isLowRamDevice) {
            percent = 0.15
          }
        } catch (e: Exception) {
        }
        // Both 0.2 and 0.15 pass this check. It only throws if the percent is changed to a value
        // outside [0.0, 1.0].
        require(percent in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }
        // The factory receives only the percent and the context. It turns them into a byte count
        // later, when it is invoked a few lines below.
        builder.maxSizeBytesFactory = MaxSizeBytesFactory(percent, context)
        // One weak cache instance is handed to both the strong cache and the RealMemoryCache, so
        // they share it.
        val weakMemoryCache = WeakMemoryCache()
        val maxSizeBytesFactory = checkNotNull(builder.maxSizeBytesFactory) { "maxSizeBytesFactory == null" }
        // The factory's result must be a Number. It is converted to a Long byte limit for the
        // strong cache, so a fractional result is truncated.
        val maxSizeBytes = (maxSizeBytesFactory.invoke() as Number).toLong()
        val strongMemoryCache = StrongMemoryCache(maxSizeBytes, weakMemoryCache)
        RealMemoryCache(strongMemoryCache, weakMemoryCache)
      }
      // Cases 2 (the home page type preferences), 3 (the drip host's first child transaction) and 10 (a crop view redrawn) are in
      // main's TaggedAction.
      6 -> {
        // A new callbacks object is made on every call, wrapping the manager read from the value
        // of the helper's debugDataManager.
        val debugDataManager = (t0 as PremiumHelper).debugDataManager.value as DebugDataManager
        DebugOverlayCallbacks(debugDataManager)
      }
      7 -> {
        (t0 as ContactSupportActivity).findViewById<View>(com.telriro.premiumhelper.R.id.button_send)
      }
      8 -> {
        // The target is itself an Action2, and its result must be a Number. Any other result type
        // throws ClassCastException before the multiplication.
        val longValue = ((t0 as Action2).`invoke`() as Number).toLong()
        // This multiplies by 1000, so 30 becomes 30000. A value above Long.MAX_VALUE / 1000
        // overflows silently.
        longValue * 1000L
      }
      9 -> {
        (t0 as StateHolder).state.value
      }
      else -> Descriptors.build("kotlin.Unit", Kind.ObjectKind, arrayOf<Descriptor>(),
          CallbackDispatcher(t0 as UnitSerializer, 15))
    }
  }
}
