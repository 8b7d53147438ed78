/*
 * Bridges the consent form's dismiss callback into a suspended coroutine: on dismissal it logs the
 * error message, or null when there is none, then resumes the captured continuation with the
 * FormError itself as the result.
 */
package com.telriro.premiumhelper.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlinx.coroutines.CancellableContinuation;

public final class ContinuationDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final CancellableContinuation<Object> continuation;

    public ContinuationDismissListener(CancellableContinuation<Object> continuation) {
        this.continuation = continuation;
    }

    public final void onConsentFormDismissed(FormError formError) {
        logging.Logger.INSTANCE.log("ConsentManager: loadAndShowConsentFormIfRequired completed. Error - " + (formError != null ? formError.getMessage() : null));
        this.continuation.resumeWith(formError);
    }
}
