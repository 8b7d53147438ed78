/*
 * Builds, once at class initialization, an int table indexed by TemplateTheme ordinal. It maps
 * LIGHT to 1, DARK to 2 and any other constant to 0.
 */
package app.theme;

import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme;

public final class TemplateThemeMappings {

    // Lookup table from TemplateTheme ordinals to switch case numbers.
    public static final class WhenMappings {
        public static final int[] $SwitchMap$com$elvalia$homepagelib$template$internal$json$datasource$common$model$TemplateTheme;

        static {
            int[] mapping = new int[TemplateTheme.values().length];
            // Each lookup has its own catch, so a constant missing from the runtime enum leaves
            // its slot at 0 without stopping the other entries.
            try {
                mapping[TemplateTheme.LIGHT.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                // constant missing at runtime
            }
            try {
                mapping[TemplateTheme.DARK.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                // constant missing at runtime
            }
            $SwitchMap$com$elvalia$homepagelib$template$internal$json$datasource$common$model$TemplateTheme = mapping;
        }
    }
}
