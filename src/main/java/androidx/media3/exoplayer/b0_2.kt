/*
 * Parses a GIF once, on the first value that passes through the mapping function. The first call
 * sets the state's running flag and reads the header and screen descriptor into the decoder. It
 * loads the global color table when the flag bit is set. It then steps through frames to count
 * them and sum their delays into the state's current frame. Every call returns the incoming Long
 * unchanged.
 */
package androidx.media3.exoplayer

import app.gif.FrameTimestamp
import app.gif.GifPlaybackState
import io.reactivex.functions.Function

/**
 * Same dispatch scheme as a0_2: kind selects which cast and call each callback performs.
 * The other kinds wait in src/pending/java (b0_2.2.kt) with their targets; only GifImageView's
 * kind 15 (the default branch of apply) is built in main.
 */
class b0_2(@JvmField val delegate: Any, @JvmField val kind: Int) : Function<Any, Any> {

    override fun apply(t: Any): Any {
        return when (kind) {
            else -> {
                val l = t as Long
                val gifPlaybackState = delegate as GifPlaybackState
                // The flag is set before parsing, so later calls skip the scan even if this one
                // threw.
                if (!gifPlaybackState.running) {
                    gifPlaybackState.running = true
                    val decoder = gifPlaybackState.decoder
                    decoder.openStream()
                    var frameCount = 0
                    var header = ""
                    for (i in 0 until 6) {
                        header += decoder.readByte().toChar()
                    }
                    // Only the first three of the six header bytes are checked; any other prefix
                    // throws the decoder's format exception out of apply.
                    if (!header.startsWith("GIF")) {
                        throw decoder.formatException
                    }
                    decoder.width = decoder.readShort()
                    decoder.height = decoder.readShort()
                    val packedFields = decoder.readByte()
                    decoder.hasGlobalColorTable = (packedFields and 0x80) != 0
                    // The low three bits give the table size as a power of two: 0 gives 2 entries
                    // and 7 gives 256.
                    val colorTableSize = 2 shl (packedFields and 7)
                    // two further header bytes are skipped
                    decoder.readByte()
                    decoder.readByte()
                    // 13 is the number of bytes read so far: 6 + 2 + 2 + 1 + 1 + 1. A 256-entry
                    // table then adds 768 more.
                    decoder.skipBytes = 13L
                    if (decoder.hasGlobalColorTable) {
                        decoder.readColorTable(colorTableSize, decoder.globalColorTable)
                        decoder.skipBytes += (colorTableSize * 3).toLong()
                    }
                    decoder.canvas = IntArray(decoder.width * decoder.height)
                    var index = 0
                    while (index < decoder.suffix.size) {
                        decoder.suffix[index] = 1
                        index++
                    }
                    decoder.loopCount = 1
                    decoder.frameIndex = 0
                    decoder.resetState()

                    // walk all frames once to count them and sum their delays
                    val frameDecoder = gifPlaybackState.decoder
                    var totalDuration = 0L
                    while (frameDecoder.hasMoreFrames) {
                        val loopCount = frameDecoder.loopCount
                        // && binds tighter than ||, so the scan stops when frameIndex reaches a
                        // nonzero loop count or when reachedEnd is set.
                        if (loopCount != 0 && frameDecoder.frameIndex >= loopCount || frameDecoder.reachedEnd) {
                            break
                        }
                        frameDecoder.nextFrame()
                        frameCount++
                        totalDuration += frameDecoder.delay.toLong()
                    }
                    // With no frames this stores index -1 and duration 0.
                    gifPlaybackState.currentFrame = FrameTimestamp(frameCount - 1, totalDuration)
                    return l
                }
                return l
            }
        }
    }
}
