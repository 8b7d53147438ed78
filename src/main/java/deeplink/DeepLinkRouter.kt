/*
 * The list is built once per router, and findHandler asks each handler in turn. The first handler
 * whose matches accepts a link wins, and later ones are never asked. Moving an extra handler ahead
 * of AdapterHolder's would change which one wins for links that both accept.
 */
package deeplink

import app.adapter.AdapterHolder
import app.deeplink.strategy.CollageBlurDeepLinkHandler
import app.deeplink.strategy.PopArtDeepLinkHandler
import app.deeplink.strategy.DeepLinkHandler
import app.deeplink.strategy.EnhancementDeepLinkHandler
import app.deeplink.strategy.MakeUpDeepLinkHandler
import app.deeplink.strategy.PIPDeepLinkHandler
import app.deeplink.strategy.PosterDeepLinkHandler
import app.deeplink.strategy.ScrapBookDeepLinkHandler
import com.elvalia.deeplinklib.model.DeepLinkObject

/**
 * Picks the handler that claims a parsed link; null when none does. The handlers are AdapterHolder's
 * list, in its order, then the handlers it doesn't name (enhancement, and the collage blur,
 * scrapbook, PIP, pop art, poster and make-up links that the home screen opens).
 */
class DeepLinkRouter {

    /**
     * The unchecked cast checks nothing at runtime; + makes a new list with AdapterHolder's
     * adapters first.
     */
    @Suppress("UNCHECKED_CAST")
    private val handlers: List<DeepLinkHandler> = (AdapterHolder().adapters as List<DeepLinkHandler>) + listOf(
        EnhancementDeepLinkHandler(),
        CollageBlurDeepLinkHandler(),
        ScrapBookDeepLinkHandler(),
        PIPDeepLinkHandler(),
        PopArtDeepLinkHandler(),
        PosterDeepLinkHandler(),
        MakeUpDeepLinkHandler()
    )

    fun findHandler(deepLinkObject: DeepLinkObject): DeepLinkHandler? =
        handlers.firstOrNull { it.matches(deepLinkObject) }
}
