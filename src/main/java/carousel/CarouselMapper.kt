package carousel

import android.content.Context
import deeplink.carousel.SpiralCarouselTexts

/**
 * What the template mapper reads to build carousel items (in no file: written from its reads):
 * the context for the carousel's sizes and the carousel texts and images of each link.
 */
internal class CarouselMapper(val context: Context, val texts: SpiralCarouselTexts)
