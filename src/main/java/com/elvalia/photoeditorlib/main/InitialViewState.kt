/*
 * Wraps the tab configuration for the editor's first view. Equality and hash code depend only on
 * that configuration, so two states built from equal configurations compare equal.
 */
package com.elvalia.photoeditorlib.main

class InitialViewState(val photoEditorTabConfig: PhotoEditorTabConfig) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitialViewState) return false

        if (photoEditorTabConfig != other.photoEditorTabConfig) return false

        return true
    }

    override fun hashCode(): Int {
        return photoEditorTabConfig.hashCode()
    }

    override fun toString(): String {
        return "PhotoEditorInitialViewState(photoEditorTabConfig=$photoEditorTabConfig)"
    }
}
