/*
 * Dismiss callback that only writes a log line when the consent form closes; the FormError
 * argument is ignored.
 */
package com.telriro.premiumhelper.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissLogger implements ConsentForm.OnConsentFormDismissedListener {
    public final void onConsentFormDismissed(FormError formError) {
        logging.Logger.INSTANCE.log("ConsentManager: ConsentForm was closed");
    }
}
