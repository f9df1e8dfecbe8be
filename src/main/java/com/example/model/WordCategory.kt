/*
 * Defines the fixed set of vocabulary categories, each with a lookup id plus a title and subtitle
 * in two languages. Callers pick display text by passing an AppLanguage to title or subtitle. They
 * turn a stored id string back into a category with fromId, which never returns null.
 */
package com.example.model

/**
 * The id values are what fromId compares against, so keep them unique; find returns the first
 * match.
 */
enum class WordCategory(
    val id: String,
    val titleOm: String,
    val titleEn: String,
    val subtitleOm: String,
    val subtitleEn: String
) {
    GREETINGS(
        id = "greetings",
        titleOm = "Nagaa fi Kabaja",
        titleEn = "Greetings & Courtesy",
        subtitleOm = "Jechoota nagaa gaafachuu fi kabaja ibsan",
        subtitleEn = "Everyday greetings, politeness, and blessings"
    ),
    FAMILY(
        id = "family",
        titleOm = "Maatii fi Hawaasa",
        titleEn = "Family & Community",
        subtitleOm = "Firooma, maatii fi walitti dhufeenya",
        subtitleEn = "Kinship, family members, and social ties"
    ),
    EDUCATION(
        id = "education",
        titleOm = "Barnoota fi Beekumsa",
        titleEn = "Education & Knowledge",
        subtitleOm = "Mana barumsaa, qo'annoo fi ogummaa",
        subtitleEn = "School, study, literature, and wisdom"
    ),
    WORK(
        id = "work",
        titleOm = "Hojii fi Daldala",
        titleEn = "Work & Economy",
        subtitleOm = "Hojii, qonna, gabaa fi milkaa'ina",
        subtitleEn = "Professions, commerce, farming, and goals"
    ),
    TRAVEL(
        id = "travel",
        titleOm = "Imala fi Bakka",
        titleEn = "Travel & Places",
        subtitleOm = "Kallattii, geejjiba fi bakka jireenyaa",
        subtitleEn = "Directions, transport, cities, and journeys"
    ),
    FOOD(
        id = "food",
        titleOm = "Nyaata fi Dhugaatii",
        titleEn = "Food & Cuisine",
        subtitleOm = "Nyaata aadaa, midhaan fi dhugaatii",
        subtitleEn = "Traditional dishes, grains, coffee, and drinks"
    ),
    NATURE(
        id = "nature",
        titleOm = "Uumama fi Naannoo",
        titleEn = "Nature & Environment",
        subtitleOm = "Mukkeen, lageen, qilleensa fi bineensota",
        subtitleEn = "Landscapes, weather, plants, and wildlife"
    ),
    EVERYDAY(
        id = "everyday",
        titleOm = "Haasawa Guyyaa",
        titleEn = "Everyday Conversation",
        subtitleOm = "Yeroo, miira, gochaalee fi jechoota bu'uuraa",
        subtitleEn = "Time, emotions, core verbs, and daily phrases"
    );

    /**
     * Only AFAN_OROMOO selects the Om text. Every other AppLanguage value gets the En text, so a
     * language added later would show the En text until this check changes.
     */
    fun title(lang: AppLanguage): String = if (lang == AppLanguage.AFAN_OROMOO) titleOm else titleEn
    fun subtitle(lang: AppLanguage): String = if (lang == AppLanguage.AFAN_OROMOO) subtitleOm else subtitleEn

    companion object {
        fun fromId(id: String): WordCategory {
            // Matching ignores case, so "Food" or "FOOD" both give FOOD. An id matching no entry,
            // such as the "all" default used by the UI state, falls back to EVERYDAY instead of
            // failing, so callers cannot tell an unknown id from a real everyday one.
            return entries.find { it.id.equals(id, ignoreCase = true) } ?: EVERYDAY
        }
    }
}
