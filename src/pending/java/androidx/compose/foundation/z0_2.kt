/*
 * Supplies zero-argument callbacks, choosing the body by the integer b and acting on the captured
 * object c. Some branches build and return a value: a float, a list, a memory cache, a DAO, a
 * filter loader or a view. The others call methods on c for their side effects and return Unit.
 */
package androidx.compose.foundation

import android.app.ActivityManager
import android.content.Context
import android.view.View

import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.runtime.k3_2
import androidx.compose.runtime.o1_2
import androidx.core.content.ContextCompat

import com.elvalia.doubleexposurelib.onboarding.OnboardingGestureView
import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDatabase
import com.elvalia.imagedriplib.DripDialogFragment
import com.elvalia.imagefilterlib.viewmodel.ImageFilterFragmentViewModel
import com.elvalia.popartlib.ui.CysaTixActivity
import com.elvalia.segmentationuilib.SegmentationView
import com.telriro.premiumhelper.ui.splash.PHSplashActivity

import filterloader.FilterLoader

/**
 * c is cast per branch, so a c that does not match b fails at the cast, and any b outside 0 to 10
 * falls to the onboarding view branch.
 */
class z0_2(@JvmField val c: Any?, @JvmField val b: Int) : () -> Any? {
    override fun invoke(): Any? = when (b) {
        0 -> ((c as b1_2).p.a as k3_2).l().toFloat()
        1 -> (c as ScrollableNode).o
        2 -> {
            // A null state yields null, and a non-null value that is not a List fails the cast.
            val state = c as o1_2<*>?
            state?.value as List<*>?
        }
        3 -> {
            // Memory cache sized as a share of the app's memory class.
            val ctx = (c as coil.d_2.a_2).a
            // The share is 0.2, lowered to 0.15 on a low-RAM device; if the service lookup throws,
            // 0.2 is kept.
            var percent = 0.2
            try {
                val activityManager = ContextCompat.getSystemService(ctx, ActivityManager::class.java)!!
                if (activityManager.isLowRamDevice) {
                    percent = 0.15
                }
            } catch (e: Exception) {
                // the default share is kept
            }
            val baseCache = coil.memory.e_2()
            val size: Int
            if (percent > 0.0) {
                // 256 is kept if the lookup throws, and the large class is read only when the app
                // has the large-heap flag.
                var memoryClass = 256
                try {
                    val activityManager = ContextCompat.getSystemService(ctx, ActivityManager::class.java)!!
                    // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP
                    memoryClass = if ((ctx.applicationInfo.flags and 0x100000) != 0) {
                        activityManager.largeMemoryClass
                    } else {
                        activityManager.memoryClass
                    }
                } catch (e: Exception) {
                    // the default memory class is kept
                }
                val kilo = 1024.0
                // memoryClass is in megabytes, so 0.2 × 256 × 1024 × 1024 truncates to 53,687,091
                // bytes, and 0.15 × 128 gives 20,132,659.
                size = (percent * memoryClass * kilo * kilo).toInt()
            } else {
                size = 0
            }
            val boundedCache: coil.memory.f_2 =
                if (size > 0) coil.memory.d_2(size, baseCache) else coil.memory.a_2(baseCache)
            coil.memory.c_2(boundedCache, baseCache)
        }
        4 -> {
            val frag = c as DoubleExposureFragment
            val handler = frag.itemSelectedListener
            if (handler != null) {
                val overlay = frag.doubleExposureViewModel
                // Without a view model or a selected id the listener receives "unknown_2x"; with
                // no listener nothing is called.
                val id = overlay?.getSelectedItemId() ?: "unknown_2x"
                handler.invoke(id)
            }
            Unit
        }
        5 -> {
            val ctx = c as Context
            // The instance is checked and built under FaceDetectionDatabase.lock, so two callers
            // of this branch cannot both build one; it is built from the application context and
            // stored for reuse.
            val database = synchronized(FaceDetectionDatabase.lock) {
                var instance = FaceDetectionDatabase.instance
                if (instance == null) {
                    val applicationContext = ctx.applicationContext
                    instance = androidx.room.n_2.a(
                        applicationContext,
                        FaceDetectionDatabase::class.java,
                        "gallery_lib_face_detection.db"
                    ).b() as FaceDetectionDatabase
                    FaceDetectionDatabase.instance = instance
                }
                instance
            }
            database.faceDetectionDao()
        }
        6 -> {
            val view = c as DripDialogFragment
            view.close()
            Unit
        }
        7 -> {
            val vm = c as ImageFilterFragmentViewModel
            FilterLoader(vm.appContext)
        }
        8 -> {
            val act = c as CysaTixActivity
            act.closeScreen()
            Unit
        }
        9 -> {
            val view = c as SegmentationView
            // The state is updated before invalidate so that the redraw uses it.
            view.updateState()
            view.invalidate()
            Unit
        }
        10 -> {
            val act = c as PHSplashActivity
            // Returns the view with that id, or null when the activity has no such view.
            act.findViewById<View>(com.telriro.premiumhelper.p_2.root)
        }
        else -> {
            val v = c as OnboardingGestureView
            v.invalidate()
            Unit
        }
    }
}
