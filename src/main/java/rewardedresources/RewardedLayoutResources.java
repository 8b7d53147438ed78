/*
 * Copies the banner's two layout ids into static constants; the private constructor stops anyone
 * from creating an instance.
 */
package rewardedresources;

import com.elvalia.rewardedandplusuilib.R;

/**
 * The rewarded-and-plus banner's layout ids, under their names.
 */
public final class RewardedLayoutResources {
    public static final int view_rewarded_and_plus = R.layout.view_rewarded_and_plus;
    public static final int view_rewarded_and_plus_bottom_2 = R.layout.view_rewarded_and_plus_bottom_2;

    private RewardedLayoutResources() {
    }
}
