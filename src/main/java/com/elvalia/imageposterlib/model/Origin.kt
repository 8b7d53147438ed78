package com.elvalia.imageposterlib.model

/**
 * Determine which source data is
 */
enum class Origin {
    /**
     * NONE marks an item not yet tagged by the mapper.
     */
    NONE,
    ASSET,
    REMOTE
}
