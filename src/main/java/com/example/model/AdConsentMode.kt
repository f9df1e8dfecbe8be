package com.example.model

// ===================== AD CONSENT MODES =====================
enum class AdConsentMode {
    /**
     * Declared first, so this entry has ordinal 0.
     */
    NON_PERSONALIZED,
    PERSONALIZED
}
