/*
 * Builds and logs an analytics event for where a tracked item is picked up.
 * logTrackingItemPickupAt passes the item data to createPickupAtData, which looks up the item's
 * ownership and its stored delivery service point. It then checks the two caches and folds
 * everything into a single eligible or ineligible status. An event is logged only when a delivery
 * service point is stored for the item.
 */
package com.zendeno.repositories

import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalytics.AnalyticsTrackingItemPickupAtData
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache
import com.zendeno.jsoncache.remoteconfig.SysaLorCache
import com.zendeno.location.LocationRepository
import com.zendeno.persistence.shipmentownership.ShipmentOwnershipDbManager
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.common.isEligibleForDeliveryPointSysaLor
import com.zendeno.tracking.common.repository.SysaLorAnalyticsLoggingRepository
import com.zendeno.tracking.common.repository.ItemPickupAtData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SysaLorAnalyticsLoggingRepositoryImpl @Inject internal constructor(
    private val commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
    private val sysaLorCache: SysaLorCache,
    private val sysaLorLocationCache: SysaLorLocationCache,
    private val locationRepository: LocationRepository,
    private val shipmentOwnershipDbManager: ShipmentOwnershipDbManager
) : SysaLorAnalyticsLoggingRepository {
    /**
     * Returns null when no delivery service point is stored for the item; the ownership lookup
     * runs before that check either way.
     */
    private suspend fun createPickupAtData(
        itemPickupAtData: ItemPickupAtData
    ): AnalyticsTrackingItemPickupAtData? {
        val isUserTaggedItem = shipmentOwnershipDbManager.isItemOwnedByUser(itemPickupAtData.itemId.id)
        val itemDeliveryServicePoint = locationRepository.getItemDeliveryServicePointFromDb(itemPickupAtData.itemId.id) ?: return null

        // With no consignee country code the cache is not consulted and the item counts as not
        // signable, but the event is still built.
        val isCountrySignable = itemPickupAtData.consigneeCountryCode?.let {
            sysaLorCache.isSignable(
                itemPickupAtData.serviceCode,
                itemPickupAtData.additionalServices,
                it
            )
        } ?: false

        // The arguments are positional, so their order must match the function's parameters; the
        // literal false is the same for every call from here.
        val status = isEligibleForDeliveryPointSysaLor(
            isCountrySignable,
            // SydaTix boxes are the compact boxes, code parcel boxes the Pakkeboks/generic ones.
            itemDeliveryServicePoint.isCompactBox,
            itemDeliveryServicePoint.isJalleVan,
            sysaLorLocationCache.isAllowedLocationForSysaLor(itemDeliveryServicePoint.servicePointId, itemDeliveryServicePoint.address.countryCode),
            itemDeliveryServicePoint.address.countryCode,
            commonPreferences.country.countryCode,
            itemPickupAtData.consigneeCountryCode,
            itemPickupAtData.serviceCode,
            false,
            itemPickupAtData.cleveronData,
            isUserTaggedItem
        ).let {
            if (it) {
                AnalyticsTrackingItemPickupAtData.SysaLorStatus.SysaLorEligible
            } else {
                AnalyticsTrackingItemPickupAtData.SysaLorStatus.SysaLorIneligible
            }
        }

        // The service point id and country come from the stored delivery point, not from the
        // consignee data passed in.
        return AnalyticsTrackingItemPickupAtData(
            itemPickupAtData.itemId.id,
            status,
            itemDeliveryServicePoint.servicePointId,
            itemDeliveryServicePoint.address.countryCode,
            itemDeliveryServicePoint.distributionPointType.toAnalyticsDistributionPointType()
        )
    }

    /**
     * A null result is skipped silently, and the event is sent directly on TrackingAnalytics
     * rather than through an injected dependency.
     */
    override suspend fun logTrackingItemPickupAt(pickupAtData: ItemPickupAtData) {
        val pickupAt = createPickupAtData(pickupAtData)
        if (pickupAt != null) {
            TrackingAnalytics.logTrackingItemPickupAt(pickupAt)
        }
    }
}
