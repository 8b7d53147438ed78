/*
 * Turns mask states into streams that emit a Resource holding either a loaded bitmap or the
 * failure. An asset mask is decoded when the stream is subscribed, inside fromCallable, and any
 * exception becomes an error resource. A downloaded mask is looked up through the file box; that
 * stream is cut to the first success or error response, and on success the file is read from disk.
 * Both paths wrap the bitmap in BitmapSource.Loaded.
 */
package image.source;

import android.content.Context;
import android.graphics.Bitmap;

import app.hdr.HdrMaskState;
import app.result.Resource;
import com.elvalia.android_core.data.Status;
import com.elvalia.filebox.core.DirectoryType;
import com.elvalia.filebox.core.FileBoxRequest;
import com.elvalia.filebox.core.FileBoxResponse;
import filebox.provider.FileBoxProvider;
import io.reactivex.Observable;

public final class ImageSources {
    public final AssetResources assetSource;
    public final FileLoader fileLoader;
    public final BitmapLoader bitmapLoader;
    private final Context context;

    public ImageSources(Context context) {
        this.assetSource = new AssetResources(context);
        this.fileLoader = new FileLoader();
        this.bitmapLoader = new BitmapLoader();
        // Only the application context is stored, and fromCache makes its file box lookup with it.
        this.context = context.getApplicationContext();
    }

    /**
     * The bitmap of a mask that ships in the assets (its url is the asset path); an unreadable
     * asset gives an error resource.
     */
    public Observable<Resource<BitmapSource>> fromAssets(HdrMaskState.HdrOnlyState state) {
        // The path is read when fromAssets is called, not when the stream is subscribed. A state
        // without a mask gives a null path, so whatever the loader then throws becomes an error
        // resource.
        String path = state.getMask() == null ? null : state.getMask().getDownloadUrl();
        return Observable.fromCallable(() -> {
            try {
                Bitmap bitmap = bitmapLoader.fromAssets(assetSource.assets, path);
                return new Resource<BitmapSource>(Status.SUCCESS, new BitmapSource.Loaded(bitmap), null);
            } catch (Exception e) {
                return new Resource<BitmapSource>(Status.ERROR, null, e);
            }
        });
    }

    /**
     * The bitmap of a downloaded mask, read from the file box's copy of its url.
     */
    public Observable<Resource<BitmapSource>> fromCache(HdrMaskState.HdrFileBoxState state) {
        String url = state.getMask() == null ? null : state.getMask().getDownloadUrl();
        // A missing mask or url fails at once with a one-item error stream and never reaches the
        // file box.
        if (url == null) {
            return Observable.just(new Resource<BitmapSource>(Status.ERROR, null, new IllegalArgumentException("mask has no url")));
        }
        return FileBoxProvider.INSTANCE.getInstance(context, DirectoryType.EXTERNAL)
            .get(new FileBoxRequest(url))
            .filter(response -> response instanceof FileBoxResponse.Success || response instanceof FileBoxResponse.Error)
            .take(1)
            .map(response -> {
                if (response instanceof FileBoxResponse.Error) {
                    return new Resource<BitmapSource>(Status.ERROR, null, ((FileBoxResponse.Error) response).getThrowable());
                }
                // Only a success reaches this line. Unlike fromAssets, an exception thrown while
                // reading the file is not caught here, so it reaches subscribers as a stream error
                // rather than an error resource.
                Bitmap bitmap = fileLoader.fromFile(response.getRecord().getOriginalFilePath());
                return new Resource<BitmapSource>(Status.SUCCESS, new BitmapSource.Loaded(bitmap), null);
            });
    }
}
