package com.elvalia.imagesharelib

/**
 * What the share screen's view model publishes: the config the screen was opened with.
 */
internal data class ShareFragmentResult(val shareConfig: ShareFragmentConfig)
