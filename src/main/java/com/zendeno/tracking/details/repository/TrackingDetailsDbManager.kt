/*
 * Reads tracking-detail data for one item or shipment from the SQLDelight database. The suspend
 * lookups switch to the injected IO dispatcher and return a single row, or null when no row
 * matches. The two flow methods re-emit whenever their query's tables change. detailsItemFlow
 * joins each result with remote config, country, preferences, returns caches and a feature toggle
 * through asPersistedDetailsItem. liveTrackingIdFlow hides the live-track id once an item's status
 * is final.
 */
package com.zendeno.tracking.details.repository

import android.content.Context
import com.zendeno.TrackingDirection
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.dagger.IoDispatcher
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.ReturnsCache
import com.zendeno.jsoncache.remoteconfig.ReturnsEligibilityCache
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.persistence.queries.SelectConsigneeContactInfoExists
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.details.data.PersistedDetailsItem
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Suppress("TooManyFunctions")
@Singleton
class TrackingDetailsDbManager @Inject constructor(
    @ApplicationContext internal val context: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    internal val preferencesRepository: PreferencesRepository,
    private val database: TrackingDatabase,
    internal val commonPreferences: CommonPreferences,
    internal val jalleVanConfigRepository: JalleVanConfigRepository,
    internal val returnsEligibilityCache: ReturnsEligibilityCache,
    internal val returnsCache: ReturnsCache,
    internal val featureToggleRepository: FeatureToggleRepository,
) {
    /**
     * executeAsOneOrNull gives null for no row and throws if the query yields more than one row.
     */
    suspend fun getJalleVanCode(consignmentId: String): String? = withContext(ioDispatcher) {
        database.sybeTraQueries.selectJalleVanCodeForItemId(ItemId(consignmentId)).executeAsOneOrNull()
    }

    /**
     * The Boolean is nullable, so null (no matching row) stays distinct from a stored false.
     */
    suspend fun isBoxCourierAllowed(consignmentId: String): Boolean? = withContext(ioDispatcher) {
        database.sydaTixCredentialsQueries.selectIsCourierAllowed(ItemId(consignmentId)).executeAsOneOrNull()
    }

    suspend fun getConsigneeContactInfoExists(shipmentId: String): SelectConsigneeContactInfoExists? =
        withContext(ioDispatcher) {
            database.trackingDetailsQueries.selectConsigneeContactInfoExists(ShipmentId(shipmentId)).executeAsOneOrNull()
        }

    /**
     * Not suspend, so the query only runs once the flow is collected; the whole list, possibly
     * empty, goes to asPersistedDetailsItem.
     */
    fun detailsItemFlow(itemId: String): Flow<PersistedDetailsItem?> =
        database.trackingDetailsQueries.selectDetailsItem(ItemId(itemId))
            .asFlow()
            .mapToList()
            .map { detailsItems ->
                val jalleVanConfig = jalleVanConfigRepository()
                val countryCode = commonPreferences.country
                detailsItems.asPersistedDetailsItem(
                    context,
                    jalleVanConfig,
                    countryCode,
                    preferencesRepository.currentPreferences(),
                    returnsEligibilityCache,
                    returnsCache,
                    featureToggleRepository.labellessReturnsEnabled()
                )
            }

    fun liveTrackingIdFlow(itemId: String, direction: TrackingDirection): Flow<String?> =
        database.shipmentItemQueries
            .selectLiveTrackIdForItemId(ItemId(itemId), direction)
            .asFlow()
            .mapToOneOrNull()
            .map { selectItemType ->
                // Items that are delivered or cannot be delivered have no live tracking
                if (selectItemType?.status != null &&
                    selectItemType.status in setOf("DELIVERED", "DELIVERY_IMPOSSIBLE")
                ) {
                    // For example, status "DELIVERED" with liveTrackId "abc" emits null.
                    null
                } else {
                    // A missing row emits null, and a row with a null status passes its
                    // liveTrackId through unchanged.
                    selectItemType?.liveTrackId
                }
            }
}
