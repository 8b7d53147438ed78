/*
 * Handles one DownloadResult as a callback. If the response etag matches the cached record and the
 * record's file still exists, it closes the stream and reports Started without copying. Otherwise
 * it streams the body to the request's destination path in 1024-byte chunks, emitting Progress
 * after each chunk and Started at the end. Any exception becomes a Failed state. Each outcome ends
 * with onComplete and refreshes the record's created date before every emission.
 */
package app.download;

import download.cache.Record;

import core.Unit;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import download.result.DownloadResult;

import reactive.DownloadEmitter;
import reactive.EmitterFactory;

import callback.UnaryCallback;

public final class FileDownloader implements UnaryCallback {
    public final DownloadParams config;
    public final Record state;
    public final EmitterFactory emitter;
    public final DownloadRequest storage;

    public FileDownloader(DownloadParams config, Record state, EmitterFactory emitter, DownloadRequest storage) {
        this.config = config;
        this.state = state;
        this.emitter = emitter;
        this.storage = storage;
    }

    @Override
    public final Object invoke(Object arg) {
        Record state = this.state;
        DownloadEmitter emitter = this.emitter;
        DownloadRequest storage = this.storage;

        DownloadResult result = (DownloadResult) arg;
        try {
            InputStream inputStream = result.stream;
            String eTag = result.etag;
            boolean isFetched;
            // Reuse needs a non-empty etag, equal to the stored one, and an existing file at the
            // record's original path. For example, etag "a" against a stored "a" with the file
            // present skips the download, while an empty etag always downloads. A null etag throws
            // here and ends in Failed.
            if (!(eTag.length() > 0) || !eTag.equals(state.etag)) {
                isFetched = false;
            } else {
                isFetched = (new File(state.originalFilePath)).exists();
            }

            if (isFetched) {
                // When reusing, the body is not needed, so the stream is closed and any error from
                // closing is ignored.
                try {
                    inputStream.close();
                } catch (Exception ignore) {
                }

                state.updateCreatedDate();
                // Reuse emits the same Started state that ends a fresh download, so a listener
                // handles both the same way.
                emitter.onNext(new DownloadState.Started(state, eTag));
                emitter.onComplete();
            } else {
                state.updateCreatedDate();
                // The record takes the new etag and length before writing, so a later call
                // compares against this response.
                state.etag = eTag;
                state.fileTotalLength = result.contentLength;
                // An initial Progress of 0 out of contentLength goes out before any byte is read.
                emitter.onNext(new DownloadState.Progress(state, 0L, result.contentLength));
                FileOutputStream fos = new FileOutputStream(storage.destination.path);
                BufferedOutputStream outputBuffer = new BufferedOutputStream(fos);
                boolean readEnabled = true;
                InputStream input = new BufferedInputStream(inputStream);
                byte[] data = new byte[1024];
                long total = 0L;

                while (readEnabled) {
                    // read returns -1 at end of stream, and that ends the loop.
                    int count = input.read(data);
                    if (count < 0) {
                        readEnabled = false;
                    } else {
                        outputBuffer.write(data, 0, count);
                        // total is a long, so bodies over 2 GB do not overflow. For example, three
                        // full reads and a 200-byte tail give 3 × 1024 + 200 = 3272.
                        total = total + (long) count;
                        state.updateCreatedDate();
                        emitter.onNext(new DownloadState.Progress(state, total, result.contentLength));
                    }
                }

                input.close();
                // The output is flushed and closed before Started is emitted, so the file is fully
                // written when listeners see completion.
                outputBuffer.flush();
                outputBuffer.close();
                state.updateCreatedDate();
                emitter.onNext(new DownloadState.Started(state, eTag));
                emitter.onComplete();
            }
        } catch (Exception e) {
            // Any failure, from opening the destination file to a read or write error, becomes a
            // Failed state carrying the exception, and the emitter still completes.
            state.updateCreatedDate();
            emitter.onNext(new DownloadState.Failed(state, e));
            emitter.onComplete();
        }

        // Returns Unit because results reach the caller through the emitter, not through the
        // return value.
        return Unit.INSTANCE;
    }
}
