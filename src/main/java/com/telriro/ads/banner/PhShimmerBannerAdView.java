/*
 * A FrameLayout with only the code and XML-inflation constructors, each passing straight to the
 * parent. It adds no drawing or loading of its own.
 */
package com.telriro.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container that shows a native or banner ad with a shimmer while it loads. The ad networks
 * answer "no ad" here, so it stays empty.
 */
public class PhShimmerBannerAdView extends FrameLayout {

    public PhShimmerBannerAdView(Context context) {
        super(context);
    }

    public PhShimmerBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
