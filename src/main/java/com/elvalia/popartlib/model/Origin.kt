/*
 * Marks where a filter came from: nowhere set, bundled asset, or remote.
 */
package com.elvalia.popartlib.model

enum class Origin { NONE, ASSET, REMOTE }
