/*
 * Builds two parallel lists from a list of masks: for each mask, a PathShape and a created
 * animation, stored at the mask's index. A second constructor instead stores views in the same
 * untyped fields.
 */
package app.homepage;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.model.content.Mask;
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView;

import keyframes.PathShape;

import java.util.ArrayList;
import java.util.List;

public final class MaskListHolder {
    public final Object mPaths;

    public final Object mShapes;
    public final Object masks;

    public MaskListHolder(List masks) {
        this.masks = masks;
        // Both lists are presized to the mask count, and index i in each belongs to mask i. An
        // empty list yields two empty lists.
        this.mPaths = new ArrayList<>(masks.size());
        this.mShapes = new ArrayList<>(masks.size());
        for (int i = 0; i < masks.size(); i++) {
            ((ArrayList) this.mPaths).add(new PathShape((List) ((Mask) masks.get(i)).b.keyframes));
            ((ArrayList) this.mShapes).add(((Mask) masks.get(i)).c.createAnimation());
        }
    }

    public MaskListHolder(CardView rootView, CardView cardView, BeforeAfterImageView beforeAfterImage, ConstraintLayout content) {
        this.mPaths = rootView;
        this.mShapes = beforeAfterImage;
        this.masks = content;
    }
}
