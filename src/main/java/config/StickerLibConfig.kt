package config

import com.elvalia.stickerlibdata.data.AppType

/**
 * The sticker library's settings for this app: the app types whose stickers it shows. This is a
 * photo app (the sticker data's app type check keeps PHOTO items), so animated stickers are not
 * played as video.
 */
class StickerLibConfig private constructor() {

    fun getAppTypes(): List<AppType> = listOf(AppType.PHOTO)

    companion object {

        private val instance = StickerLibConfig()

        fun getInstance(): StickerLibConfig = instance
    }
}
