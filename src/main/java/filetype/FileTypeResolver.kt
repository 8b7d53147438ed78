/*
 * Maps a sticker file or drawable resource to a FileType by the extension of its file name.
 */
package filetype

import android.content.Context
import android.util.TypedValue
import net.elvalia.stickerkeyboardlib.util.file.FileType

/**
 * Tells a sticker's file type from its file name: a stored sticker's path, or the file behind a
 * built-in sticker's drawable.
 */
class FileTypeResolver(private val context: Context) {

    fun resolveFileType(filePath: String): FileType = FileType.fromExtension(filePath.substringAfterLast('.', ""))

    fun resolveAssetFileType(drawableRes: Int): FileType {
        val value = TypedValue()
        // With resolveRefs true, getValue follows resource references. For a file-backed drawable,
        // string holds its path inside the package, such as "res/drawable/x.png".
        context.resources.getValue(drawableRes, value, true)
        // A resource with no file path has a null string and is resolved as an empty extension.
        return resolveFileType(value.string?.toString() ?: "")
    }
}
