/*
 * Base for placeholder handlers: matches always returns false, so createData runs only when a
 * caller skips the matches check, and then it throws.
 */
package app.deeplink.strategy

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult

/**
 * Handlers that AdapterHolder lists for links that no DeepLinkType and no DeepLinkResult names
 * (shape, frame, art, neon, hdr, mask, mosaic, retouch, reshape, home): the parser gives such a link
 * no type of its own, so none of them claims a link.
 */
abstract class UnmatchedDeepLinkHandler : DeepLinkHandler {

    /**
     * Constant false, whatever the link's type or map.
     */
    override fun matches(deepLinkObject: DeepLinkObject): Boolean = false

    /**
     * error throws IllegalStateException naming the runtime subclass, e.g. "ShapeDeepLinkHandler
     * claims no link".
     */
    override fun createData(deepLinkObject: DeepLinkObject): DeepLinkResult =
        error("${javaClass.simpleName} claims no link")
}

/**
 * Subclasses add nothing; they differ only in the class name in that message.
 */
class ShapeDeepLinkHandler : UnmatchedDeepLinkHandler()

class FrameDeepLinkHandler : UnmatchedDeepLinkHandler()

class ArtDeepLinkHandler : UnmatchedDeepLinkHandler()

class NeonDeepLinkHandler : UnmatchedDeepLinkHandler()

class HdrDeepLinkHandler : UnmatchedDeepLinkHandler()

class MaskDeepLinkHandler : UnmatchedDeepLinkHandler()

class MosaicDeepLinkHandler : UnmatchedDeepLinkHandler()

class RetouchDeepLinkHandler : UnmatchedDeepLinkHandler()

class ReshapeDeepLinkHandler : UnmatchedDeepLinkHandler()

class HomeDeepLinkHandler : UnmatchedDeepLinkHandler()
