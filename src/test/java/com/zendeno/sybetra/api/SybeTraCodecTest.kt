/*
 * Checks that the instructions-link codec round-trips locker credentials. The output of
 * encodeInstructions must parse back to the same locker uid, compartment and auth pair in two
 * forms: URL-safe Base64 without padding, and percent-encoded. A string that is not gzipped JSON
 * must be refused with IllegalArgumentException.
 */
package com.zendeno.sybetra.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sybetra.RemoteSydaTixCredentials
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class SybeTraCodecTest {
    private val credentials = RemoteSydaTixCredentials(
        RemoteSydaTixCredentials.RemoteLocker(
            lockerName = "Locker 7", lockerModel = null, lockerUid = "uid-1", lockerLocation = "Hall",
            compartmentId = 12, compartmentCount = 40,
            auths = listOf(RemoteSydaTixCredentials.RemoteLocker.RemoteAuth("c1", "r1")),
            parcelToken = "token",
        ),
    )

    @Test
    fun instructionsLinkPayloadDecodesInBothForms() {
        // Line breaks are removed so that both forms below are built from one unbroken string.
        val encoded = encodeInstructions(credentials).replace("\n", "")
        // Maps the standard Base64 alphabet to the URL-safe one and drops '=' padding, so the
        // parser must accept both.
        val urlSafe = encoded.replace('+', '-').replace('/', '_').trimEnd('=')
        // Percent-encoding turns '+', '/' and '=' into %2B, %2F and %3D, which the parser must
        // undo.
        val percentEncoded = URLEncoder.encode(encoded, "UTF-8")

        for (payload in listOf(urlSafe, percentEncoded)) {
            val locker = parseInstructions(payload).locker
            assertEquals("uid-1", locker.lockerUid)
            assertEquals(12, locker.compartmentId)
            assertEquals(listOf("c1" to "r1"), locker.auths.map { it.challenge to it.response })
        }
    }

    @Test
    fun payloadThatIsNoGzippedJsonIsRefused() {
        assertThrows(IllegalArgumentException::class.java) { parseInstructions("not-a-payload") }
    }
}
