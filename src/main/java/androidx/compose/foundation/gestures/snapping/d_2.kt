/*
 * Static entry points that forward to library calls: a nullable remote config manager field, a
 * file cache looked up by the config's directory type, and two column-index lookups by name.
 * Nothing here holds state beyond the field, which starts out null until something assigns it.
 */
package androidx.compose.foundation.gestures.snapping

import android.content.Context
import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.remoteconfiglib.RemoteConfigManager
import filebox.provider.FileBoxProvider

/**
 * Shared helpers the shrinker left under this name: the remote config manager that
 * PhotoLibApplication sets once ([b]), the file cache of a directory type ([t]) and the column
 * lookup of the file cache's queries ([p]).
 */
public class d_2 {

    public companion object {
        @JvmField
        var b: RemoteConfigManager? = null

        // One file cache per directory type, shared by every caller.
        @JvmStatic
        public fun t(context: Context, config: FileBoxConfig): FileBox {
            return FileBoxProvider.getInstance(context, config.directoryType)
        }

        @JvmStatic
        public fun p(cursor: Cursor, columnName: String): Int {
            // Throws instead of returning minus one when the cursor has no such column, so a
            // misspelt name fails at once rather than reading the wrong column.
            return getColumnIndexOrThrow(cursor, columnName)
        }

        @JvmStatic
        public fun p(statement: SQLiteStatement, columnName: String): Int {
            // The same lookup for the result columns of a prepared statement.
            return getColumnIndexOrThrow(statement, columnName)
        }
    }
}
