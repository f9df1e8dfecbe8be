/*
 * Names the twelve screens the app can show, from splash to privacy policy.
 */
package com.example.model

// ===================== APP ROUTES & SCREENS =====================
enum class AppScreen {
    SPLASH,
    HOME,
    DICTIONARY,
    WORD_DETAILS,
    FAVORITES,
    RECENT_SEARCHES,
    LEARN,
    QUIZ,
    PROGRESS,
    AI_TRANSLATE,
    SETTINGS,
    PRIVACY_POLICY
}
