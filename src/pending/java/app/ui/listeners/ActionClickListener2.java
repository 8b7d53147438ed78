/*
 * Single click listener class that dispatches on the type code given at construction. Each code
 * expects a matching target type and forwards the click to a callback or a static method on that
 * target. The caller must pair type and target correctly, because a mismatch fails with
 * ClassCastException when the click arrives.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.applovin.impl.o1_2;
import com.elvalia.doubleexposurelib.ui.DoubleExposureAction;
import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView;
import com.elvalia.photoactivity.PhotoActivity;
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView;
import com.telriro.premiumhelper.e_2;

import gallery.medialist.MediaListAdapter;
import gallery.medialist.MediaListItemViewState;

import core.Unit;

import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment;

import gallery.GalleryAdapter;
import gallery.GalleryItem;

import functions.Action2;
import functions.UnaryCallback;

import yads.t1_2;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Codes 0 to 6 select the explicit cases. Any other value, including a negative one, runs the
     * default branch, which needs a PhotoActivity target.
     */
    public final int type;
    public final Object target;

    public ActionClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (type) {
            case 0: {
                Action2<Unit> onClick = ((ImageBackgroundSelectionView) target).onCancelClicked;
                // A null callback is skipped, so a click before one is set does nothing; case 2
                // follows the same rule.
                if (onClick != null) {
                    onClick.invoke();
                }
            }
            break;
        // Types 1 and 5 pass both the target and the clicked view to a static method on the
        // target's class.
        case 1: o1_2.a((o1_2) target, view); break;
        case 2: {
                DoubleExposureAction onClick = ((StickerMarketDetailFragment) target).onBackAction;
                if (onClick != null) {
                    onClick.invoke();
                }
            }
            break;
        case 3: {
                GalleryItem item = ((GalleryAdapter.GalleryItemViewHolder) target).item;
                // The callback receives the holder's bound item. It is skipped when either the
                // item or the callback is null, for example in a holder not yet bound; case 4
                // applies the same two checks.
                if (item != null) {
                    UnaryCallback onClick = ((GalleryAdapter.GalleryItemViewHolder) target).onItemClick;
                    if (onClick != null) {
                        onClick.invoke(item);
                    }
                }
            }
            break;
        case 4: {
                MediaListItemViewState item = ((MediaListAdapter.MediaItemViewHolder) target).viewState;
                if (item != null) {
                    UnaryCallback onClick = ((MediaListAdapter.MediaItemViewHolder) target).onItemClick;
                    if (onClick != null) {
                        onClick.invoke(item);
                    }
                }
            }
            break;
        case 5: t1_2.a((t1_2) target, view); break;
        case 6: {
                Action2 action = (Action2) target;
                int index = PermissionRequiredView.defaultIndex;
                // Invokes the target action directly, with no null check on the callback itself.
                action.invoke();
            }
            break;
            default:
                PhotoActivity activity = (PhotoActivity) target;
                int defaultIndex = PhotoActivity.NONE;
                e_2.O.getClass();
                e_2.a_2.a().g();
                // Opens the system app-details settings screen for this app's package through a
                // package URI, then finishes the activity.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}
