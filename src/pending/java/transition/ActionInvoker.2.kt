// The rest of ActionInvoker (see ActionInvoker.kt): cases 5 and 6, whose targets (ValueHolder,
// TickMapper, PathEntry, Archives) are in no file.
package transition

import app.lambdas.ResultMapper
import classpath.Archives
import classpath.TickMapper
import filesystem.PathEntry
import state.ValueHolder
import java.io.File
import java.net.URI

/**
 * Runs one of two actions on target, chosen by type, and returns its result as a no-argument
 * function. Type 5 saves a ValueHolder's value through its saver. Type 6 lists the class path
 * roots of a TickMapper's class loader, each paired with a file system. Any other type returns
 * Unit. Each cast throws ClassCastException when target does not match the type.
 */
class ActionInvoker(
    val target: Any,
    val type: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            5 -> (target as ValueHolder).let {
                // Saves the holder's current value and fails with the given message if it is still
                // null.
                it.saver.save(it, requireNotNull(it.value) { "Value should be initialized" })
            }
            6 -> (target as TickMapper).run {
                // Directory roots of the class path, followed by the roots of jar archives with a manifest
                val resources = classLoader.getResources("")
                // Only file URLs become directory entries, and each is paired with the mapper's
                // fileSystem.
                val resourceEntries = resources.toList()
                    .filter { it.protocol == "file" }
                    .map { fileSystem to PathEntry.fromFile(File(it.toURI())) }

                val jarManifests = classLoader.getResources("META-INF/MANIFEST.MF")
                // A manifest URL such as jar:file:/a.jar!/META-INF/MANIFEST.MF is cut from index 4
                // up to the '!', which gives file:/a.jar. URLs with no '!' are dropped.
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

                // Directory entries always come before archive entries in the returned list.
                resourceEntries + libraryVersions
            }
            else -> Unit
        }
    }
}
