package com.elvalia.imagefilterlib;

import com.elvalia.imagefxlib.ImageFXViewModel;
import com.elvalia.imagefxlib.ImageFxFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A single Function0 whose behaviour depends on type. The target must match it: 1 is
 * ImageFxFragment. The other types wait in src/pending/java (ImageFilterCallback.2.java) with
 * their targets; until they come in, nothing here builds them.
 */
public final class ImageFilterCallback implements Function0<Unit> {
    public final int type;
    public final Object target;

    public ImageFilterCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        switch (type) {
            case 1: {
                ImageFxFragment fragment = (ImageFxFragment) this.target;
                Function1<Object, Object> onFxSelected = fragment.getFullScreenActionListener();
                if (onFxSelected != null) {
                    ImageFXViewModel selectedFx = fragment.getFxViewModel();
                    String fxId;
                    // A missing selection or missing id falls back to "unknown_fx", so the
                    // callback never receives null.
                    if (selectedFx == null || (fxId = selectedFx.getSelectedFxId()) == null) {
                        fxId = "unknown_fx";
                    }
                    onFxSelected.invoke(fxId);
                }
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
