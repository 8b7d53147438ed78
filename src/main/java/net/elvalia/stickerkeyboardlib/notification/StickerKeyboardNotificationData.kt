package net.elvalia.stickerkeyboardlib.notification

/**
 * The sticker keyboard's command in a push notification (the "sticker_keyboard_data" JSON that
 * [NotificationHandler] reads with Gson): which stored times and data to clear, and whether the
 * notification counts as handled (not shown).
 */
data class StickerKeyboardNotificationData(
    val clearServiceUpdateTime: Boolean? = null,
    val clearAllData: Boolean? = null,
    val clearCollectionIds: List<Int>? = null,
    val notificationHandled: Boolean? = null
)
