/*
 * Checks the link helpers on parsed URIs. calcLinkType maps each sample link to a LinkType,
 * isFlexLinkWithVersionAboveSupported compares a link's v parameter with a supported version, and
 * getNttLinkData rebuilds a shipment id from a colon-separated id parameter and reads code as
 * sysaLor.
 */
package com.zendeno.common.utils

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkValidationTest {

    /**
     * Parses the string with android.net.Uri, which needs the Robolectric runner in a unit test.
     */
    private fun type(link: String) = calcLinkType(Uri.parse(link))

    @Test
    fun classifiesLinksInOrder() {
        assertEquals(LinkType.ShipmentWithoutPToken, type("https://tracking.parcels.example/?id=00370712345"))
        assertEquals(LinkType.Tracking, type("https://tracking.parcels.example/?id=00370712345&p=abc"))
        assertEquals(LinkType.Id, type("https://id.parcels.example/app/?id=00370712345&itemId=1&code=9"))
        assertEquals(LinkType.TrackingPortal, type("https://portal.parcels.example/tracking/details/UA123456789SE"))
        // A details path whose last segment is not an item id falls through to Other.
        assertEquals(LinkType.Other, type("https://portal.parcels.example/tracking/details/details"))
        assertEquals(LinkType.Customs, type("https://portal.parcels.example/betalmoms/search?code=1&itemId=2"))
        assertEquals(LinkType.FindPostbox, type("https://app.parcels.example/?find=postbox"))
        // A path containing an Engineering segment is classified Dev, whatever the host.
        assertEquals(LinkType.Dev, type("https://any.example/Engineering/x"))
    }

    @Test
    fun flexVersionIsCheckedOnlyWithAShipment() {
        // v=3 is above the supported 2, so the check is true; v=2 is not above it. Without an id
        // parameter the check is false even when v=3.
        assertTrue(Uri.parse("https://change.parcels.example/?id=1&v=3").isFlexLinkWithVersionAboveSupported(2))
        assertFalse(Uri.parse("https://change.parcels.example/?id=1&v=2").isFlexLinkWithVersionAboveSupported(2))
        assertFalse(Uri.parse("https://change.parcels.example/?v=3").isFlexLinkWithVersionAboveSupported(2))
    }

    @Test
    fun nttDataDeobfuscatesTheShipmentId() {
        // From five dash-separated parts a,b,c,d,e, the second, fourth and fifth are joined to
        // give bde; with only three parts the result is null.
        assertEquals("bde", deobfuscateShipmentId("a-b-c-d-e", "-"))
        assertNull(deobfuscateShipmentId("a-b-c", "-"))
        // The same rule applies on id x:12:y:34:56, which gives 123456.
        val data = getNttLinkData(Uri.parse("https://tracking.parcels.example/?id=x:12:y:34:56&code=77"))!!
        assertEquals("123456", data.shipmentId)
        assertEquals("77", data.sysaLor)
        assertNull(getNttLinkData(Uri.parse("https://tracking.parcels.example/")))
    }
}
