// Stand-in for the User Messaging Platform SDK, which no registry here serves: the consent info update
// succeeds, consent is not required, ads may be requested and the form returns with no error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation() {
                private int status = ConsentStatus.UNKNOWN;

                @Override
                public int getConsentStatus() {
                    return status;
                }

                @Override
                public boolean canRequestAds() {
                    return status == ConsentStatus.NOT_REQUIRED;
                }

                @Override
                public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                        OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        status = ConsentStatus.NOT_REQUIRED;
                        onSuccess.onConsentInfoUpdateSuccess();
                    });
                }
            };
        }
        return consentInformation;
    }

    /** Consent is never required here, so no form is shown and the callback gets no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
