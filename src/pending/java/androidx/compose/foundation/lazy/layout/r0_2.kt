/*
 * A one-argument function object that dispatches on arity across four separate jobs. Arity 0
 * builds a t0_2 from a map. Arity 1 applies a successful FX result to an OverlayView. Arity 2
 * checks gallery permissions before launching the camera. Any other arity inserts a sticker market
 * row through a SQLite connection. Each branch casts leftValue and rightValue to the types that
 * its arity expects, so every instance must pair an arity with matching captured values, or the
 * casts throw ClassCastException.
 */
package androidx.compose.foundation.lazy.layout

import android.view.View
import com.elvalia.doubleexposurelib.ui.DoubleExposureAction
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.imagefxlib.view.OverlayView
import com.elvalia.stickerlibdata.data.db.market.StickerMarketDao_Impl
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import ktor.util.FxResult
import gallery.R
import permission.PermissionHelper
import app.photo.CameraLauncher
import app.photo.SnackbarHelper
import app.result.Resource
import result.Status
import saveable.StateHolder
import saveable.StateRegistry
import sqlite.SqliteConnection
import transition.ActionInvoker

class r0_2(@get:JvmName(name = "getArity") val arity: Int, val leftValue: Any?, val rightValue: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (arity) {
            0 -> {
                val map = p1 as Map<String, List<Any?>>
                return t0_2(leftValue as StateRegistry, map, rightValue as StateHolder)
            }
            1 -> {
                // A null resource throws here. Only SUCCESS is acted on, and every other status
                // falls through to the empty branch.
                val resource = (p1 as Resource?)!!
                val view = leftValue as OverlayView
                when (resource.status) {
                    Status.SUCCESS -> {
                        val data = resource.data!!
                        val overlay = (data as FxResult).overlay
                        // A null overlay clears the bitmap instead of keeping the previous one.
                        view.overlayBitmap = overlay?.getBitmap()
                        view.updateOverlayBounds()
                        val matrixValues = rightValue as FloatArray?
                        if (matrixValues != null) {
                            view.overlayMatrix.setValues(matrixValues)
                            view.invalidate()
                        }
                    }
                    else -> {}
                }
                return Unit
            }
            2 -> {
                val fragment = leftValue as GalleryFragment
                val isCameraRequest = fragment.isCameraRequest()
                val view = rightValue as View?
                val launcher = fragment.nativeGalleryLauncher
                // A camera request needs CAMERA on top of the gallery permissions. The grant check
                // and the permanently-denied check are separate ifs, so both are evaluated. A
                // launch happens only when cameraUri is non-null.
                if (isCameraRequest) {
                    if (PermissionHelper.hasPermissions(fragment, *PermissionHelper.galleryPermissions(), "android.permission.CAMERA")) {
                        val uri = fragment.cameraUri
                        if (uri != null) {
                            CameraLauncher.launchCamera(launcher, fragment.context, uri)
                        }
                    }
                    if (PermissionHelper.isPermanentlyDenied(fragment, *PermissionHelper.galleryPermissions(), "android.permission.CAMERA")) {
                        // The two branches show the same snackbar text but attach different
                        // actions: DoubleExposureAction with 1 here, and ActionInvoker with 2
                        // below.
                        SnackbarHelper.showSnackbar(fragment.context, view, R.string.permission_neverask, R.string.settings, DoubleExposureAction(fragment, 1))
                    }
                } else {
                    if (PermissionHelper.hasPermissions(fragment, *PermissionHelper.galleryPermissions())) {
                        val uri = fragment.cameraUri
                        if (uri != null) {
                            CameraLauncher.launchCamera(launcher, fragment.context, uri)
                        }
                    }
                    if (PermissionHelper.isPermanentlyDenied(fragment, *PermissionHelper.galleryPermissions())) {
                        SnackbarHelper.showSnackbar(fragment.context, view, R.string.permission_neverask, R.string.settings, ActionInvoker(fragment, 2))
                    }
                }
                return Unit
            }
            else -> {
                val entity = rightValue as StickerMarketEntity
                val connection = p1 as SqliteConnection
                // Returns whatever insertEntity returns for the captured DAO, the captured entity
                // and the given connection.
                return StickerMarketDao_Impl.insertEntity(leftValue as StickerMarketDao_Impl, entity, connection)
            }
        }
    }
}
