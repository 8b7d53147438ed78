/*
 * Holds the merged poster item list that the loader's stream delivers.
 */
package com.elvalia.imageposterlib.model

import com.elvalia.imageposterlib.zalvevex.BaseItem

data class MappedResponseData(
    val items: List<BaseItem>? = null
)
