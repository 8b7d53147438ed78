/*
 * Adapts a font download callback into an emitter of FontDownloadResponse for one stored FontItem.
 * On failure, a wraps the int code in a FontDownloadError with an empty message and passes an
 * Error response to the emitter's c. On success, b passes a Success that carries the typeface.
 * Both methods end by calling onComplete on the emitter.
 */
package font.download;

import android.graphics.Typeface;

import com.elvalia.fontslib.downloader.FontDownloadError;
import com.elvalia.fontslib.downloader.FontDownloadResponse;
import com.elvalia.fontslib.model.FontItem;

import h2.l_2;

import qx.f_2;
import qx.n_2;

public final class FontDownloadListener extends l_2.c_2 {
    public final n_2<FontDownloadResponse> emitter;
    public final FontItem item;

    public FontDownloadListener(FontItem fontItem, n_2<FontDownloadResponse> emitter) {
        super();
        this.item = fontItem;
        this.emitter = emitter;
    }

    @Override // h2.l_2.c_2
    public void a(int i) {
        // The int argument is kept as the error code, and the message is left empty.
        FontDownloadError fontDownloadError = new FontDownloadError(i, "");
        FontItem fontItem = this.item;
        f_2 downloadEmitter = this.emitter;
        downloadEmitter.c(new FontDownloadResponse.Error(fontItem, fontDownloadError));
        downloadEmitter.onComplete();
    }

    @Override // h2.l_2.c_2
    public void b(Typeface typeface) {
        FontDownloadResponse.Success success = new FontDownloadResponse.Success(this.item);
        // The typeface is set on the response after it is built, because the constructor takes
        // only the item.
        success.typeface = typeface;
        f_2 downloadEmitter = this.emitter;
        downloadEmitter.c(success);
        downloadEmitter.onComplete();
    }
}
