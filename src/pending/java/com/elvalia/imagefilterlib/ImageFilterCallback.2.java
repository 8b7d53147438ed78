// The rest of com.elvalia.imagefilterlib.ImageFilterCallback (see ImageFilterCallback.java): the
// cases whose targets wait in src/pending/java or are in no file. Only the effect screen's case 1
// is built in main; each case here goes back into the class's switch as its target comes in.
package com.elvalia.imagefilterlib;

import com.elvalia.imagefxlib.FxItem;
import com.elvalia.imagefxlib.ImageFxFragment;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel;
import com.elvalia.segmentationuilib.views.main.SegmentationControllerView;

import io.ktor.http.Url;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A single Function0 whose behaviour depends on type. The target must match it: 0 is
 * ImageFilterFragment, 1 ImageFxFragment, 2 Url, anything else SegmentationControllerView.
 */
final class ImageFilterCallbackWaitingCases implements Function0 {
    /**
     * Picks the switch branch in invoke and so fixes which cast is applied to target.
     */
    public final int type;
    public final Object target;

    /**
     * The constructor takes target first and type second, the reverse of the field order.
     */
    public ImageFilterCallbackWaitingCases(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Type 1 has no case of its own here, so it reaches default and target is cast to
        // SegmentationControllerView.
        switch (type) {
            case 0: {
                // A missing view model makes the close click a no-op; the result is Unit either
                // way.
                RewardedAndPlusViewModel viewModel = ((ImageFilterFragment) this.target).rewardedAndPlusViewModel;
                if (viewModel != null) {
                    viewModel.onCloseClicked();
                }
                return Unit.INSTANCE;
            }
            case 2:
                // Returns the call's result instead of Unit, unlike the other branches.
                return Url.c((Url) this.target);
            // Every type other than 0 and 2, including negative values, takes this branch.
            default:
                ((SegmentationControllerView) this.target).onCancel();
                return Unit.INSTANCE;
        }
    }
}
