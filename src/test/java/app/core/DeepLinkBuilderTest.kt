/*
 * Checks DeepLinkBuilder.buildLink by reading back the query of the link it returns: language and
 * region are lower-cased, and a blank user is left out.
 */
package app.core

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkBuilderTest {

    @Test
    fun buildsLinkWithLowerCasedLocaleAndUser() {
        val uri = Uri.parse(DeepLinkBuilder.buildLink("support", "SV", "SE", "user-1"))

        assertEquals("support", uri.getQueryParameter("view"))
        assertEquals("sv", uri.getQueryParameter("language"))
        assertEquals("se", uri.getQueryParameter("region"))
        assertEquals("user-1", uri.getQueryParameter("user"))
    }

    @Test
    fun leavesOutBlankUser() {
        // The user is a single space, so a blank value, not only an empty one, leaves the user
        // parameter absent.
        val uri = Uri.parse(DeepLinkBuilder.buildLink("support", "da", "dk", " "))

        assertNull(uri.getQueryParameter("user"))
    }
}
