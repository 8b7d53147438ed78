// The rest of androidx.media3.exoplayer.b0_2 (see b0_2.kt in src/main/java): the cases whose targets are
// in no file (yads.*, mediautil.ListenerRegistry, rxfunctions.*, subtitles.*, crashreports.* ...).
// Only case 15 (the GIF header parse, the default branch of apply) is built in main, for GifImageView; each
// case here goes back into the class as its target comes in.
package androidx.media3.exoplayer

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.m0_2
import androidx.compose.foundation.gestures.snapping.f_2
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.C
import androidx.preference.Preference
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import crashreports.ReportWithSession
import app.gif.FrameTimestamp
import app.gif.GifPlaybackState
import java.io.IOException
import lambdas.SelectorFunction
import mappers.CollectionMapper
import mediacommon.PlayerListener
import mediautil.ItemConsumer
import mediautil.ListenerRegistry
import rxfunctions.ValueConsumer
import rxfunctions.ValueMapper
import rxfunctions.ValuePredicate
import subtitles.CueSerializer
import subtitles.SubtitleSampleWriter
import subtitles.TimedCues
import yads.me2
import yads.mf1
import yads.wn0

/**
 * Same dispatch scheme as a0_2: kind selects which cast and call each callback performs.
 */
class b0_2(@JvmField val delegate: Any, @JvmField val kind: Int) :
    ListenerRegistry.ListenerEvent, ValueMapper, ValueConsumer,
    ValuePredicate,
    ItemConsumer,
    Preference.OnPreferenceClickListener, Continuation<Any?, Any?>, mf1 {

    /**
     * Kinds 2 and 4 forward t to an m0_2 delegate, and kind 9 stores and writes subtitle cues.
     * Every other kind hands the delegate and t to
     * RemoteCategoryDataSource.resolveStickerFetchResult.
     */
    override fun accept(t: Any?) {
        when (kind) {
            2 -> (delegate as m0_2).invoke(t)
            4 -> (delegate as m0_2).invoke(t)

            // Every cue sample is stored, but only those at or after a pending seek are written
            // now; with no pending seek all are written.
            9 -> {
                // Both casts throw ClassCastException when kind 9 gets another delegate or value.
                val timedCues = t as TimedCues
                val writer = delegate as SubtitleSampleWriter
                val startTimeUs = timedCues.startTimeUs
                val cues = timedCues.cues
                // The encoded bytes come from the duration and the cue list. The start time
                // travels separately in the Sample.
                val encoded = CueSerializer.encode(timedCues.durationUs, cues)
                val sample = SubtitleSampleWriter.Sample(encoded, startTimeUs)
                // Adding before the seek check means samples keeps every cue set, including those
                // not written now.
                writer.samples.add(sample)
                val seekTimeUs = writer.pendingSeekTimeUs
                // C.TIME_UNSET means no seek is pending. With a pending seek at 2_000_000 us, cues
                // starting at 1_500_000 are only stored, while cues starting at 2_000_000 are also
                // written.
                if (seekTimeUs == C.TIME_UNSET || timedCues.startTimeUs >= seekTimeUs) {
                    writer.writeSample(sample)
                }
            }

            else -> RemoteCategoryDataSource.resolveStickerFetchResult(delegate as m0_2, t)
        }
    }

    /**
     * Every kind uses a SelectorFunction delegate here, and a non-Boolean result fails the cast.
     */
    override fun test(t: Any): Boolean {
        return (delegate as SelectorFunction).invoke(t) as Boolean
    }

    /**
     * The default branch parses the GIF once, on the first call, and passes the incoming Long
     * through unchanged.
     */
    override fun apply(t: Any?): Any? {
        // Kinds 1, 7 and 8 call a SelectorFunction, 5 and 6 a CollectionMapper and 10 an f_2
        // delegate. Any other kind runs the GIF setup below.
        return when (kind) {
            1 -> (delegate as SelectorFunction).invoke(t)
            5 -> (delegate as CollectionMapper).invoke(t)
            6 -> (delegate as CollectionMapper).invoke(t)
            7 -> (delegate as SelectorFunction).invoke(t)
            8 -> (delegate as SelectorFunction).invoke(t)
            10 -> (delegate as f_2).invoke(t)
            else -> {
                // t is cast to Long before the running check, so a non-Long input throws on every
                // call, not only the first.
                val l = t as Long
                val gifPlaybackState = delegate as GifPlaybackState
                // running is set before any parsing, so if the header check throws, later calls
                // skip the setup instead of retrying it.
                if (!gifPlaybackState.running) {
                    gifPlaybackState.running = true
                    val decoder = gifPlaybackState.decoder
                    decoder.openStream()
                    var frameCount = 0
                    var header = ""
                    // The first six bytes are the signature and version; only the "GIF" prefix is
                    // checked.
                    for (i in 0 until 6) {
                        // Each byte becomes one char, so the six reads build a string such as
                        // GIF89a.
                        header += decoder.readByte().toChar()
                    }
                    if (!header.startsWith("GIF")) {
                        throw decoder.formatException
                    }
                    // Width and height follow the six-byte header, each read as a short.
                    decoder.width = decoder.readShort()
                    decoder.height = decoder.readShort()
                    val packedFields = decoder.readByte()
                    // Bit 0x80 flags a global color table; the low three bits give its size as 2
                    // shl n entries, e.g. n = 7 gives 256.
                    decoder.hasGlobalColorTable = (packedFields and 0x80) != 0
                    val colorTableSize = 2 shl (packedFields and 7)
                    // two further header bytes are skipped
                    decoder.readByte()
                    decoder.readByte()
                    // Skips the 13-byte fixed header regardless of how many bytes were read.
                    decoder.skipBytes = 13L
                    if (decoder.hasGlobalColorTable) {
                        decoder.readColorTable(colorTableSize, decoder.globalColorTable)
                        // Each color table entry is three bytes (RGB).
                        decoder.skipBytes += (colorTableSize * 3).toLong()
                    }
                    // canvas holds one Int per pixel, so a 100 by 50 image allocates 5_000
                    // entries.
                    decoder.canvas = IntArray(decoder.width * decoder.height)
                    var index = 0
                    while (index < decoder.suffix.size) {
                        decoder.suffix[index] = 1
                        index++
                    }
                    // loopCount and frameIndex are read again by the stop condition of the frame
                    // walk below.
                    decoder.loopCount = 1
                    decoder.frameIndex = 0
                    decoder.resetState()

                    // walk all frames once to count them and sum their delays
                    val frameDecoder = gifPlaybackState.decoder
                    // Each pass advances one frame with nextFrame, then counts it and adds its
                    // delay, so frameCount and totalDuration always describe the same frames.
                    var totalDuration = 0L
                    // Stops when frames run out, the end is reached, or a nonzero loop count has
                    // been played through.
                    while (frameDecoder.hasMoreFrames) {
                        val loopCount = frameDecoder.loopCount
                        if (loopCount != 0 && frameDecoder.frameIndex >= loopCount || frameDecoder.reachedEnd) {
                            break
                        }
                        frameDecoder.nextFrame()
                        frameCount++
                        totalDuration += frameDecoder.delay.toLong()
                    }
                    // Stores frameCount - 1, so an empty GIF yields -1.
                    gifPlaybackState.currentFrame = FrameTimestamp(frameCount - 1, totalDuration)
                    return l
                }
                // Later calls return at once without touching the decoder.
                return l
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // resolves the helper instance up front
        com.telriro.premiumhelper.e_2.a_2.a().L
        // delegate must be a Context, otherwise the cast throws before the activity check.
        val context = delegate as Context
        // Only an AppCompatActivity context opens the dialog; other contexts still consume the
        // click.
        val activity: FragmentActivity? = context as? AppCompatActivity
        if (activity != null) {
            val supportFragmentManager = activity.supportFragmentManager
            com.telriro.premiumhelper.e_2.l(com.telriro.premiumhelper.e_2.a_2.a(), supportFragmentManager, 10)
        }
        return true
    }

    /**
     * Kind 0 passes the result of the h1_2 delegate's j() to the listener's onIsPlayingChanged.
     * Every other kind hands the listener, cast to me2, to the wn0 delegate's a.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            0 -> (listener as PlayerListener).onIsPlayingChanged((delegate as h1_2).j())
            else -> (delegate as wn0).a(listener as me2)
        }
    }

    /**
     * Kind 12 turns a crash-report enqueue task into true or false. Any other kind reads a
     * registration bundle and either returns a string or throws IOException.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            12 -> {
                // Returns true once the report is enqueued, even if deleting its file fails.
                if (task.isSuccessful) {
                    // The report's file is deleted only after the task succeeded, so a failed
                    // enqueue leaves it on disk.
                    val report = task.result as ReportWithSession
                    Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
                    val file = report.reportFile()
                    if (file.delete()) {
                        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
                    } else {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Crashlytics could not delete report file: " + file.path,
                            null
                        )
                    }
                    true
                } else {
                    // A failed task only logs its exception and yields false. Nothing is thrown
                    // from this branch.
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.exception
                    )
                    false
                }
            }

            else -> {
                // A null bundle, an "RST" error or any other error all surface as IOException;
                // "registration_id" wins over "unregistered".
                val registrationOrErrorBundle = task.getResult(IOException::class.java) as Bundle?
                if (registrationOrErrorBundle != null) {
                    val registrationId = registrationOrErrorBundle.getString("registration_id")
                    if (registrationId != null) {
                        return registrationId
                    }
                    // An unregistered value becomes the result just like an id, with nothing
                    // marking which key it came from.
                    val unregistered = registrationOrErrorBundle.getString("unregistered")
                    if (unregistered != null) {
                        unregistered
                    } else {
                        // error is read only when neither success key is present. A bundle holding
                        // only error TIMEOUT throws IOException with message TIMEOUT.
                        val error = registrationOrErrorBundle.getString("error")
                        // "RST" is reported as INSTANCE_ID_RESET rather than the raw code.
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        } else if (error != null) {
                            throw IOException(error)
                        } else {
                            // A bundle with none of the three keys is logged with a fresh
                            // Throwable, so the warning carries a stack trace, and is then
                            // reported as SERVICE_NOT_AVAILABLE.
                            Log.w(
                                "FirebaseMessaging",
                                "Unexpected response: $registrationOrErrorBundle",
                                Throwable()
                            )
                            throw IOException("SERVICE_NOT_AVAILABLE")
                        }
                    }
                } else {
                    // getResult(IOException) rethrows an IOException the task failed with. A
                    // successful task whose bundle is null lands here.
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }
        }
    }
}
