package app.tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener that ignores the tab events it receives.
 */
public class NoOpTabListener implements TabLayout.d_2 {
    @Override public final void b(TabLayout.g_2 tab) {
        // Intentionally left empty.
    }
}
