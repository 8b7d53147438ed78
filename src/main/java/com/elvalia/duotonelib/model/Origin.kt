/*
 * Marks where an item came from; NONE is the ItemDataModel default.
 */
package com.elvalia.duotonelib.model

enum class Origin { NONE, ASSET, REMOTE }
