/*
 * Round-trips Preferences through Moshi with the app's adapter factories. It checks that the
 * startup flags are written and read back, that older JSON lacking them reads their defaults (0
 * and false), and that a null instant does not stop the fields after it from parsing.
 */
package com.zendeno.common.preferences

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PreferencesJsonAdapterTest {

    /**
     * Both factories are added, so the adapter covers the preferences type and its date and time
     * fields.
     */
    private val adapter = Moshi.Builder()
        .add(PreferencesJsonAdapterFactory)
        .add(DateTimeTypesJsonAdapterFactory)
        .build()
        .adapter(Preferences::class.java)

    @Test
    fun startupFlagsSurviveWriteAndRead() {
        val stored = Preferences(levelUpBannerPopupSeq = 5, hasDismissedDownloadZendeNoNorwayPrompt = true)

        // Writing and then reading back must give an object equal to the one stored.
        val read = adapter.fromJson(adapter.toJson(stored))!!

        assertEquals(5, read.levelUpBannerPopupSeq)
        assertTrue(read.hasDismissedDownloadZendeNoNorwayPrompt)
        assertEquals(stored, read)
    }

    @Test
    fun fileWrittenBeforeTheStartupFlagsReadsTheirDefaults() {
        val read = adapter.fromJson("""{"fcmToken":"token","hasSeenLabellessOnboarding":true}""")!!

        assertEquals("token", read.fcmToken)
        assertTrue(read.hasSeenLabellessOnboarding)
        assertEquals(0, read.levelUpBannerPopupSeq)
        assertFalse(read.hasDismissedDownloadZendeNoNorwayPrompt)
    }

    @Test
    fun aStoredNullInstantReadsAsNullAndTheFieldsAfterItStillParse() {
        // Here the null value comes first, so fcmToken is read only if the reader moves past the
        // null correctly.
        val read = adapter.fromJson("""{"promptPhoneDismissedAtInstant":null,"fcmToken":"token"}""")!!

        assertNull(read.promptPhoneDismissedAtInstant)
        assertEquals("token", read.fcmToken)
    }
}
