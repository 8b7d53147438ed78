/*
 * Each id is copied from R when the class loads, under the same name, so the binding can look the
 * views up through these fields.
 */
package magicres;

import com.elvalia.fentenix.R;

/**
 * The magic screen's view ids under their names, as its binding reads them.
 */
public final class ViewIds {
    public static final int cardBannerAd = R.id.cardBannerAd;
    public static final int bannerAd = R.id.bannerAd;
    public static final int magicView = R.id.magicView;
    public static final int toggle_switch_mode = R.id.toggle_switch_mode;
    public static final int rewardedAndPlusView = R.id.rewardedAndPlusView;
    public static final int cancelApplyHolder = R.id.cancelApplyHolder;
    public static final int imageViewCancel = R.id.imageViewCancel;
    public static final int imageViewApply = R.id.imageViewApply;
    public static final int recyclerViewMagics = R.id.recyclerViewMagics;
}
