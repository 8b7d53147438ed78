/*
 * Runs one of two actions chosen by caseIndex. Case 0 reads an annotation from target and, when it
 * is an e_2.b_2, passes its value to the handler held in callback. Any other index calls show on
 * scope with target as the activity and callback as the action. The result is
 * core.UnitValue.INSTANCE.
 */
package androidx.compose.foundation.text;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.platform.a2_2;

import com.telriro.premiumhelper.ui.happymoment.HappyMoment;

public final class TextLinkClickAction implements functions.Action2 {
    public final int caseIndex;
    public final Object scope;
    public final Object target;
    public final Object callback;

    /**
     * caseIndex is the last constructor argument, after scope, target and callback.
     */
    public TextLinkClickAction(Object scope, Object target, Object callback, int caseIndex) {
        this.caseIndex = caseIndex;
        this.scope = scope;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // Each cast throws ClassCastException if the constructor was given the wrong kinds
                // of object for case 0.
                a2_2 uriHandler = (a2_2) this.callback;
                androidx.compose.ui.text.e_2 annotation = (androidx.compose.ui.text.e_2) ((androidx.compose.ui.text.b_2.c_2) this.target).a;
                TextLinkScope textLinkScope = (TextLinkScope) this.scope;
                // A null scope makes getClass throw NullPointerException, so case 0 needs a
                // non-null scope.
                textLinkScope.getClass();
                if (annotation instanceof androidx.compose.ui.text.e_2.b_2) {
                    androidx.compose.ui.text.e_2.b_2 urlAnnotation = (androidx.compose.ui.text.e_2.b_2) annotation;
                    urlAnnotation.getClass();
                    try {
                        uriHandler.a(urlAnnotation.a);
                    } catch (IllegalArgumentException ignored) {
                        // links the handler cannot open are skipped
                    }
                } else if (annotation instanceof androidx.compose.ui.text.e_2.a_2) {
                    // An e_2.a_2 annotation only gets the same null check, so nothing is opened
                    // for it.
                    androidx.compose.ui.text.e_2.a_2 clickableAnnotation = (androidx.compose.ui.text.e_2.a_2) annotation;
                    clickableAnnotation.getClass();
                }
                return core.UnitValue.INSTANCE;
            // Every index other than 0 lands here, and scope, target and callback must then cast
            // to the show target, AppCompatActivity and functions.Action2.
            default:
                ((HappyMoment) this.scope).show((AppCompatActivity) this.target, (functions.Action2) this.callback);
                return core.UnitValue.INSTANCE;
        }
    }
}
