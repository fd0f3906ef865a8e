package com.zendeno.tracking.parcelboxsendreturn.reservation

import com.zendeno.TrackingDirection
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.list.repository.TrackingListDbManager
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull

/**
 * Whether a scanned return label may be dropped in a parcel box: the code must belong to one of the
 * user's active outgoing items (its item id or shipment id), and the consignor country and service
 * code of that item must be eligible in the parcel box config of that country.
 * Written from its caller ReservationViewModel and the renamed twin app.jallevan.scan.OutgoingPackageChecker.
 */
class IsBarcodeValidForReservationUseCase @Inject constructor(
    private val trackingListDbManager: TrackingListDbManager,
    private val commonPreferences: CommonPreferences,
    private val jalleVanConfigRepository: JalleVanConfigRepository,
) {

    /**
     * Only the first emission of the outgoing items flow is read, so the result reflects a single
     * snapshot.
     */
    suspend operator fun invoke(barcode: String): Boolean {
        val items = trackingListDbManager.activeItemsFlow(TrackingDirection.Outgoing).firstOrNull()
        // A missing or empty list means nothing can match.
        if (items.isNullOrEmpty()) return false

        val scannedCode = barcode.trim()
        for (item in items) {
            if (item.itemId.id != scannedCode && item.shipmentId.id != scannedCode) continue
            // Without a consignor country on the item, the user's chosen country is used.
            val country = item.consignorCountryCode?.let { ZendeNoCountry.fromCountryCode(it) }
                ?: commonPreferences.country
            val regionConfig = jalleVanConfigRepository().getRegionConfig(country)
            // Several items can share the shipment id; true comes back as soon as one is allowed.
            if (regionConfig.enabled && item.serviceCode in regionConfig.eligibleServiceCodes) return true
        }
        return false
    }
}
