package com.example.ai

import android.content.Context
import android.content.Intent
import android.util.Log
import com.example.BuildConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.debug.DebugAppCheckProviderFactory
import com.google.firebase.appcheck.recaptcha.RecaptchaAppCheckProviderFactory

private const val APP_CHECK_TAG = "AppCheck"

/**
 * Installs the Firebase App Check provider without letting failures crash the app.
 * - Debug: stores a debug token passed via the intent or environment, then installs the Debug provider.
 * - Release: installs the reCAPTCHA provider when a valid `recaptcha_site_key` resource exists,
 *   and skips installation safely if the key is missing or still a placeholder.
 */
fun configureAppCheck(context: Context, intent: Intent?) {
    runCatching {
        // If initializeApp returns null, the existing default app is used. If none exists either,
        // the exception reaches onFailure and no provider is installed.
        val app = FirebaseApp.initializeApp(context.applicationContext) ?: FirebaseApp.getInstance()
        val firebaseAppCheck = FirebaseAppCheck.getInstance(app)
        if (BuildConfig.DEBUG) {
            // The lower-case extra is tried first, then the upper-case extra, then the environment
            // variable; the first non-null value is used.
            val debugToken = intent?.getStringExtra("app_check_debug_token")
                ?: intent?.getStringExtra("FIREBASE_APPCHECK_DEBUG_TOKEN")
                ?: System.getenv("FIREBASE_APPCHECK_DEBUG_TOKEN")

            if (!debugToken.isNullOrBlank()) {
                // The token is written to two preference files: the base store and one suffixed
                // with the app's persistenceKey. Both use commit, so the writes finish before the
                // Debug provider is installed.
                val sPrefs = context.applicationContext.getSharedPreferences("com.google.firebase.appcheck.debug.store", Context.MODE_PRIVATE)
                val kSecret = "com.google.firebase.appcheck.debug.DEBUG_SECRET"
                val editor = sPrefs.edit().putString(kSecret, debugToken)
                val success1 = editor.commit() // Synchronous write!

                val pSecrets = context.applicationContext.getSharedPreferences("com.google.firebase.appcheck.debug.store.${app.persistenceKey}", Context.MODE_PRIVATE)
                val success2 = pSecrets.edit().putString(kSecret, debugToken).commit() // Synchronous write!

                // A failed write is only logged; the Debug provider is installed either way.
                if (success1 && success2) {
                    Log.d(APP_CHECK_TAG, "Successfully injected App Check debug token from Intent")
                } else {
                    Log.e(APP_CHECK_TAG, "Failed to persist debug token synchronously")
                }
            }

            firebaseAppCheck.installAppCheckProviderFactory(
                DebugAppCheckProviderFactory.getInstance()
            )
        } else {
            // The key is looked up by name, so builds without the resource still compile. A result
            // of 0 means the resource is absent.
            val resId = context.resources.getIdentifier(
                "recaptcha_site_key",
                "string",
                context.packageName
            )
            val siteKey = if (resId != 0) context.getString(resId).trim() else ""

            // A blank key or the unedited placeholder installs no provider and only logs an error.
            if (siteKey.isNotEmpty() && siteKey != "REPLACE_WITH_YOUR_RECAPTCHA_SITE_KEY") {
                firebaseAppCheck.installAppCheckProviderFactory(
                    RecaptchaAppCheckProviderFactory.getInstance(siteKey)
                )
            } else {
                Log.e(APP_CHECK_TAG, "Release App Check not configured: add a valid 'recaptcha_site_key' string resource in res/values/strings.xml.")
            }
        }
    }.onFailure { error ->
        // Keep the app running if App Check cannot be initialized (e.g., misconfigured provider).
        Log.e(APP_CHECK_TAG, "App Check initialization skipped or failed safely: ${error.message}")
    }
}
