/*
 * A class with no instance state and one mutable static field that stays null until something
 * assigns it; every reader of l_2.a sees the same value.
 */
package androidx.compose.animation.core

import com.elvalia.filebox.core.FileBox

/**
 * The program's debugger dependency, handed to the analytics debugger reporter, which takes it but
 * keeps nothing of it. Its static [a] holds the file box the home page template's downloaders
 * share (made by the first `FileDownloader`).
 */
class l_2 {
    companion object {
        @JvmField
        var a: FileBox? = null
    }
}
