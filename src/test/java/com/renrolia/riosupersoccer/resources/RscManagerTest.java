/*
 * Loads each language file from ENGLISH to ARABIC and checks the texts. The array has TOTAL_LINES
 * + 1 entries and a blank and a check entry. Every line from 1 to TOTAL_LINES - 1 must be
 * non-empty and free of surrounding whitespace. Loading must also set Define.iLanguage.
 */
package com.renrolia.riosupersoccer.resources;

import static org.junit.Assert.assertEquals;

import com.renrolia.riosupersoccer.Define;

import org.junit.Test;

public class RscManagerTest {

    @Test
    public void everyLanguageFileLoadsInPlace() {
        // Listed in language order. Indexing the list by the language constant requires ENGLISH to
        // ARABIC to span 0 to 5.
        String[] spain = {"Spain", "España", "Espanha", "স্পেন", "Испания", "إسبانيا"};
        for (int language = RscManager.ENGLISH; language <= RscManager.ARABIC; language++) {
            String[] texts = RscManager.getlanguage(language);
            assertEquals(language, Define.iLanguage);
            assertEquals(RscManager.TOTAL_LINES + 1, texts.length);
            assertEquals("", texts[RscManager.TXT_BLANK]);
            assertEquals("@", texts[RscManager.TXT_CHECK]);
            assertEquals(spain[language], texts[RscManager.TXT_SPAIN]);
            for (int i = 1; i < RscManager.TOTAL_LINES; i++) {
                assertEquals(language + ":" + i, texts[i].trim(), texts[i]);
                assertEquals(language + ":" + i, false, texts[i].length() == 0);
            }
        }
    }
}
