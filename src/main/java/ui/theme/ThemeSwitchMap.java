/*
 * Lookup table from a TemplateTheme ordinal to a switch case number: LIGHT gives 1, DARK gives 2,
 * and any other constant gives 0.
 */
package ui.theme;

import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme;

public final class ThemeSwitchMap {
    public static final class Mapping {
        public static final int[] $SwitchMap$com$elvalia$homepagelib$template$internal$json$datasource$common$model$TemplateTheme;

        static {
            int[] is = new int[TemplateTheme.values().length];
            // Each entry catches NoSuchFieldError on its own, so a missing constant leaves only
            // its own entry unset.
            try {
                is[TemplateTheme.LIGHT.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                is[TemplateTheme.DARK.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            $SwitchMap$com$elvalia$homepagelib$template$internal$json$datasource$common$model$TemplateTheme = is;
        }
    }
}
