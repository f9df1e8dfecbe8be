package com.example.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LocalizedStringsTest {
    private fun texts(strings: LocalizedStrings): Map<String, String> =
        LocalizedStrings::class.java.methods
            .filter { it.name.startsWith("get") && it.parameterCount == 0 && it.returnType == String::class.java }
            .associate { it.name to it.invoke(strings) as String }

    @Test
    fun bothLanguagesFillEveryTextTheScreensRead() {
        val oromo = texts(AppStrings.forLanguage(AppLanguage.AFAN_OROMOO))
        val english = texts(AppStrings.forLanguage(AppLanguage.ENGLISH))
        assertEquals(107, english.size)
        assertTrue(oromo.filterValues { it.isBlank() }.keys.toString(), oromo.values.all { it.isNotBlank() })
        assertTrue(english.filterValues { it.isBlank() }.keys.toString(), english.values.all { it.isNotBlank() })
        assertEquals("Settings", english["getNavSettings"])
        assertEquals("Home", english["getNavHome"])
        assertEquals(" copied to clipboard", english["getCopiedToast"])
        assertNotEquals(oromo["getNavHome"], english["getNavHome"])
    }
}
