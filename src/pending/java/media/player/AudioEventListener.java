/*
 * Callback contract for audio and video pipeline events. It covers codec and sink errors, decoder
 * initialization and release, enable and disable with decoder counters, input format changes, sink
 * buffering and underruns, dropped, processed and rendered frames, and a final release. None of
 * these methods has a default body, unlike AnalyticsListener, so each implementer must define
 * every one of them as well as whatever the extended interfaces declare.
 */
package media.player;

import android.os.Looper;

import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.h0_2;
import androidx.media3.exoplayer.source.h_2;

import com.google.common.collect.ImmutableList;

import m3.r_2;

import media.player.j_2;

public interface AudioEventListener extends r_2, androidx.media3.exoplayer.source.i, i4.c_2.a_2, androidx.media3.exoplayer.drm.a_2{
	void onAudioCodecError(Exception exc);

	/**
	 * startMs and durationMs are milliseconds, while onVideoFrameRendered reports its presentation
	 * time in microseconds.
	 */
	void onAudioDecoderInitialized(long startMs, long durationMs, String decoderName);

	void onAudioDecoderReleased(String decoderName);

	void onAudioDisabled(androidx.media3.exoplayer.f_2 decoderCounters);

	void onAudioEnabled(androidx.media3.exoplayer.f_2 decoderCounters);

	void onAudioInputFormatChanged(androidx.media3.common.a_2 format, androidx.media3.exoplayer.g_2 decoderReuseEvaluation);

	void onAudioPositionUpdated(long positionMs);

	void onAudioSinkBufferFull(int bufferSize, long bufferSizeMs);

	void onAudioSinkBufferCallback(AudioSink.a_2 bufferAvailableListener);

	void onAudioSinkError(Exception exc);

	void onAudioSinkListenerRemoved(AudioSink.a_2 listener);

	/**
	 * Sizes and times come as separate values: bufferSize, its length in milliseconds, and the
	 * milliseconds since the sink was last fed.
	 */
	void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

	void onAvailableTracks(ImmutableList periods, h_2.b_2 periodId);

	void onAudioRendererReady(h0_2 audioRenderer, Looper looper);

	void onDroppedFrames(int droppedFrameCount, long droppedFrameThresholdMs);

	void onVideoCodecError(Exception exc);

	void onVideoDecoderInitialized(long startMs, long durationMs, String decoderName);

	void onVideoDecoderReleased(String decoderName);

	void onVideoDisabled(androidx.media3.exoplayer.f_2 decoderCounters);

	void onVideoEnabled(androidx.media3.exoplayer.f_2 decoderCounters);

	void onVideoFrameProcessed(j_2 value);

	void onVideoFrameRendered(long presentationTimeUs, Object output);

	void onVideoInputFormatChanged(androidx.media3.common.a_2 format, androidx.media3.exoplayer.g_2 decoderReuseEvaluation);

	void release();
}
