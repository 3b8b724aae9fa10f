// Stand-in for the consent SDK's UserMessagingPlatform, its form-loaded listener: consent is "not required" unless a caller stores another status.
package com.google.android.ump;

public final class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }
}
