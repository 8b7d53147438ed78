/*
 * Reads bundled bitmaps through the application's AssetManager. It wraps two of them, the back
 * layer and then the front layer, as overlay data inside a successful Resource that an Observable
 * emits.
 */
package app.assets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import app.result.Resource;
import assets.OverlayData;
import com.elvalia.android_core.data.Status;
import hdr.filter.HdrFilterItem;
import io.reactivex.Observable;

public final class AssetManagerHolder
{
  public final AssetManager assetManager;

  public AssetManagerHolder(Context context)
  {
    // Because it takes the application context, the stored AssetManager does not depend on the
    // lifetime of the context passed in.
    assetManager = context.getApplicationContext().getAssets();
  }

  /**
   * Loads the layer images of a bundled (asset) duotone item from the app's assets.
   */
  public final Observable<Resource<OverlayData>> loadItem(HdrFilterItem.Ready item)
  {
    // Nothing is read until something subscribes. If the callable throws, for example on a null
    // item, subscribers get an error. A layer that cannot be read still yields SUCCESS, with a
    // null bitmap for that layer.
    return Observable.fromCallable(() -> new Resource<OverlayData>(
        Status.SUCCESS,
        new OverlayData(
            new OverlayData.Layer(readAssetBitmap(item.getItemDataModel().getLayerData().getBackLayerImageData())),
            new OverlayData.Layer(readAssetBitmap(item.getItemDataModel().getLayerData().getFrontLayerImageData()))),
        null));
  }

  /**
   * Null for an empty name or an asset that can not be read.
   */
  private Bitmap readAssetBitmap(String assetPath)
  {
    if (assetPath == null || assetPath.isEmpty()) {
      return null;
    }
    // Try-with-resources closes the stream whether decoding returns or throws.
    try (InputStream inputStream = assetManager.open(assetPath)) {
      return BitmapFactory.decodeStream(inputStream);
    } catch (Exception e) {
      return null;
    }
  }
}
