/*
 * Holds a replaceable process-wide default configuration whose app type list starts as video and
 * photo.
 */
package app.sticker3

import com.elvalia.stickerlibdata.data.AppType

object AppConfig {

    var defaultConfiguration = AppConfig.Configuration(
        appTypeList = listOf(AppType.VIDEO, AppType.PHOTO)
    )

    data class Configuration(val appTypeList: List<AppType>)
}
