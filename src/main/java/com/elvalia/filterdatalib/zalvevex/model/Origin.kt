package com.elvalia.filterdatalib.zalvevex.model

/**
 * Tells where a filter's asset comes from: NONE, ASSET or REMOTE.
 */
enum class Origin {
    /**
     * Gson maps the enum by constant name, so renaming a constant breaks reading stored values of
     * it.
     */
    NONE, ASSET, REMOTE
}
