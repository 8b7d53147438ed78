package transition

import android.view.View
import androidx.compose.runtime.d2_2
import app.lambdas.ResultMapper
import classpath.Archives
import classpath.TickMapper
import com.elvalia.croppylib.cropview.CropView
import com.elvalia.doubleexposurelib.ui.SyvaVexView
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.telriro.premium.base.PremiumActivity
import com.telriro.premiumhelper.R
import filesystem.PathEntry
import state.ValueHolder
import java.io.File
import java.net.URI

class ActionInvoker(
    val target: Any,
    val type: Int,
) : () -> Any? {
    /**
     * Runs the action picked by type on target. Target must be of the class expected for that
     * type, or the cast throws.
     */
    override fun invoke(): Any? {
        return when (type) {
            0 -> Unit.also { (target as BeforeAfterImageView).invalidate() }
            1 -> Unit.also { (target as SyvaVexView).invalidate() }
            2 -> Unit.also { d2_2.l((target as GalleryFragment).context) }
            3 -> Unit.also { (target as TextEditorFragment).imageLoader?.invoke() }
            4 -> (target as PremiumActivity).findViewById<View>(R.id.btnClose)
            5 -> (target as ValueHolder).let {
                // Saves the holder's current value and fails with the given message if it is still
                // null.
                it.saver.save(it, requireNotNull(it.value) { "Value should be initialized" })
            }
            6 -> (target as TickMapper).run {
                // Directory roots of the class path, followed by the roots of jar archives with a manifest
                val resources = classLoader.getResources("")
                val resourceEntries = resources.toList()
                    .filter { it.protocol == "file" }
                    .map { fileSystem to PathEntry.fromFile(File(it.toURI())) }

                val jarManifests = classLoader.getResources("META-INF/MANIFEST.MF")
                val libraryVersions = jarManifests.toList()
                    .map { it.toExternalForm() }
                    .filter { it.startsWith("jar:file:") }
                    .mapNotNull { s ->
                        s.indexOf("!").takeIf { it != -1 }?.let { s to it }
                    }
                    .map { (url, separatorIndex) ->
                        val path = PathEntry.fromFile(File(URI.create(url.substring(4, separatorIndex))))
                        Archives.open(path, fileSystem, ResultMapper(8)) to TickMapper.root
                    }

                resourceEntries + libraryVersions
            }
            else -> (target as CropView).run {
                refresh(); invalidate()
            }
        }
    }
}
