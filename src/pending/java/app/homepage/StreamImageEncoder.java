/*
 * Copies an input stream into a file through a pooled byte buffer and reports whether the copy
 * completed. The buffer is borrowed before copying and returned to the pool on every path,
 * including thrown errors. The input stream is never closed here; the caller keeps it.
 */
package app.homepage;

import android.util.Log;

import encoding.EncodeOptions;
import encoding.ImageEncoder;
import pools.ByteArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamImageEncoder implements ImageEncoder {

    public final Object byteArrayPool;

    public StreamImageEncoder(Object byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean encode(Object obj, File file, EncodeOptions options) {
        InputStream data = (InputStream) obj;
        ByteArrayPool byteArrayPool = (ByteArrayPool) this.byteArrayPool;
        // Requests a 65536-byte array from the pool. Each read fills at most the array's length.
        byte[] buffer = (byte[]) byteArrayPool.get(byte[].class, 65536);
        boolean success = false;
        FileOutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(file);
                while (true) {
                    int read = data.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    // Only the bytes actually read are written. For example, a final read of 1000
                    // bytes writes 1000, not the whole buffer.
                    fos.write(buffer, 0, read);
                }
                // The file is closed before success is set, so a failure while closing still
                // returns false.
                fos.close();
                success = true;
            } catch (IOException e) {
                Log.isLoggable("StreamEncoder", 3);
                // On an IOException the file is closed quietly, success stays false, and the file
                // may hold a partial copy.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e2) {
                    }
                }
            }
            byteArrayPool.put(buffer);
            return success;
        } catch (Throwable th) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e3) {
                }
            }
            byteArrayPool.put(buffer);
            throw th;
        }
    }
}
