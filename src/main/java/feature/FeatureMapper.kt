package feature

import app.deeplink2.DeepLinkResources

/**
 * What the template mapper reads to build feature items (in no file: written from its reads):
 * the feature texts and media of each link.
 */
internal class FeatureMapper(val resources: DeepLinkResources)
