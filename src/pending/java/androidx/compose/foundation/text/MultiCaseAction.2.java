// The rest of androidx.compose.foundation.text.MultiCaseAction (see MultiCaseAction.java): the
// cases whose targets wait in src/pending/java. Case 7 (the magic progress sheet) is built in main;
// each case here goes back into the class's switch as its target comes in.
package androidx.compose.foundation.text;

import androidx.fragment.app.FragmentActivity;

import com.elvalia.doubleexposurelib.SyvaVexActivity;
import com.elvalia.imagefilterlib.ImageFilterAction;
import com.elvalia.imagefilterlib.ImageFilterCallback;
import com.elvalia.imagefilterlib.ImageFilterFragment;
import com.elvalia.imageposterlib.ImagePosterActivity;
import com.elvalia.fentenix.ui.magic.MagicImageFragment;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel;
import com.elvalia.segmentationuilib.util.onboarding.OnboardingGestureView;
import com.telriro.premiumhelper.Analytics;
import com.telriro.premiumhelper.PremiumHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyList;

import app.progress.timer.ImageDownloadDialog;
import app.progress.timer.ImageDownloadDialogViewState;
import app.progress.timer.ImageDownloadProgressState;
import app.premium.PremiumPurchaseHelper;
import tracking.PurchasesTracker;

/**
 * Runs one of several unrelated actions chosen by caseIndex. The target must have the type that
 * case casts to, or a ClassCastException follows. Any index above 8 takes the default branch.
 */
final class MultiCaseActionWaitingCases implements functions.Action2 {
    /**
     * Fixed at construction. Index 7, any index above 8 and any negative index all land in the
     * default case.
     */
    public final int caseIndex;
    /**
     * A null target passes each cast but throws NullPointerException as soon as the chosen case
     * calls into it.
     */
    public final Object target;

    public MultiCaseActionWaitingCases(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ((androidx.compose.foundation.text.selection.h_2) this.target).a();
            case 1:
                // Joins every provider's list in order, then drops the providers. A second call
                // runs none of them and returns an empty list.
                List providers = ((coil3.d_2) this.target).e;
                ArrayList results = new ArrayList();
                int size = providers.size();
                for (int i = 0; i < size; i++) {
                    // Each provider must return an Iterable, or the cast throws
                    // ClassCastException. Elements are appended in provider order; for example,
                    // providers yielding [a, b] and [c] give [a, b, c].
                    collectionutils.CollectionHelpers.addAll(results, (Iterable) ((functions.Action2) providers.get(i)).invoke());
                }
                ((coil3.d_2) this.target).e = EmptyList.b;
                return results;
            case 2:
                ImageFilterFragment.ImageFilterFragmentCompanion imageFilterFragmentCompanion = ImageFilterFragment.companion;
                ImageFilterFragment imageFilterFragment = (ImageFilterFragment) this.target;
                FragmentActivity activity = imageFilterFragment.getActivity();
                // With no attached activity, the purchase flow is skipped without notice.
                if (activity != null) {
                    // The action and the callback both hold this fragment, and the action also
                    // holds the activity read above.
                    PremiumPurchaseHelper.launchPurchase("imagefilterlib", activity, new ImageFilterAction(0, imageFilterFragment, activity), new ImageFilterCallback(imageFilterFragment, 0));
                }
                return core.UnitValue.INSTANCE;
            case 3:
                MagicImageFragment magicImageFragment = (MagicImageFragment) this.target;
                RewardedAndPlusViewModel rewardedAndPlusViewModel = magicImageFragment.rewardedViewModel;
                // The view model may be absent; the adapter is refreshed either way.
                if (rewardedAndPlusViewModel != null) {
                    rewardedAndPlusViewModel.notifyDataChanged();
                }
                magicImageFragment.adapter.notifyDataSetChanged();
                return core.UnitValue.INSTANCE;
            // This case always passes false, never true.
            case 4:
                ((functions.UnaryCallback) this.target).invoke(Boolean.FALSE);
                return core.UnitValue.INSTANCE;
            case 5:
                int posterDefaultFlag = ImagePosterActivity.defaultFlag;
                ImagePosterActivity imagePosterActivity = (ImagePosterActivity) this.target;
                imagePosterActivity.closeEditor();
                return core.UnitValue.INSTANCE;
            case 6:
                // The array length must match the six pairs filled below.
                Pair[] pairArr = new Pair[6];
                PurchasesTracker.SkuLoadingData skuLoadingData = (PurchasesTracker.SkuLoadingData) this.target;
                // Each duration is computed from the end time and then the start time, the same
                // argument order used for the cache update time below.
                Long calculateDuration = skuLoadingData.calculateDuration(skuLoadingData.offersEndLoadTime, skuLoadingData.offersStartLoadTime);
                pairArr[0] = new Pair("offers_loading_time", calculateDuration);
                // Booleans and the failed SKU list become strings through the tracker's own
                // helpers before they enter the map.
                String booleanToString = skuLoadingData.booleanToString(skuLoadingData.offersCacheHit);
                pairArr[1] = new Pair("offers_cache_hit", booleanToString);
                String screenName = skuLoadingData.screenName;
                pairArr[2] = new Pair("screen_name", screenName);
                Long calculateDuration2 = skuLoadingData.calculateDuration(skuLoadingData.updateOffersCacheEnd, skuLoadingData.updateOffersCacheStart);
                pairArr[3] = new Pair("update_offers_cache_time", calculateDuration2);
                String listToCsv = skuLoadingData.listToCsv(skuLoadingData.failedSkuList);
                pairArr[4] = new Pair("failed_skus", listToCsv);
                String booleanToString2 = skuLoadingData.booleanToString(skuLoadingData.cachePrepared);
                pairArr[5] = new Pair("cache_prepared", booleanToString2);
                Map map = kotlin.collections.a_2.B(pairArr);
                logging.Logger.Delegate logger = logging.Logger.DELEGATE;
                logger.tag("PurchasesTracker");
                // The same map is logged locally before it is sent as the analytics event.
                logger.logLine(map.toString());
                PremiumHelper.COMPANION.getClass();
                // The event named Performance_offers carries the same map that was logged, sent
                // through the analytics of the PremiumHelper instance.
                Analytics.logEvent(PremiumHelper.Companion.getInstance().analytics, "Performance_offers", map, 4);
                return core.UnitValue.INSTANCE;
            case 8:
                int gestureDefaultFlag = OnboardingGestureView.defaultFlag;
                OnboardingGestureView onboardingGestureView = (OnboardingGestureView) this.target;
                // Only schedules a redraw; no state changes here.
                onboardingGestureView.invalidate();
                return core.UnitValue.INSTANCE;
            default:
                // Every index without its own case reaches this line, so a stray index still casts
                // target to SyvaVexActivity.
                int doubleExposureDefaultFlag = SyvaVexActivity.defaultFlag;
                ((SyvaVexActivity) this.target).removeMaskEditFragment();
                return core.UnitValue.INSTANCE;
        }
    }
}
