/*
 * Runs one of two actions chosen by caseIndex. Case 0 passes the scope's text b through every
 * callback in its list c, in order, writes the result back into b and returns it. If the scope or
 * the result is null, it returns fallback instead. Any other index shows the relaunch screen for
 * the activity held in fallback.
 */
package androidx.compose.foundation.text;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.fragment.app.FragmentActivity;

import com.telriro.premiumhelper.PremiumHelper;
import com.telriro.premiumhelper.ui.relaunch.RelaunchCallback;
import com.telriro.premiumhelper.ui.relaunch.RelaunchHandler;

import json.ProgressBinder;

public final class TextLinkOverrideAction implements functions.Action2 {
    public final int caseIndex;
    public final Object scope;
    public final Object fallback;

    /**
     * Here caseIndex is the first argument, before scope and fallback.
     */
    public TextLinkOverrideAction(int caseIndex, Object scope, Object fallback) {
        this.caseIndex = caseIndex;
        this.scope = scope;
        this.fallback = fallback;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                TextLinkScope textLinkScope = (TextLinkScope) this.scope;
                // A null scope goes straight to the fallback.
                if (textLinkScope != null) {
                    SnapshotStateList snapshotStateList = textLinkScope.c;
                    androidx.compose.ui.text.b_2 text;
                    // An empty list leaves b as it is, so no holder is built.
                    if (snapshotStateList.isEmpty()) {
                        text = textLinkScope.b;
                    } else {
                        TextResultHolder textResultHolder = new TextResultHolder(textLinkScope.b);
                        int size = snapshotStateList.size();
                        // Each callback receives the same holder, so it sees current as left by
                        // the callback before it.
                        for (int i = 0; i < size; i++) {
                            ((functions.UnaryCallback) snapshotStateList.get(i)).invoke(textResultHolder);
                        }
                        text = textResultHolder.current;
                    }
                    // Writing the result back means the next call starts from the already changed
                    // text, so the callbacks take effect again on each call.
                    textLinkScope.b = text;
                    if (text != null) {
                        return text;
                    }
                }
                // Fallback must be a b_2 or null, and if it is null, case 0 returns null.
                return (androidx.compose.ui.text.b_2) this.fallback;
            default:
                // Every index other than 0 needs scope to be a RelaunchHandler and fallback to be
                // a FragmentActivity.
                RelaunchHandler relaunchHandler = (RelaunchHandler) this.scope;
                relaunchHandler.getClass();
                PremiumHelper.COMPANION.getClass();
                PremiumHelper premiumHelper = PremiumHelper.Companion.getInstance();
                FragmentActivity fragmentActivity = (FragmentActivity) this.fallback;
                // The activity is resolved to an int, and show receives it together with a
                // callback that holds both the handler and the activity.
                int resolvedValue = ProgressBinder.resolve(fragmentActivity);
                RelaunchCallback relaunchCallback = new RelaunchCallback(relaunchHandler, fragmentActivity);
                premiumHelper.relaunchManager.show(fragmentActivity, resolvedValue, relaunchCallback);
                return core.UnitValue.INSTANCE;
        }
    }
}
