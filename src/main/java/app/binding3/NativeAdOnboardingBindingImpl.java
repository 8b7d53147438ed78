/*
 * Completes the onboarding binding with the usual dirty-flag cycle: invalidateAll sets the flag to
 * 1 under the instance lock and requests a rebind, executeBindings clears it without touching the
 * views, and hasPendingBindings reports whether it is nonzero. The views arrive already resolved
 * through the constructor.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telriro.ads.banner.PhShimmerBannerAdView;

import res.R;

public final class NativeAdOnboardingBindingImpl extends NativeAdOnboardingBindingBase {

    public static final SparseIntArray sViewIds;

    static {
        // Eight ids take slots 1 to 8; viewIndicator and spaceBottom have no field in the base
        // class.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.viewIndicator, 1);
        sViewIds.put(R.id.tvTitle, 2);
        sViewIds.put(R.id.tvSubTitle, 3);
        sViewIds.put(R.id.btnPrimary, 4);
        sViewIds.put(R.id.btnSecondary, 5);
        sViewIds.put(R.id.spaceBetween, 6);
        sViewIds.put(R.id.nativeAdContainer, 7);
        sViewIds.put(R.id.spaceBottom, 8);
    }

    public long dirtyFlags;

    public NativeAdOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, ConstraintLayout rootContainer, AppCompatTextView tvTitle, AppCompatTextView tvSubTitle, PhShimmerBannerAdView nativeAdContainer, AppCompatTextView btnPrimary, AppCompatTextView btnSecondary, View spaceBetween) {
        // Arguments go through in the order the base constructor declares, so tvTitle becomes
        // titleView, btnPrimary becomes primaryButton and spaceBetween becomes spaceView.
        super(bindingComponent, root, rootContainer, tvTitle, tvSubTitle, nativeAdContainer, btnPrimary, btnSecondary, spaceBetween);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

}
