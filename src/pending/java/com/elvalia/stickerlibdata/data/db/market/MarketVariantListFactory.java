/*
 * Implements two separate callbacks on shared untyped values. a builds one k_2.i entry per format
 * in res. It first finds a pixel-count ceiling from the target bounds in the selection settings,
 * then flags each format by whether it stays at or under that ceiling. c saves a single market
 * entity through LocalMarketDataSource.
 */
package com.elvalia.stickerlibdata.data.db.market;

import com.google.common.collect.ImmutableList;

import h4.k_2;

import m3.v_2;

import p3.b0_2;

import qx.d_2;

public final class MarketVariantListFactory implements d_2, k_2.h_2.a_2 {
    // Shared by both callbacks; each one casts them to the types it needs.
    public final Object settings;
    public final Object ids;

    public MarketVariantListFactory(Object settings, Object ids) {
        this.settings = settings;
        this.ids = ids;
    }

    @Override
    public ImmutableList a(int adLoadedIndex, v_2 res, int[] bitRates) {
        // ids must be an int array longer than adLoadedIndex, and bitRates needs at least res.a
        // entries for the second loop.
        int resId = ((int[]) this.ids)[adLoadedIndex];
        k_2.d_2 selectionSettings = (k_2.d_2) this.settings;
        int targetIdealWidth = selectionSettings.e;
        int targetIdealHeight = selectionSettings.f;

        // Stays at Integer.MAX_VALUE when either bound is unset or no format qualifies, and then
        // every format is marked within constraints below.
        int targetIdealPixelCount = Integer.MAX_VALUE;

        // Smallest pixel count among formats that nearly fill the bounds
        if (targetIdealWidth != Integer.MAX_VALUE && targetIdealHeight != Integer.MAX_VALUE) {
            for (int k = 0; k < res.a; ++k) {
                androidx.media3.common.a_2 format = res.d[k];
                if (format.s <= 0 || format.t <= 0) {
                    continue;
                }
                int maxDecodedWidth;
                int maxDecodedHeight;
                // When g is set and whether format.s exceeds format.t disagrees with whether the
                // target width exceeds its height, the bounds are swapped before fitting.
                if (selectionSettings.g && (format.s > format.t) != (targetIdealWidth > targetIdealHeight)) {
                    maxDecodedWidth = targetIdealHeight;
                    maxDecodedHeight = targetIdealWidth;
                } else {
                    maxDecodedWidth = targetIdealWidth;
                    maxDecodedHeight = targetIdealHeight;
                }

                int maxScaleDownNum = format.s * maxDecodedHeight;
                int maxScaleDownDen = format.t * maxDecodedWidth;

                android.graphics.Point maxSizeInBounds;

                // Compares ratios by cross-multiplying. If the format is relatively wider, the
                // full width bound is kept and the other side is scaled; otherwise the full height
                // bound is kept.
                if (maxScaleDownNum >= maxScaleDownDen) {
                    maxSizeInBounds = new android.graphics.Point(maxDecodedWidth, b0_2.f(maxScaleDownDen, format.s));
                } else {
                    maxSizeInBounds = new android.graphics.Point(b0_2.f(maxScaleDownNum, format.t), maxDecodedHeight);
                }

                // A format qualifies only when both its sides reach 98% of the fitted size. With a
                // width bound of 1920 kept in full, format.s must be at least (int)(1920 × 0.98) =
                // 1881.
                int lowerTargetIdealWidth = (int) (maxSizeInBounds.x * 0.98F);
                int lowerTargetIdealHeight = (int) (maxSizeInBounds.y * 0.98F);

                int pixelCount = format.s * format.t;

                if (format.s >= lowerTargetIdealWidth && format.t >= lowerTargetIdealHeight && pixelCount < targetIdealPixelCount) {
                    targetIdealPixelCount = pixelCount;
                }
            }
        }

        ImmutableList.Builder components = ImmutableList.builder();
        for (int j = 0; j < res.a; ++j) {
            int currentPixelCount;
            androidx.media3.common.a_2 currentFormat = res.d[j];
            // A side of -1 gives a pixel count of -1, which counts as within constraints only when
            // no ceiling was found.
            if (currentFormat.s != -1 && currentFormat.t != -1) {
                currentPixelCount = currentFormat.s * currentFormat.t;
            } else {
                currentPixelCount = -1;
            }
            boolean isWithinConstraints = targetIdealPixelCount == Integer.MAX_VALUE || currentPixelCount != -1 && currentPixelCount <= targetIdealPixelCount;
            components.add(new k_2.i(adLoadedIndex, res, j, selectionSettings, bitRates[j], resId, isWithinConstraints));
        }
        return components.build();
    }

    @Override
    public void c(qx.b_2 downloadFlow) {
        // Here settings is read as the market data source and ids as the entity to save.
        LocalMarketDataSource.runSaveStickerMarketEntity((LocalMarketDataSource) this.settings, (StickerMarketEntity) this.ids, downloadFlow);
    }
}
