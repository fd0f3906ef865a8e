/*
 * Carries the analytics attributes of one tracked code: item id, scan type, shipment state, and
 * optional service code, service point id and service point country code. Equality and hashing
 * compare all six fields in declaration order, and toString prints them under the label
 * TrackingListItemAnalyticsData.
 */
package tracking.analytics2

import com.zendeno.data.ItemId

/**
 * itemId is private, so it is reachable only through equals, hashCode and toString.
 */
class TrackingCodeInfo(
    private val itemId: ItemId,
    val barcodeType: app.analytics2.TrackingAnalytics.ScanType,
    val nttStatus: app.analytics2.ShipmentState,
    val serviceCode: String?,
    val servicePointId: String?,
    val servicePointCountryCode: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingCodeInfo) return false

        if (itemId != other.itemId) return false
        if (barcodeType != other.barcodeType) return false
        if (nttStatus != other.nttStatus) return false
        if (serviceCode != other.serviceCode) return false
        if (servicePointId != other.servicePointId) return false
        if (servicePointCountryCode != other.servicePointCountryCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 before adding the next field, so swapping two field values
        // usually changes the hash; nullable fields add 0 when null.
        var result = itemId.hashCode()
        result = 31 * result + barcodeType.hashCode()
        result = 31 * result + nttStatus.hashCode()
        result = 31 * result + (serviceCode?.hashCode() ?: 0)
        result = 31 * result + (servicePointId?.hashCode() ?: 0)
        result = 31 * result + (servicePointCountryCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrackingListItemAnalyticsData(itemId=$itemId, barcodeType=$barcodeType, nttStatus=$nttStatus, serviceCode=$serviceCode, servicePointId=$servicePointId, servicePointCountryCode=$servicePointCountryCode)"
    }
}
