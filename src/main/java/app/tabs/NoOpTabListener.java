/*
 * Tab selection listener whose three callbacks do nothing; they are final, so a subclass cannot
 * override them.
 */
package app.tabs;

import com.google.android.material.tabs.TabLayout;

public class NoOpTabListener implements TabLayout.OnTabSelectedListener {
    @Override public final void onTabUnselected(TabLayout.Tab tab) {
        // Intentionally left empty.
    }

    @Override public final void onTabSelected(TabLayout.Tab tab) {
    }

    @Override public final void onTabReselected(TabLayout.Tab tab) {
    }
}
