/*
 * Lists the two save phases; NONE is declared first and has ordinal 0.
 */
package com.elvalia.maskeditlib.ui

/**
 * Whether the edited mask is being written out.
 */
enum class SaveStatus {
    NONE, STARTED
}
