/*
 * Shows a GIF as a sticker by pairing a decoder with two Rx pipelines over a shared
 * GifPlaybackState. setFile must run before any frames flow. It disposes earlier subscriptions,
 * resets the running flag and the last frame index, opens a GifDecoder, and routes ticks through
 * FrameUpdater on the io scheduler. Frame results come back on the main thread. Detaching disposes
 * both subscriptions before the parent cleanup, and every access to the static decoder cache is
 * synchronized on the class.
 */
package com.elvalia.gif;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.e_2;
import androidx.media3.exoplayer.b0_2;
import androidx.media3.exoplayer.c0_2;

import app.gif.GifDecoder;
import app.gif.GifPlaybackState;

import com.elvalia.sticker.StickerView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Semaphore;

@SuppressLint("AppCompatCustomView")
public class GifImageView extends StickerView {
    /**
     * This cache is shared by all instances, and every read and write here takes the GifImageView
     * class lock.
     */
    public static final LongSparseArray<GifImageView.DecoderSlot> decoderCache = new LongSparseArray<>();

    static {
        new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                GifImageView.MessageToken token = (GifImageView.MessageToken) msg.obj;
                if (msg.what == 2) {
                    token.getClass();

                    synchronized (GifImageView.class) {
                        GifImageView.decoderCache.remove(0L);
                    }
                } else {
                    token.getClass();

                    GifImageView.DecoderSlot slot;
                    synchronized (GifImageView.class) {
                        slot = GifImageView.decoderCache.get(0L);
                    }
                    if (slot != null) {
                        throw null;
                    }
                }

            }
        };
    }

    /**
     * Holds the decoder, the subjects, the tick observer and the last index shared with
     * FrameUpdater. Because the field is final, setFile resets these fields instead of replacing
     * the object.
     */
    public final GifPlaybackState frameSource = new GifPlaybackState();
    public File file;
    /**
     * Holds the main-thread subscription to frame results, which is disposed on re-bind and on
     * detach.
     */
    private Disposable frameDisposable;

    public GifImageView(Context context, Bitmap srcBitmap, Bitmap dstBitmapColor, Bitmap iconBitmap, int outlineEnabled, String gifName) {

        super(context, srcBitmap, null, dstBitmapColor, iconBitmap, outlineEnabled, gifName);

    }

    public static synchronized void releaseAll() {
        int number = decoderCache.size();
        if (number > 0) {
            GifImageView.DecoderSlot d = decoderCache.valueAt(0);
            d.getClass();
            throw null;
        }

    }

    public File getFile() {
        return this.file;
    }

    public int getState() {

        // The static synchronized releaseAll takes the same class monitor again, which works
        // because Java monitors are reentrant.
        synchronized (GifImageView.class) {
            releaseAll();
            return 0;
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        // Each of the two getState calls runs releaseAll under the class lock.
        if (this.getState() == 1 || this.getState() == 2) {
            synchronized (GifImageView.class) {
                releaseAll();
            }

        } else {
            Log.w("GifImageView", "can't stop");
        }

        // The null and isDisposed checks cover a view whose setFile never ran or whose observer is
        // already disposed.
        LambdaObserver d = this.frameSource.tickObserver;
        if (d != null && !d.isDisposed()) {
            DisposableHelper.dispose(this.frameSource.tickObserver);
        }
        if (this.frameDisposable != null) {
            this.frameDisposable.dispose();
            // Setting the field to null lets a later dispose path skip it.
            this.frameDisposable = null;
        }

        super.onDetachedFromWindow();
    }

    @SuppressLint({"CheckResult"})
    public void setFile(File fileName, String gifName) {
        String message = "file.exists()" + fileName.exists();

        Log.e("GifImageView", message);
        // File.length returns 0 for a file that does not exist.
        message = "file.length()" + fileName.length();

        Log.e("GifImageView", message);
        // Only a re-bind releases the cache, because the first call finds file null.
        if (this.file != null) {
            synchronized (GifImageView.class) {
                releaseAll();
            }

        }

        this.file = fileName;
        (new Handler()).postDelayed(new e_2(3, this, gifName), 300L);
        GifPlaybackState state = this.frameSource;
        LambdaObserver previous = state.tickObserver;
        // Old subscriptions are disposed before the reset, so a previous FrameUpdater cannot write
        // lastFrameIndex for the new decoder.
        if (previous != null && !previous.isDisposed()) {
            previous.dispose();
        }
        if (this.frameDisposable != null) {
            this.frameDisposable.dispose();
        }
        state.running = false;
        // No real index equals -1, so the next index forces the INITIALIZE bitmap ahead of the
        // first pixels.
        state.lastFrameIndex = -1;
        state.decoder = new GifDecoder(fileName);
        // The mapped values must be Long because FrameUpdater casts each one.
        Observable ticks = new ObservableMap<>(state.tickSubject, new b0_2(state, 15));
        Scheduler scheduler = Schedulers.io();
        // Both subscribeOn and observeOn use io, which keeps decoding off the main thread.
        Observable scheduledTicks = ticks.subscribeOn(scheduler).observeOn(scheduler);
        // Errors go to ON_ERROR_MISSING, which reports them to RxJavaPlugins.
        LambdaObserver observer = new LambdaObserver<>(new FrameUpdater(state), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        scheduledTicks.subscribe(observer);
        // The observer is kept so that the next setFile or a detach can dispose it.
        state.tickObserver = observer;
        // BUFFER keeps every frame result when the main thread falls behind, so the INITIALIZE
        // bitmap still arrives before the first UPDATE pixels.
        this.frameDisposable = state.frameSubject.toFlowable(BackpressureStrategy.BUFFER).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new c0_2(this, 17));
    }

    public static final class DecoderSlot {
        public DecoderSlot() {
            new Semaphore(1);
        }

    }

    public static final class MessageToken {
    }
}
