/*
 * Builds a table when the class loads that gives each TextControllerType ordinal a number from 1
 * to 6. The order is add text, preset, font, color, shadow and alignment, the same order in which
 * the tab initializer adds its tabs.
 */
package app.texteditor.tabs;

import com.elvalia.texteditorlib.ui.view.TextControllerType;

public final class TextControllerTypeMapping {
    /**
     * Slots for constants not assigned below stay 0.
     */
    public static final int[] $SwitchMap$com$elvalia$texteditorlib$ui$view$TextControllerType;

    static {
        // One slot for each constant present at run time.
        int[] ordinals = new int[TextControllerType.values().length];
        // Each entry has its own try, so a missing constant leaves only its own slot at 0.
        try {
            ordinals[TextControllerType.ADD_TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TextControllerType.PRESET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TextControllerType.FONT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TextControllerType.COLOR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TextControllerType.SHADOW.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TextControllerType.ALIGNMENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$elvalia$texteditorlib$ui$view$TextControllerType = ordinals;
    }
}
