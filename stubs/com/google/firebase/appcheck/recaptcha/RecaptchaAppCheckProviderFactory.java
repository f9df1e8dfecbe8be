// Stand-in for Firebase App Check (with its debug and reCAPTCHA providers), which no registry here
// serves: it records the provider factory installed for each app; no attestation service is reached.
package com.google.firebase.appcheck.recaptcha;

import com.google.firebase.appcheck.AppCheckProviderFactory;

public final class RecaptchaAppCheckProviderFactory implements AppCheckProviderFactory {
    private final String siteKey;

    private RecaptchaAppCheckProviderFactory(String siteKey) {
        this.siteKey = siteKey;
    }

    public static RecaptchaAppCheckProviderFactory getInstance(String siteKey) {
        return new RecaptchaAppCheckProviderFactory(siteKey);
    }
}
