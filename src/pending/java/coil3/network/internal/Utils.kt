package coil3.network.internal

import coil3.network.m_2
import q30.e_2

/** Reads the whole body into a new buffer and closes the body afterwards. */
internal suspend fun m_2.readBuffer(): e_2 = use {
    val buffer = e_2()
    // If this read throws, use still closes the body and no buffer is returned.
    it.n0(buffer)
    buffer
}
