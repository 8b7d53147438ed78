// Stand-in for the User Messaging Platform's consent form (see UserMessagingPlatform): only its
// dismiss listener, since no form is ever shown.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
