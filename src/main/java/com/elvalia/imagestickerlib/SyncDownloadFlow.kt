package com.elvalia.imagestickerlib

import android.app.Application

/**
 * The sticker screen's download holder, made lazily by its view model for the application.
 */
class SyncDownloadFlow(val app: Application)
