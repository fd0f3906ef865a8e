/*
 * Declares the database operations on flex data: reading the fallback URL tied to a shipment,
 * inserting a full row, and deleting rows by search string or all at once. Extending Transacter
 * lets callers group these calls in one transaction.
 */
package com.zendeno.persistence

import android.net.Uri
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.OffsetDateTime

interface FlexDataQueries : Transacter {
    /**
     * The mapper receives the possibly null stored URI and builds each result from it; the
     * returned Query can be executed again or observed for changes.
     */
    fun <T: Any> selectFallbackUrlForShipmentId(shipmentId: ShipmentId, mapper: (Uri?) -> T): Query<T>

    fun selectFallbackUrlForShipmentId(shipmentId: ShipmentId): Query<SelectFallbackUrlForShipmentId>

    /**
     * Parameters follow FlexData's fields in the same order and with the same nullability, so a
     * FlexData can be passed field by field.
     */
    fun insertFlexData(
        searchString: String,
        selectionMode: PersistedFlexSelectionMode,
        returnDate: OffsetDateTime?,
        timeSlotFrom: OffsetDateTime?,
        timeSlotTo: OffsetDateTime?,
        distributionPointId: String?,
        distributionPointCountryCode: String?,
        distributionPointType: PersistedDistributionPointType?,
        authToken: String?,
        texts: List<String>,
        distributionPointDeliveryType: PersistedDistributionPointDeliveryType?,
        distributionPointName: String?,
        fallbackUrl: Uri?,
        unsupportedModeOfDelivery: String?,
        accessCode: String?,
        selectedLocality: String?,
        attendedLocality: String?,
        attendedLocalityHighlighted: String?,
        unattendedLocalityHighlighted: String?,
        contactMobile: String?,
        contactEmail: String?,
        driverInstruction: String?,
        proofOfDeliveryRequired: Boolean,
        canModifyMessageToDriver: Boolean,
        heavyItem: String?
    )

    fun deleteFlexData(searchString: String)

    fun deleteAll()
}
