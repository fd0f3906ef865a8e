/*
 * Decides whether a shipment's pickup point qualifies for SysaLor and reports the result as a
 * pickup analytics event. execute hands the incoming pickup data to buildEligibility.
 * buildEligibility gathers ownership, the refreshed service point, receiver-country rules and
 * location availability, then lets DeliveryRegionRules combine them into one verdict. No event is
 * sent when no service point is found.
 */
package tracking2

import app.analytics2.TrackingAnalytics
import app.delivery.util.DeliveryRegionRules
import app.jsoncache.sysalor.SysaLorLocationCache
import app.location.PickupLocationRepository
import app.preferences.OrderService
import app.settings3.SettingsStore
import app.tracking.state.SysaLorAction
import app.tracking.state.ItemPickupAtData
import parcels.ParcelStore
import remoteconfig.AdditionalServiceRules

class ShipmentEligibilityUseCase(
   private val commonPreferences: SettingsStore,
   private val preferencesRepository: OrderService,
   private val sysaLorCache: AdditionalServiceRules,
   private val sysaLorLocationCache: SysaLorLocationCache,
   private val locationRepository: PickupLocationRepository,
   private val shipmentOwnershipDbManager: ParcelStore
) : SysaLorAction {

    /**
     * Returns null only when no service point comes back. Otherwise it always returns a payload
     * whose status is either eligible or ineligible.
     */
    private suspend fun buildEligibility(pickupAtData: ItemPickupAtData): TrackingAnalytics.PickupAtData? {
        val shipmentId = pickupAtData.itemId
        val hasShipment = shipmentOwnershipDbManager.hasShipment(shipmentId)
        // A null service point ends the method here. The ownership lookup above has already run by
        // then.
        val data = locationRepository.refreshServicePoint(shipmentId) ?: return null

        val countryCodeOfReceiver = pickupAtData.consigneeCountryCode

        // A null receiver country makes this false without calling isAllowed, so the rules are
        // only consulted with a real country code.
        val isAllowedCountryCode = countryCodeOfReceiver != null &&
                sysaLorCache.isAllowed(
                    pickupAtData.serviceCode,
                    pickupAtData.additionalServices,
                    countryCodeOfReceiver
                )

        val collectSwedishParcel = data.isCompactBox
        val collectSwedishBox = data.isJalleVan
        val countryCode = data.address.countryCode

        // Availability is keyed by the service point's own id and country, not by the receiver's
        // country.
        val isAvailable = sysaLorLocationCache.isSysaLorAvailable(
            data.servicePointId,
            countryCode
        )

        // Every gathered signal, plus the user's profile country and cleveron data, is passed by
        // name. The final boolean therefore depends only on isSwedenEligible's own rules.
        val isEligible = DeliveryRegionRules.isSwedenEligible(
            isDomesticCountry = isAllowedCountryCode,
            isCollectSwedishParcel = collectSwedishParcel,
            isCollectSwedishBox = collectSwedishBox,
            isSysaLorAvailableForDeliveryPointCountry = isAvailable,
            deliveryPointCountryCode = countryCode,
            userCommonPrefCountryCode = commonPreferences.userProfile.countryCode,
            senderCountryCode = pickupAtData.consigneeCountryCode,
            serviceCode = pickupAtData.serviceCode,
            showSysaLorSwitch = false,
            cleveronData = pickupAtData.cleveronData,
            hasVisibleShipment = hasShipment
        )

        val sysaLorStatus = if (isEligible) TrackingAnalytics.PickupAtData.SysaLorStatus.SysaLorEligible
        else TrackingAnalytics.PickupAtData.SysaLorStatus.SysaLorIneligible

        // The arguments are positional: shipment id, status, service point id, point country, then
        // the mapped point type.
        return TrackingAnalytics.PickupAtData(
            shipmentId,
            sysaLorStatus,
            data.servicePointId,
            data.address.countryCode,
            PickupPointTypeMapper.toPickupPointType(data.distributionPointType),
        )
    }

    /**
     * Builds the eligibility first and tracks only a non-null result, so shipments without a
     * service point produce no analytics call.
     */
    override suspend fun execute(pickupAtData: ItemPickupAtData) {
        val eligibility = buildEligibility(pickupAtData)
        if (eligibility != null) {
            TrackingAnalytics.trackItemPickupAt(eligibility)
        }
    }
}
