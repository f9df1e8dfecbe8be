/*
 * Ranks four mastery stages by score 0 to 3, with labels in both languages.
 */
package com.example.model

// ===================== QUIZ & MASTERY SYSTEM =====================
enum class MasteryLevel(val score: Int, val labelOm: String, val labelEn: String) {
    NEW(0, "Haaraa", "New"),
    LEARNING(1, "Baratamaa Jira", "Learning"),
    FAMILIAR(2, "Beekamaa", "Familiar"),
    MASTERED(3, "Sirriitti Beekame", "Mastered");

    fun label(lang: AppLanguage): String {
        return if (lang == AppLanguage.AFAN_OROMOO) labelOm else labelEn
    }

    companion object {
        fun fromScore(score: Int): MasteryLevel {
            // Unmatched scores, e.g. 4 or -1, fall back to NEW instead of throwing.
            return entries.find { it.score == score } ?: NEW
        }
    }
}
