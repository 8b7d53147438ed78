/*
 * Routes tab selections from a Material TabLayout to a ShadowControllerView. The selected tab's
 * position is matched against the indices of the ADJUST, POSITION and COLOR shadow tab types, and
 * the matching type is passed to showTab. Only selection events act, and every event uses the
 * controller given at construction.
 */
package app.texteditor.ui;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.texteditorlib.ui.view.shadow.ShadowControllerView;
import com.elvalia.texteditorlib.ui.view.shadow.ShadowTabType;

public final class ShadowTabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final ShadowControllerView controllerView;

    public ShadowTabSelectionListener(ShadowControllerView shadow_controller_view) {
        this.controllerView = shadow_controller_view;
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public final void onTabSelected(TabLayout.Tab tab) {
        // A null tab gives a null position, which fails every comparison below, so nothing is
        // shown.
        Integer position = tab != null ? Integer.valueOf(tab.getPosition()) : null;
        ShadowTabType shadowTabType = ShadowTabType.ADJUST;
        int index = shadowTabType.getIndex();
        ShadowControllerView shadowControllerView = this.controllerView;
        if (position != null && position.intValue() == index) {
            int defaultValue = ShadowControllerView.DEFAULT_VALUE;
            shadowControllerView.showTab(shadowTabType);
            return;
        }
        ShadowTabType shadowTabType2 = ShadowTabType.POSITION;
        int index2 = shadowTabType2.getIndex();
        // This is reached only when ADJUST did not match. A position other than POSITION's index
        // goes on to test COLOR, while a match falls through to the showTab call after this block.
        if (position == null || position.intValue() != index2) {
            ShadowTabType shadowTabType3 = ShadowTabType.COLOR;
            int index3 = shadowTabType3.getIndex();
            if (position != null && position.intValue() == index3) {
                int defaultValue = ShadowControllerView.DEFAULT_VALUE;
                shadowControllerView.showTab(shadowTabType3);
                return;
            }
            // A position that matches none of the three indices, such as a fourth tab, leaves the
            // controller unchanged.
            return;
        }
        int defaultValue = ShadowControllerView.DEFAULT_VALUE;
        shadowControllerView.showTab(shadowTabType2);
    }

    /**
     * Reselecting the current tab does not call showTab again.
     */
    @Override // com.google.android.material.tabs.TabLayout.d_2
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
