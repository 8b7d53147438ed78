/*
 * Three source kinds: none, asset or remote.
 */
package com.elvalia.portraitlib.view.main.model

enum class Origin {
    NONE, ASSET, REMOTE
}
