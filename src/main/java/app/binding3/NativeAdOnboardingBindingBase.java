/*
 * Holds the title, subtitle, two text-view buttons, an ad view, a spacer and a ConstraintLayout
 * for an onboarding screen's binding as final fields. The constructor hands root and the component
 * to ViewDataBinding with zero observed local fields, then stores every view exactly as passed.
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telriro.ads.banner.PhShimmerBannerAdView;

public abstract class NativeAdOnboardingBindingBase extends androidx.databinding.ViewDataBinding {

    public final PhShimmerBannerAdView nativeAdView;
    public final AppCompatTextView primaryButton;
    public final AppCompatTextView secondaryButton;
    public final View spaceView;
    public final ConstraintLayout root;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    public NativeAdOnboardingBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, ConstraintLayout root2, AppCompatTextView titleView, AppCompatTextView subtitleView, PhShimmerBannerAdView nativeAdView, AppCompatTextView primaryButton, AppCompatTextView secondaryButton, View spaceView) {
        super(root, 0, bindingComponent);
        this.nativeAdView = nativeAdView;
        this.primaryButton = primaryButton;
        // Here the parameter root2 fills the field root; the bare name root means the View
        // parameter passed to super, not this field.
        this.root = root2;
        this.secondaryButton = secondaryButton;
        this.spaceView = spaceView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

}
