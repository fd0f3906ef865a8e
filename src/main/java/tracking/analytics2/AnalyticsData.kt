/*
 * Carries the analytics attributes of one tracked item: its id, shipment state, scan type and
 * optional service point id and country code. Equality and hashing compare all five fields, and
 * toString prints them under the label TrackingDetailsAnalyticsData.
 */
package tracking.analytics2

import com.zendeno.data.ItemId

/**
 * itemId is private, so callers can read only the other four properties, yet it still decides
 * equality and hashing.
 */
class AnalyticsData(
    private val itemId: ItemId,
    val nttStatus: app.analytics2.ShipmentState,
    val barcodeType: app.analytics2.TrackingAnalytics.ScanType,
    val servicePointId: String?,
    val servicePointCountryCode: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsData) return false

        if (itemId != other.itemId) return false
        if (nttStatus != other.nttStatus) return false
        if (barcodeType != other.barcodeType) return false
        if (servicePointId != other.servicePointId) return false
        if (servicePointCountryCode != other.servicePointCountryCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Nullable fields hash as 0, so two nulls match, consistent with equals.
        var result = itemId.hashCode()
        result = 31 * result + nttStatus.hashCode()
        result = 31 * result + barcodeType.hashCode()
        result = 31 * result + (servicePointId?.hashCode() ?: 0)
        result = 31 * result + (servicePointCountryCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrackingDetailsAnalyticsData(itemId=$itemId, nttStatus=$nttStatus, barcodeType=$barcodeType, servicePointId=$servicePointId, servicePointCountryCode=$servicePointCountryCode)"
    }
}
