/*
 * Runs a pooled decode loop for subtitle input buffers, with ten input buffers and two output
 * buffers made once. A caller takes one input buffer with dequeueInputBuffer, fills it and hands
 * it back with queueInputBuffer, and only then may it take another. Queued buffers wait in a
 * priority queue ordered by compareTo. dequeueOutputBuffer pulls those whose g is at most
 * positionUs, passes them to the subclass hooks and returns a filled output buffer. An output
 * buffer's i() puts it back in its decoder's pool.
 */
package subtitle;

import util.ArrayUtils;

import androidx.media3.decoder.DecoderException;
import androidx.media3.exoplayer.k0_2;
import androidx.media3.extractor.text.SubtitleDecoderException;

import cues.CueDecoder;
import cues.CueInputBuffer;
import cues.CueOutputBuffer;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

abstract public class BaseSubtitleDecoder implements CueDecoder{

    public final ArrayDeque<SubtitleInputBuffer>
            availableInputBuffers;
    public final ArrayDeque<CueOutputBuffer>
            availableOutputBuffers;
    public final PriorityQueue<SubtitleInputBuffer>
            queuedInputBuffers;
    /**
     * Holds the buffer handed out until it is queued or flushed; while it is set,
     * dequeueInputBuffer refuses another.
     */
    public SubtitleInputBuffer currentInputBuffer;
    public long positionUs, nextSequence, dropBeforeUs;

    public BaseSubtitleDecoder(){

        // The pools are filled only here, so at most two output buffers can be out at once.
        int i = 0;

        availableInputBuffers = new ArrayDeque<>();
        do {
            availableInputBuffers.add(new SubtitleInputBuffer());
        } while (++i < 10);
        availableOutputBuffers = new ArrayDeque<>();
        i = 0;
        do {
            final k0_2 owner = new k0_2(this, 15);
            final SubtitleOutputBuffer outputBuffer = new SubtitleOutputBuffer();
            outputBuffer.owner = owner;
            availableOutputBuffers.add(outputBuffer);
        } while (++i < 2);
        queuedInputBuffers = new PriorityQueue<>();
        // Starts at the sentinel that queueInputBuffer treats as no drop position, so nothing is
        // dropped until setDropBeforeUs changes it.
        dropBeforeUs = -9223372036854775807L;
    }

    @Override final public void queueInputBuffer(CueInputBuffer inputBuffer)
            throws DecoderException{

        // Only the buffer last handed out may be queued; clearing currentInputBuffer at the end
        // allows the next dequeue.
        ArrayUtils.checkArgument(inputBuffer == currentInputBuffer);
        final SubtitleInputBuffer inputBuffer1 = (SubtitleInputBuffer) inputBuffer;
        long dropBefore = dropBeforeUs;
        // buffers timed before the drop position go straight back to the pool
        if ((dropBefore != -9223372036854775807L)
                && (inputBuffer1.g < dropBefore)) {
            inputBuffer1.h();
            availableInputBuffers.add(inputBuffer1);
        } else {
            // The rising sequence number breaks ties in compareTo, so buffers with equal g leave
            // the queue in the order they arrived.
            inputBuffer1.queueIndex = nextSequence++;
            queuedInputBuffers.add(inputBuffer1);
        }
        currentInputBuffer = null;
    }

    @Override public void release(){

    }

    @Override public CueOutputBuffer dequeueOutputBuffer()
            throws SubtitleDecoderException{

        final ArrayDeque<CueOutputBuffer> availableOutputBuffers = this.availableOutputBuffers;
        // Checked up front because each returning path below takes exactly one output buffer, so
        // pollFirst cannot return null there.
        if (availableOutputBuffers.isEmpty()) {
            return null;
        }
        final PriorityQueue<SubtitleInputBuffer> queuedInputBuffers = this.queuedInputBuffers;
        while (!queuedInputBuffers.isEmpty()){

            SubtitleInputBuffer inputBuffer = queuedInputBuffers.peek();
            // With positionUs 1000, a head buffer with g 900 is handled while one with g 1100
            // waits, and so does every buffer behind it.
            if(inputBuffer.g > positionUs) {
                break;
            }
            inputBuffer = queuedInputBuffers.poll();
            final ArrayDeque<SubtitleInputBuffer> availableInputBuffers = this.availableInputBuffers;

            // flag 4 marks the end of the stream
            if(inputBuffer.g(4)) {
                final CueOutputBuffer outputBuffer = availableOutputBuffers.pollFirst();
                outputBuffer.e(4);
                inputBuffer.h();
                availableInputBuffers.add(inputBuffer);
                return outputBuffer;
            }
            // When hasOutput reports nothing, the buffer is recycled and the loop moves to the
            // next due one, so one call may use up several inputs.
            decodeInputBuffer(inputBuffer);
            if(hasOutput()){

                SubtitleCues subtitles = decodeSubtitles();
                final CueOutputBuffer outputBuffer = availableOutputBuffers.pollFirst();
                long timeUs = inputBuffer.g;
                outputBuffer.c = timeUs;
                outputBuffer.e = subtitles;
                outputBuffer.f = timeUs;
                inputBuffer.h();
                availableInputBuffers.add(inputBuffer);
                return outputBuffer;
            }
            inputBuffer.h();
            availableInputBuffers.add(inputBuffer);
        }
        return null;
    }

    public abstract void decodeInputBuffer(SubtitleInputBuffer inputBuffer);

    public abstract SubtitleCues decodeSubtitles();

    public abstract boolean hasOutput();

    @Override final public void setPositionUs(long positionUs){

        // Sets the bound on g that dequeueOutputBuffer uses to decide which queued buffers are
        // due.
        this.positionUs = positionUs;
    }

    @Override final public void setDropBeforeUs(long dropBeforeUs){

        this.dropBeforeUs = dropBeforeUs;
    }

    @Override final public Object dequeueInputBuffer()
            throws DecoderException{

        // Returns null rather than failing when all ten input buffers are out.
        ArrayUtils.checkState(currentInputBuffer == null);
        final ArrayDeque<SubtitleInputBuffer> availableInputBuffers = this.availableInputBuffers;
        if (!availableInputBuffers.isEmpty()) {
            final SubtitleInputBuffer inputBuffer = availableInputBuffers.pollFirst();
            currentInputBuffer = inputBuffer;
            return inputBuffer;
        }
        return null;
    }

    @Override public void flush(){

        // All queued buffers and any outstanding input buffer go back to the pool; output buffers
        // already handed out stay out, and dropBeforeUs is kept.
        nextSequence = 0L;
        positionUs = 0L;

        final PriorityQueue<SubtitleInputBuffer> queuedInputBuffers = this.queuedInputBuffers;
        final ArrayDeque<SubtitleInputBuffer> availableInputBuffers = this.availableInputBuffers;
        while (!queuedInputBuffers.isEmpty()) {
            final SubtitleInputBuffer queued = queuedInputBuffers.poll();
            queued.h();
            availableInputBuffers.add(queued);
        }
        final SubtitleInputBuffer inputBuffer = currentInputBuffer;
        if (inputBuffer != null) {
            inputBuffer.h();
            availableInputBuffers.add(inputBuffer);
            currentInputBuffer = null;
        }
    }

    public static final class SubtitleInputBuffer extends CueInputBuffer implements Comparable{

        public long queueIndex;

        // end-of-stream buffers sort last, then by time, then by queue order
        @Override public int compareTo(Object data1){

            final SubtitleInputBuffer d1 = (SubtitleInputBuffer) data1;
            final boolean eos0 = g(4);
            final boolean eos1 = d1.g(4);
            if(eos0 != eos1) {

                // Two buffers both with g 500 and queueIndex 3 and 7 compare as -1, so the one
                // queued first leaves first.
                return eos0 ? 1 : -1;
            }
            final long diff = g - d1.g;
            return (diff == 0) ? ((queueIndex - d1.queueIndex) == 0) ? 0 : (queueIndex > d1.queueIndex) ? 1 : -1 : (diff > 0) ? 1 : -1;
        }
    }

    public static final class SubtitleOutputBuffer extends CueOutputBuffer{

        public k0_2 owner;

        // returns this buffer to the owning decoder's pool
        @Override public final void i(){

            // owner.c must be the decoder that made this buffer; h() runs before the buffer
            // rejoins that decoder's pool.
            final BaseSubtitleDecoder decoder = (BaseSubtitleDecoder) owner.c;
            h();
            decoder.availableOutputBuffers.add(this);
        }
    }
}
