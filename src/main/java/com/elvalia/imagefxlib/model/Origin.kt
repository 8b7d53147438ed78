/*
 * Tags each effect with one of three sources; FXDataModel.empty() uses NONE.
 */
package com.elvalia.imagefxlib.model

/**
 * Where an effect comes from: bundled assets, the remote server, or neither (the "none" item).
 */
enum class Origin {
    NONE, ASSET, REMOTE
}
