/*
 * Decodes remote-config JSON to check which values are left null, kept empty, or read from keys
 * unlike the property names.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RemoteConfigDefaultsTest {

    @Test
    fun defaultValuesOfTheRemoteConfigDecode() {
        assertNull(Json.decodeFromString<RemoteConfig.Retirement>("{}").config)

        // The keys profileBoxAccessibility and bookingBoxAccessibility are expected in
        // profileTalsaVik and bookingTalsaVik.
        val preferences = Json.decodeFromString<RemoteConfig.RemoteUserPreferencesConfig>(
            "{\"profileBoxAccessibility\":[\"SE\"],\"bookingBoxAccessibility\":[]}"
        )
        assertEquals(listOf("SE"), preferences.profileTalsaVik)
        assertEquals(emptyList<String>(), preferences.bookingTalsaVik)
    }
}
