/*
 * Holds one service point for the map clustering library, with its address, two opening-hour
 * ranges, drop-off time and display flags. Position, title and snippet come from pos, name and the
 * formatted street. Street and full address are built lazily, once per instance.
 */
package com.zendeno.map.ui.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.zendeno.location.DistributionPointType
import com.zendeno.location.ServicePoint
import com.zendeno.location.SpecialDate
import org.threeten.bp.LocalTime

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
    val distributionPointType: DistributionPointType,
    val name: String,
    val typeId: Int?,
    val boxTypeId: Int?,
    val specialDate: SpecialDate?,
    val located: ServicePoint.PlacementType?,
    val grayedOut: Boolean = false,
    val fullyBooked: Boolean = false,
) : ClusterItem {
    /**
     * "Main St" with "5" gives "Main St 5"; a null or blank number gives just "Main St".
     */
    private val streetLazy: Lazy<String> = lazy {
        if (!streetNumber.isNullOrBlank()) "%s %s".format(streetName, streetNumber) else streetName
    }

    /**
     * Gives e.g. "Main St 5, 12345, SE"; reading it first also computes street.
     */
    private val fullAddressLazy: Lazy<String> = lazy {
        "$street, $postalCode, $countryCode"
    }

    val street: String
        get() = streetLazy.value
    val fullAddress: String
        get() = fullAddressLazy.value

    override fun getPosition(): LatLng = pos
    override fun getTitle(): String = name
    override fun getSnippet(): String = street
    /**
     * Null supplies no explicit z-index for this item.
     */
    override fun getZIndex(): Float? = null
}
