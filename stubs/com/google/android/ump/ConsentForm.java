// Stand-in for the User Messaging Platform SDK, which no registry here serves: the consent info update
// succeeds, consent is not required, ads may be requested and the form returns with no error.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
