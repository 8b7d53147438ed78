package com.telriro.premiumhelper.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlinx.coroutines.j_2;

/**
 * Hands form dismissal to a suspended caller, resuming it with the FormError or with null.
 */
public final class ContinuationDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final j_2 continuation;

    public ContinuationDismissListener(j_2 continuation) {
        this.continuation = continuation;
    }

    public final void onConsentFormDismissed(FormError formError) {
        // The logged error text is null when dismissal reported no error.
        logging.Logger.INSTANCE.log(androidx.compose.ui.graphics.colorspace.e_2.a("ConsentManager: loadAndShowConsentFormIfRequired completed. Error - ", formError != null ? formError.getMessage() : null));
        this.continuation.resumeWith(formError);
    }
}
