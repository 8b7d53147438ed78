/*
 * Drops the suffix from the runtime class's simple name; a class without the suffix is reported
 * under its whole name.
 */
package deeplink

import com.elvalia.deeplinklib.model.DeepLinkResult

/**
 * The name analytics reports for a deep link: its result's kind, e.g. "Drip" for DripDeepLinkData.
 */
object DeepLinkNames {
    fun nameOf(deepLinkResult: DeepLinkResult): String =
        deepLinkResult.javaClass.simpleName.removeSuffix("DeepLinkData")
}
