/*
 * One single-argument callback does two jobs chosen by [type]. Type 0 bumps a shared download
 * counter and reports it to the repository's progress tracker, ignoring its argument. Any other
 * value resolves a deep link, first from the pending link data passed in, else from a notification
 * extra on the captured intent, and hands the parsed result to the captured callback.
 */
package sticker.collection

import android.content.Intent
import android.net.Uri
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import deeplink.DeepLinkParser
import kotlin.jvm.internal.Ref

/**
 * Counts downloaded items of a sticker collection ([type] 0), or resolves a deep link
 * from dynamic link data or from the notification extra of an intent.
 */
class DeepLinkCallback(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // The pre-increment reports the count including this item: a counter at 2 becomes
                // 3, and 3 is reported. The counter object is shared across calls.
                val downloadedCount = ++(first as Ref.IntRef).element
                (second as StickerCollectionRepository).downloadProgressTracker
                    .onItemDownloaded(third as StickerCollectionEntity, downloadedCount)
            }
            else -> {
                val pendingDynamicLinkData = value as dd.b_2?
                val deepLinkParser = first as DeepLinkParser
                @Suppress("UNCHECKED_CAST")
                val onDeepLinkResult = second as (DeepLinkResult) -> Unit
                if (pendingDynamicLinkData != null) {
                    val deepLink = pendingDynamicLinkData.a?.c?.let { Uri.parse(it) } ?: Uri.EMPTY
                    onDeepLinkResult(deepLinkParser.parse(deepLink.toString()))
                } else {
                    val intent = third as Intent
                    if (intent.hasExtra("notificationDeepLink")) {
                        val deepLinkUrl = intent.extras?.getString("notificationDeepLink") ?: ""
                        val result = deepLinkParser.parse(deepLinkUrl)
                        // The extra is removed before the callback runs, so the same intent does
                        // not yield the link again; with no extra, the callback is not called at
                        // all.
                        intent.removeExtra("notificationDeepLink")
                        onDeepLinkResult(result)
                    }
                }
            }
        }
    }

}
