/*
 * Holds two untyped values and implements three callback interfaces, each reading those values as
 * different types. An instance therefore only works with the callback that matches what it was
 * built with. In b the values are an asset holder and a ready item. It emits a loading resource,
 * decodes the back and then the front layer bitmaps from assets, emits an error or a success
 * resource holding both images, then completes. c and invoke only cast the values and hand them to
 * static helpers.
 */
package com.elvalia.stickerlibdata.data.db.category;

import android.graphics.BitmapFactory;

import com.elvalia.android_core.data.Status;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.assets.AssetManagerHolder;
import layerassets.BackLayerImage;
import layerassets.FrontLayerImage;
import layerassets.LayerImages;

import model.ItemDataModel;

import qx.d_2;
import qx.n_2;
import qx.o_2;

import app.result.Resource;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class LayerImagesLoader implements d_2, o_2, mf1 {
    // Shared by the callbacks below; each one casts them to the types it needs.
    public final Object assets;

    /**
     * Calling a callback on an instance built for another one throws ClassCastException at the
     * cast.
     */
    public final Object layer;

    public LayerImagesLoader(Object assets, Object layer) {
        this.assets = assets;
        this.layer = layer;
    }

    @Override
    public void b(n_2 observableEmitter) throws IOException {
        AssetManagerHolder assetManagerHolder = (AssetManagerHolder) this.assets;
        ItemDataModel.Ready readyItem = (ItemDataModel.Ready) this.layer;
        InputStream stream = null;

        BackLayerImage backLayerImage = null;
        FrontLayerImage frontLayerImage = null;
        // Each failed step overwrites this, so if both images fail, the front layer's exception is
        // the one reported.
        Exception error = null;

        observableEmitter.c(new Resource<>(Status.LOADING, null, null));

        try {
            stream = assetManagerHolder.assetManager.open(readyItem.itemDataModel.getLayerData().getBackLayerImageData());
            backLayerImage = new BackLayerImage(BitmapFactory.decodeStream(stream));
        } catch (Exception ex) {
            error = ex;
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        // This runs even when the back image failed; the outcome is chosen only after both
        // attempts.
        try {
            stream = assetManagerHolder.assetManager.open(readyItem.itemDataModel.getLayerData().getFrontLayerImageData());
            frontLayerImage = new FrontLayerImage(BitmapFactory.decodeStream(stream));
        } catch (Exception ex) {
            error = ex;
        } finally {
            if (stream != null) {
                stream.close();
            }
        }

        if (error != null) {
            observableEmitter.c(new Resource<>(Status.ERROR, null, error));
        } else {
            LayerImages layerImages = new LayerImages(backLayerImage, frontLayerImage);
            observableEmitter.c(new Resource<>(Status.SUCCESS, layerImages, null));
        }

        // Completion follows either outcome, but not an IOException thrown by a close, which
        // leaves through the throws clause.
        observableEmitter.onComplete();
    }

    @Override
    public void c(qx.b_2 emitter) {
        // assets is read as the category data source and layer as the list to save.
        LocalCategoryDataSource.runSaveCategories((LocalCategoryDataSource) assets, (List) layer, emitter);
    }

    @Override
    public void invoke(Object value) {
        Exception exception = (Exception) this.layer;
        af_2 callbackValue = (af_2) value;
        // assets is read as ye_2 and layer as the exception passed on.
        kb0.a((ye_2) assets, exception, callbackValue);
    }
}
