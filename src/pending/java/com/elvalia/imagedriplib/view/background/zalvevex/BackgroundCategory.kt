package com.elvalia.imagedriplib.view.background.zalvevex

import ee.b_2

/**
 * Holds a background category. Also contains background items inside of it.
 */
data class BackgroundCategory(@b_2("id") var id: Int,
                              @b_2("backgrounds") var backgrounds: List<BackgroundItem>? = null)
