/*
 * One saved-font row, keyed only by its unique fontId.
 */
package app.fonts

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "saved_font",
)
class SavedFontEntity(
    @PrimaryKey
    val fontId: String
)
