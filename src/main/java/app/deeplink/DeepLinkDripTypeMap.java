/*
 * Builds a lookup table from each DeepLinkDripType constant's ordinal to a case number from 1 to
 * 4, so code can switch on the enum by int. The table is filled once, when the class is first
 * initialized.
 */
package app.deeplink;

import com.elvalia.deeplinklib.model.drip.DeepLinkDripType;

// Maps DeepLinkDripType ordinals to switch case numbers.
public final class DeepLinkDripTypeMap {
    public static final int[] $SwitchMap$com$elvalia$deeplinklib$model$drip$DeepLinkDripType;

    static {
        int[] map = new int[DeepLinkDripType.values().length];
        try {
            // Each assignment sits in its own try, so a constant missing from the enum at runtime
            // (NoSuchFieldError) skips only its own entry, and that ordinal keeps 0.
            map[DeepLinkDripType.OVERLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[DeepLinkDripType.BACKGROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DeepLinkDripType.COLOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[DeepLinkDripType.STICKER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$elvalia$deeplinklib$model$drip$DeepLinkDripType = map;
    }
}
