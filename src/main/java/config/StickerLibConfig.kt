/*
 * A single instance is created eagerly in the companion object. getAppTypes reads
 * AppConfig.defaultConfiguration on every call instead of caching it, so it always returns the
 * configuration's current list.
 */
package config

import app.sticker3.AppConfig
import com.elvalia.stickerlibdata.data.AppType

/**
 * The sticker library's settings for this app: the app types whose stickers it shows, as the
 * Application configures them (PHOTO in this photo app), so animated stickers are not played as video.
 */
class StickerLibConfig private constructor() {

    fun getAppTypes(): List<AppType> = AppConfig.defaultConfiguration.appTypeList

    companion object {

        private val instance = StickerLibConfig()

        fun getInstance(): StickerLibConfig = instance
    }
}
