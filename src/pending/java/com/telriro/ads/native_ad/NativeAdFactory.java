package com.telriro.ads.native_ad;

import m10.d_2;

/**
 * Both constructors ignore their arguments, so subclasses must hold any scope themselves.
 */
public abstract class NativeAdFactory {
    public NativeAdFactory(d_2 scope) {
    }

    public NativeAdFactory() {
    }

    /**
     * Creates a native ad for the given view type.
     * */
    public abstract ImageFileStorage createNativeAd(NativeAdViewType viewType);

    /**
     * Takes a continuation as its last argument and returns Object, so it runs as a suspend call.
     */
    public abstract Object loadNativeAd(String adUnitId, ImageFileStorage nativeAd, EmitErrorAction emitErrorAction, ly.b_2 cont);
}
