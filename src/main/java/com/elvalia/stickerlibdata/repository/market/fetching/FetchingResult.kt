package com.elvalia.stickerlibdata.repository.market.fetching

/**
 * Download progress of one sticker market group: how many of its stickers are fetched so far out
 * of how many.
 */
data class FetchingResult(
    val marketGroupId: String,
    val downloadedStickerCount: Int,
    val totalStickerCount: Int
)
