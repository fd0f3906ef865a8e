/*
 * Implements the tracking-details repository as a singleton that forwards each call to one
 * injected source: the details database manager, the sender-info or SysaLor caches, the location
 * repository, or a reservations query on the tracking database. It holds no state of its own.
 * Flows come straight from the database manager, and each suspend method reads once per call.
 */
package com.zendeno.repositories

import com.zendeno.TrackingDirection
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache
import com.zendeno.jsoncache.remoteconfig.SysaLorCache
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.location.LocationRepository
import com.zendeno.location.ServicePoint
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.tracking.details.data.PersistedDetailsItem
import com.zendeno.tracking.details.repository.ConsigneeContactInfoExistence
import com.zendeno.tracking.details.repository.TrackingDetailsDbManager
import com.zendeno.tracking.details.repository.TrackingDetailsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TrackingDetailsRepositoryImpl @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
    private val trackingDetailsDbManager: TrackingDetailsDbManager,
    private val senderInfoCache: SenderInfoCache,
    private val sysaLorCache: SysaLorCache,
    private val sysaLorLocationCache: SysaLorLocationCache,
    private val locationRepository: LocationRepository,
    private val trackingDatabase: TrackingDatabase,
) : TrackingDetailsRepository {

    /**
     * distinctUntilChanged drops an emission equal to the previous one, so collectors see a new
     * value only when the persisted item, or its absence as null, changes by
     * PersistedDetailsItem's equals.
     */
    override fun detailsItemFlow(itemId: String): Flow<PersistedDetailsItem?> {
        return trackingDetailsDbManager.detailsItemFlow(itemId)
            .distinctUntilChanged()
    }

    /**
     * The direction is always Incoming, so callers cannot ask for the outgoing live-tracking id.
     */
    override fun liveTrackIdFlow(itemId: String): Flow<String?> {
        return trackingDetailsDbManager.liveTrackingIdFlow(itemId, TrackingDirection.Incoming)
    }

    /**
     * Returns null when the database manager has no record; otherwise it copies the two existence
     * flags into the repository's own type, phone first and email second.
     */
    override suspend fun getConsigneeContactInfoExistence(shipmentId: String): ConsigneeContactInfoExistence? {
        return trackingDetailsDbManager.getConsigneeContactInfoExists(shipmentId)?.let {
            ConsigneeContactInfoExistence(
                it.consigneePhoneNumberExists,
                it.consigneeEmailExists,
            )
        }
    }

    override suspend fun getItemDeliveryServicePoint(itemId: String): ServicePoint? =
        locationRepository.getItemDeliveryServicePointFromDb(itemId)


    override suspend fun getJalleVanCode(itemId: String): String? =
        trackingDetailsDbManager.getJalleVanCode(itemId)

    /**
     * Falls back to the input when the cache returns null, so the result is never null.
     */
    override fun getPrettifiedName(name: String): String {
        return senderInfoCache.getSenderNameOrSame(name) ?: name
    }

    override fun isSignable(serviceCode: String?, additionalServices: List<String>, deliveryCountryCode: String?): Boolean =
        sysaLorCache.isSignable(serviceCode, additionalServices, deliveryCountryCode)

    // The location cache takes the distribution point id first.
    override fun isAllowedLocationForSysaLor(countryCode: String, distributionPointId: String): Boolean =
        sysaLorLocationCache.isAllowedLocationForSysaLor(distributionPointId, countryCode)

    override suspend fun isBoxCourierAllowed(itemId: String): Boolean? =
        trackingDetailsDbManager.isBoxCourierAllowed(itemId)

    /**
     * Loads every reservation row for the item just to test emptiness: true for one or more rows,
     * false for none, never null despite the nullable return type.
     */
    override suspend fun isBoxReserved(itemId: String): Boolean? {
        return trackingDatabase.sydaTixReservationsQueries.selectReservationsForItemId(ItemId(itemId))
            .executeAsList()
            .isNotEmpty()
    }
}
