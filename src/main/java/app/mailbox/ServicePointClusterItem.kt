/*
 * Holds one service point's address, opening hours, type and booking flags as an item for the maps
 * clustering library, which reads its position, title, snippet and z-index.
 */
package app.mailbox

import org.threeten.bp.LocalTime
import com.google.android.gms.maps.model.LatLng
import com.zendeno.location.ServicePoint
import com.zendeno.location.ServicePointType
import com.zendeno.location.SpecialDate
import com.google.maps.android.clustering.ClusterItem

data class ServicePointClusterItem(
    val pos: LatLng,
    val servicePointId: String,
    val postalCode: String,
    val city: String,
    val countryCode: String,
    val streetName: String,
    val streetNumber: String?,
    val openingHourFrom1: LocalTime?,
    val openingHourTo1: LocalTime?,
    val openingHourFrom2: LocalTime?,
    val openingHourTo2: LocalTime?,
    val latestDropOffTime: LocalTime?,
    val distributionPointType: ServicePointType,
    val name: String,
    val typeId: Int?,
    val boxTypeId: Int?,
    val specialDate: SpecialDate?,
    val located: ServicePoint.PlacementType?,
    val grayedOut: Boolean = false,
    val fullyBooked: Boolean = false,
) : ClusterItem {
    /**
     * Gives the street name alone when the number is null or blank, otherwise the name and number
     * joined by a space, so "Main" and "12" give "Main 12".
     */
    val addressLine by lazy {
        val streetNumber = streetNumber
        if (streetNumber.isNullOrBlank()) {
            streetName
        } else {
            String.format("%s %s", streetName, streetNumber)
        }
    }

    override fun getPosition() = pos
    override fun getTitle() = name
    override fun getSnippet() = addressLine
    override fun getZIndex() = 1f

    /**
     * Extends the address line with the postal code and country code, each after a comma and a
     * space.
     */
    val snippetText by lazy { "$addressLine, $postalCode, $countryCode" }
}
