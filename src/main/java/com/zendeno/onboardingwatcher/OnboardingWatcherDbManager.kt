/*
 * Answers the onboarding watcher's questions about tracked items and shipments by running
 * single-row SQLDelight queries against the tracking database, plus one live query of active
 * incoming item ids. The blocking methods call ensureNotMainThread, so callers must already be on
 * a background thread. The suspend methods switch to Dispatchers.IO themselves. A lookup that
 * finds no row returns null or false, except getShipmentId, which throws.
 */
package com.zendeno.onboardingwatcher

import com.melsanor.apputils.common.concurrent.ensureNotMainThread
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.BoxAccessCodeData
import com.zendeno.persistence.PersistedSysaLorStatus
import com.zendeno.persistence.SydaTixAccessKeyStatus
import com.zendeno.persistence.TrackingDatabase
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OnboardingWatcherDbManager @Inject constructor(
    private val trackingDatabase: TrackingDatabase,
) {

    /**
     * Returns null when the count query yields no row, so callers must handle null separately from
     * zero.
     */
    fun sysaLorCountWithStatus(status: PersistedSysaLorStatus): Long? {
        ensureNotMainThread()
        return trackingDatabase.sysaLorQueries
            .sysaLorCountWithStatus(status)
            .executeAsOneOrNull()
    }

    suspend fun getBigBoxDataForItemId(itemId: ItemId): BoxAccessCodeData? =
        withContext(Dispatchers.IO) {
            trackingDatabase.boxAccessCodeDataQueries
                .selectBoxAccessCodeData(itemId)
                .executeAsOneOrNull()
        }

    /**
     * True only when a Cleveron status row exists and has a pin code or an identification. A row
     * with both fields null gives false, and so does a missing row.
     */
    suspend fun getCleveronDataForItemId(itemId: ItemId): Boolean {
        return withContext(Dispatchers.IO) {
            trackingDatabase.cleveronStatusQueries
                .selectCleveronStatus(itemId)
                .executeAsOneOrNull()
                ?.run {
                    pinCode != null || identification != null
                } ?: false
        }
    }

    fun getConsigneeEmailExists(shipmentId: ShipmentId): Boolean {
        ensureNotMainThread()
        return trackingDatabase.shipmentQueries.selectConsigneeEmailExists(shipmentId).executeAsOneOrNull() ?: false
    }

    fun getConsigneePhoneNumberExists(shipmentId: ShipmentId): Boolean {
        ensureNotMainThread()
        return trackingDatabase.shipmentQueries.selectConsigneePhoneNumberExists(shipmentId).executeAsOneOrNull() ?: false
    }

    fun getConsignorName(shipmentId: ShipmentId): String? {
        ensureNotMainThread()
        return trackingDatabase.shipmentQueries
            .selectConsignorName(shipmentId = shipmentId)
            .executeAsOneOrNull()
            ?.consignorName
    }

    /**
     * Unlike the other lookups, this one does not accept a missing row: error throws
     * IllegalStateException naming the item id.
     */
    fun getShipmentId(itemId: ItemId): ShipmentId {
        ensureNotMainThread()
        return trackingDatabase.shipmentItemQueries
            .selectShipmentIdForItemId(itemId = itemId)
            .executeAsOneOrNull()
            ?: error("OnboardingWatcherDbManager, shipmentId is null, could not be fetched from DB for itemId: $itemId")
    }

    /**
     * Not guarded by ensureNotMainThread because nothing runs until the flow is collected. Once
     * collected, asFlow emits again whenever the underlying tables change, and mapToList re-runs
     * the query for each emission.
     */
    fun activeIncomingItemsFlow(): Flow<List<ItemId>> =
        trackingDatabase.onboardingWatcherQueries
            .selectIncomingActiveItemIds()
            .asFlow()
            .mapToList()

    fun getSydaTixAccessKeyStatus(itemId: ItemId): SydaTixAccessKeyStatus? {
        ensureNotMainThread()
        return trackingDatabase.sydaTixKeyStatusQueries
            .selectAccessKeyStatus(itemId)
            .executeAsOneOrNull()
    }

    fun getSydaTixCredentialsCount(itemId: ItemId): Long? {
        ensureNotMainThread()
        return trackingDatabase.sydaTixCredentialsQueries
            .selectSydaTixCredentialsCount(itemId)
            .executeAsOneOrNull()
    }

    suspend fun getDeliveryCountryCode(shipmentId: ShipmentId): String? {
        return withContext(Dispatchers.IO) {
            trackingDatabase.shipmentQueries
                .selectConsigneeCountryCodeForShipmentId(shipmentId)
                .executeAsOneOrNull()
                ?.consigneeCountryCode
        }
    }

    /**
     * Ownership is judged only by whether a subscription key row exists for the item; the key's
     * value is not read.
     */
    suspend fun isOwnedByUser(itemId: ItemId): Boolean {
        return withContext(Dispatchers.IO) {
            trackingDatabase.shipmentOwnershipGetparcelsQueries
                .selectSubscriptionKeyForItemId(itemId)
                .executeAsOneOrNull() != null
        }
    }
}
