package com.example.model

// ===================== UI THEME SETTINGS =====================
enum class ThemeMode {
    /**
     * SYSTEM makes no fixed light or dark choice of its own.
     */
    SYSTEM,
    LIGHT,
    DARK
}
