// Stand-in for the User Messaging Platform's consent information (see UserMessagingPlatform):
// consent is not required, ads may be requested, and no privacy options entry is needed.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {

    public static final class ConsentStatus {
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public enum PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    ConsentInformation() {
    }

    public int getConsentStatus() {
        return ConsentStatus.NOT_REQUIRED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    public boolean canRequestAds() {
        return true;
    }

    /** The update always succeeds: there is no server to ask, and consent is not required. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
        // The success listener runs before this method returns; the library answers later, after
        // its network request, so there the code after this call runs first.
        successListener.onConsentInfoUpdateSuccess();
    }
}
