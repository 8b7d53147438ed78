/*
 * Click listener that dispatches on a type code given at construction. Codes 0 to 4 have explicit
 * cases, and every other value falls to the default branch, which needs a SelectedMediaListView
 * target. A target of the wrong type for the code fails with ClassCastException on click.
 */
package app.ui.listeners;

import android.view.View;

import androidx.compose.foundation.lazy.layout.l0_2;

import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView;
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter.CarouselWidgetStaticImageView;
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitCompoundView;
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType;
import com.elvalia.imagestickerlib.ImageStickerFragment;
import com.elvalia.fentenix.ui.magic.MagicImageFragment;
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView;

import core.Unit;

import imagefit.state.ImageFitViewState;

import functions.Action2;
import functions.UnaryCallback;

public final class TypedClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public TypedClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (type) {
            case 0: {
                Action2<Unit> onClick = ((ImageBackgroundSelectionView) target).onMaskEditClicked;
                // A null callback means the click is ignored.
                if (onClick != null) {
                    onClick.invoke();
                }
            }
            break;
        case 1: {
                int index = CarouselWidgetStaticImageView.positionIndex;
                CarouselWidgetStaticImageView imageView = (CarouselWidgetStaticImageView) target;
                imageView.getClass();
                return;
            }
            case 2: {
                ImageStickerFragment imageFragment = (ImageStickerFragment) target;
                ImageStickerFragment.Companion companion = ImageStickerFragment.companion;
                imageFragment.setupStickerContainers();
                return;
            }
            case 3: {
                MagicImageFragment fragment = (MagicImageFragment) target;
                l0_2 callback = fragment.lazyLayoutState;
                // Invokes the fragment's lazyLayoutState only when it is non-null.
                if (callback != null) {
                    callback.invoke();
                }
            }
            break;
        case 4: {
                ImageFitCompoundView compoundView = (ImageFitCompoundView) target;
                UnaryCallback onImageFitSelectedTypeChanged = compoundView.onImageFitSelectedTypeChanged;
                // The listener hears of BACKGROUND before the binding receives the new view state,
                // so it runs while the old state is still set.
                if (onImageFitSelectedTypeChanged != null) {
                    onImageFitSelectedTypeChanged.invoke(ImageFitSelectedType.BACKGROUND);
                }
                // A fresh view state is built on every click, even when BACKGROUND is already the
                // selected type.
                ImageFitViewState imageFitViewState = new ImageFitViewState(ImageFitSelectedType.BACKGROUND);
                compoundView.binding.setViewState(imageFitViewState);
            }
            break;
        default: {
                Action2<Unit> onApplyMultiSelectClickListener = ((SelectedMediaListView) target).onApplyMultiSelectClickListener;
                // The apply callback runs only when it is set; a null callback leaves the click
                // without effect.
                if (onApplyMultiSelectClickListener != null) {
                    onApplyMultiSelectClickListener.invoke();
                }
            }
            break;
        }
    }
}
