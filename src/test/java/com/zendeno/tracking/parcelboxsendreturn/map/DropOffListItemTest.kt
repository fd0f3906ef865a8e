/*
 * Checks how toDropOffSheetListItem turns a ServicePointClusterItem into a row of the drop-off
 * sheet. The point's distribution point type picks the row class. The open flag, the address lines
 * and the distance come from the point and the anchor position passed in.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import com.google.android.gms.maps.model.LatLng
import com.zendeno.location.DistributionPointType
import com.zendeno.map.ui.map.ServicePointClusterItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalTime

@RunWith(RobolectricTestRunner::class)
class DropOffListItemTest {

    // Only the second opening range is set, and it spans the whole day.
    private fun point(type: DistributionPointType) = ServicePointClusterItem(
        pos = LatLng(59.33, 18.06), servicePointId = "sp1", postalCode = "11122", city = "Stockholm",
        countryCode = "SE", streetName = "Main Street", streetNumber = "5",
        openingHourFrom1 = null, openingHourTo1 = null,
        openingHourFrom2 = LocalTime.MIN, openingHourTo2 = LocalTime.MAX,
        latestDropOffTime = null, distributionPointType = type, name = "Point",
        typeId = null, boxTypeId = null, specialDate = null, located = null,
    )

    @Test
    fun bookablePointsBecomeParcelBoxRowsAndTheSecondOpeningRangeCounts() {
        // The anchor sits exactly on the point's position.
        val box = point(DistributionPointType.MyBox).toDropOffSheetListItem(null, null, LatLng(59.33, 18.06))
        assertTrue(box is DropOffListItem.JalleVan)
        // assertTrue does not narrow the type for the compiler, so this explicit cast is what
        // exposes the JalleVan fields.
        box as DropOffListItem.JalleVan
        // The first opening range is null, so this row can only be open through
        // openingHourFrom2/To2.
        assertTrue(box.isOpen)
        assertTrue(box.unavailable)
        assertNull(box.distanceInMeters)
        // Line one joins street name and number with a space, and line two joins postal code and
        // city the same way.
        assertEquals("Main Street 5", box.addressLine1)
        assertEquals("11122 Stockholm", box.addressLine2)

        // The anchor is moved 0.01° north. At about 111 km per degree of latitude that is roughly
        // 1.1 km, which is why the distance must exceed 1000.
        val shop = point(DistributionPointType.ServicePoint).toDropOffSheetListItem(null, null, LatLng(59.34, 18.06))
        assertTrue(shop is DropOffListItem.ServicePoint)
        shop as DropOffListItem.ServicePoint
        assertTrue(shop.isOpen)
        assertFalse(shop.isPakkeBoks)
        assertTrue(shop.distanceFromAnchor > 1000f)
    }
}
