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
public final class ImageFilterCallback implements Function0 {
    public final int type;
    public final Object target;

    public ImageFilterCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0: {
                RewardedAndPlusViewModel viewModel = ((ImageFilterFragment) this.target).rewardedAndPlusViewModel;
                if (viewModel != null) {
                    viewModel.onCloseClicked();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ImageFxFragment fragment = (ImageFxFragment) this.target;
                androidx.compose.foundation.text.g_2 onFxSelected = fragment.onFxSelected;
                if (onFxSelected != null) {
                    FxItem selectedFx = fragment.selectedFx;
                    String fxId;
                    // A missing selection or missing id falls back to "unknown_fx", so the
                    // callback never receives null.
                    if (selectedFx == null || (fxId = selectedFx.getFxId()) == null) {
                        fxId = "unknown_fx";
                    }
                    onFxSelected.invoke(fxId);
                }
                return Unit.INSTANCE;
            }
            case 2:
                // Returns the call's result instead of Unit, unlike the other branches.
                return Url.c((Url) this.target);
            default:
                ((SegmentationControllerView) this.target).onCancel();
                return Unit.INSTANCE;
        }
    }
}
