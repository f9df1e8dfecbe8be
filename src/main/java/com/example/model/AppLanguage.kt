/*
 * Lists two interface languages, each with a short code and native name.
 */
package com.example.model

// ===================== APP LANGUAGES & LOCALIZATION =====================
enum class AppLanguage(val code: String, val nativeName: String) {
    AFAN_OROMOO("om", "Afaan Oromoo"),
    ENGLISH("en", "English")
}
