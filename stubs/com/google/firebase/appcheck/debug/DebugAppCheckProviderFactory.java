// Stand-in for Firebase App Check (with its debug and reCAPTCHA providers), which no registry here
// serves: it records the provider factory installed for each app; no attestation service is reached.
package com.google.firebase.appcheck.debug;

import com.google.firebase.appcheck.AppCheckProviderFactory;

public final class DebugAppCheckProviderFactory implements AppCheckProviderFactory {
    private static final DebugAppCheckProviderFactory INSTANCE = new DebugAppCheckProviderFactory();

    private DebugAppCheckProviderFactory() {
    }

    public static DebugAppCheckProviderFactory getInstance() {
        return INSTANCE;
    }
}
