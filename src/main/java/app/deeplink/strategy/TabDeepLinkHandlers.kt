/*
 * Each class implements DeepLinkHandler by Kotlin delegation to a private handler instance made at
 * construction, so matches and createData behave exactly as that delegate's do, and no two classes
 * share state.
 */
package app.deeplink.strategy

/*
 * Handlers that AdapterHolder lists by a tab's name: DeepLinks' spiral, background and motion links
 * are segmentation links, and the glitch, overlay and adjust tabs are filter links, so each is the
 * handler of its link type under the tab's name (the first of them in AdapterHolder's list claims
 * the link).
 */

class SpiralDeepLinkHandler : DeepLinkHandler by SegmentationDeepLinkHandler()

class BackgroundDeepLinkHandler : DeepLinkHandler by SegmentationDeepLinkHandler()

class MotionDeepLinkHandler : DeepLinkHandler by SegmentationDeepLinkHandler()

/**
 * Same delegation, to a filter handler instead.
 */
class GlitchDeepLinkHandler : DeepLinkHandler by FilterDeepLinkHandler()

class OverlayDeepLinkHandler : DeepLinkHandler by FilterDeepLinkHandler()

class AdjustDeepLinkHandler : DeepLinkHandler by FilterDeepLinkHandler()
