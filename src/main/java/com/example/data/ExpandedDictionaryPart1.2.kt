package com.example.data

import com.example.data.local.WordEntity

// Helper for creating words easily in part 1
fun createWord(
    id: String,
    oromoWord: String,
    englishWord: String,
    synonymsEn: String,
    phonetic: String,
    partOfSpeechOm: String,
    partOfSpeechEn: String,
    definitionOm: String,
    definitionEn: String,
    exampleOm: String,
    exampleEn: String,
    categoryId: String,
    culturalNote: String = ""
): WordEntity {
    // Arguments are passed by position, so their order must match the WordEntity constructor;
    // swapping two String fields still compiles.
    return WordEntity(
        id,
        oromoWord,
        englishWord,
        synonymsEn,
        phonetic,
        partOfSpeechOm,
        partOfSpeechEn,
        definitionOm,
        definitionEn,
        exampleOm,
        exampleEn,
        categoryId,
        culturalNote
    )
}
