/*
 * Decides whether sticker content tagged with app types applies to the photo app.
 */
package apptype

import com.elvalia.stickerlibdata.data.AppType

/**
 * Whether sticker content made for the given app types is shown in this app (a photo app): a
 * category or collection without app types is shown everywhere.
 */
object AppTypeChecker {

    fun isAvailable(availableAppTypes: List<String>?): Boolean {
        // Both null and an empty list count as available everywhere.
        if (availableAppTypes.isNullOrEmpty()) return true
        // Case is ignored, so one matching entry in any letter case is enough. A list of only
        // other types gives false.
        return availableAppTypes.any { it.equals(AppType.PHOTO.typeName, ignoreCase = true) }
    }
}
