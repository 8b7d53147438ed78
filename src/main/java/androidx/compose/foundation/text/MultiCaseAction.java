package androidx.compose.foundation.text;

import app.progress.timer.ImageDownloadDialog;
import app.progress.timer.ImageDownloadDialogViewState;
import app.progress.timer.ImageDownloadProgressState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of several unrelated actions chosen by caseIndex. The target must have the type that
 * case casts to, or a ClassCastException follows. The other cases wait in src/pending/java
 * (MultiCaseAction.2.java) with their targets; until they come in, nothing here builds them.
 */
public final class MultiCaseAction implements Function0<Unit> {
    public final int caseIndex;
    public final Object target;

    public MultiCaseAction(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        switch (this.caseIndex) {
            case 7:
                ImageDownloadDialog.Companion dialogCompanion = ImageDownloadDialog.Companion;
                ImageDownloadProgressState.Idle imageDownloadProgressState = ImageDownloadProgressState.Idle.INSTANCE;
                ImageDownloadDialog imageDownloadDialog = (ImageDownloadDialog) this.target;
                // Resets to Idle and flushes the bindings, so the view shows the idle state before
                // the dialog goes away.
                ImageDownloadDialogViewState imageDownloadDialogViewState = new ImageDownloadDialogViewState(imageDownloadDialog.getMagicItem(), imageDownloadProgressState);
                imageDownloadDialog.getBinding().setItem(imageDownloadDialogViewState);
                imageDownloadDialog.getBinding().executePendingBindings();
                // Dismisses even if the host's state has already been saved.
                imageDownloadDialog.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
