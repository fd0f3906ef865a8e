/*
 * Reads item, shipment, order and delivery rows for the returns feature. The observe methods turn
 * SQLDelight queries into flows that emit again whenever the queried tables change; observeItem
 * also mixes in settings, remote config and consent values through ShipmentMapper. The load
 * methods run one-shot lookups on the injected dispatcher and return null when no row matches.
 */
package app.returns

import android.content.Context
import app.delivery2.AppDatabase
import app.di.Direction
import app.preferences.OrderService
import app.settings3.SettingsStore
import app.tracking.details.PersistedDetailsItem
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import remoteconfig.CountryServiceFilter
import remoteconfig.QrCodeInclusionFilter
import app.config3.ConsentManager
import app.config3.MessagingConfigLoader

/**
 * Provides database access for items and their delivery state.
 */
class ReturnsRepository(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val preferencesRepository: OrderService,
    private val database: AppDatabase,
    private val commonPreferences: SettingsStore,
    private val jalleVanConfigRepository: MessagingConfigLoader,
    private val returnsEligibilityCache: CountryServiceFilter,
    private val returnsCache: QrCodeInclusionFilter,
    private val featureToggleRepository: ConsentManager
) {

    /**
     * Config, profile, user data and consent are read again on each emission, so a change to them
     * alone emits nothing new; only a database change does.
     */
    fun observeItem(itemId: String): Flow<PersistedDetailsItem> {
        return database.itemDao().observeItemStatus(itemId)
            .asFlow()
            .mapToList()
            .map { rows ->
                ShipmentMapper.createTrackingInfo(
                    rows = rows,
                    context = context,
                    jalleVanConfig = jalleVanConfigRepository.loadConfig(),
                    selectedCountry = commonPreferences.getUserProfile(),
                    userData = preferencesRepository.readData(),
                    returnsEligibilityCache = returnsEligibilityCache,
                    returnsCache = returnsCache,
                    isUserTriggeredAnalyticsEnabled = featureToggleRepository.isCookieAccepted()
                )
            }
    }

    /**
     * executeAsOneOrNull gives null for no row and throws if the query returns more than one.
     */
    suspend fun loadItem(itemId: String) = withContext(ioDispatcher) {
        database.itemDao().findById(itemId).executeAsOneOrNull()
    }

    /**
     * Looks up the code through the shipment table's query, not the item table.
     */
    suspend fun loadItemByCode(code: String) = withContext(ioDispatcher) {
        database.shipmentDao().findBySysaLor(code).executeAsOneOrNull()
    }

    suspend fun loadOrderByCode(code: String) = withContext(ioDispatcher) {
        database.orderDao().findByCode(code).executeAsOneOrNull()
    }

    /**
     * Emits the row's liveTrackId, which may itself be null; for example, status "IN_TRANSIT" with
     * id "abc" emits "abc", while "DELIVERED" emits null.
     */
    fun observeReturnEligibility(itemId: String, direction: Direction): Flow<String?> {
        return database.deliveryDao().observeEligibility(itemId, direction)
            .asFlow()
            .mapToOneOrNull()
            .map { deliveryAvailable ->
                // Finished deliveries no longer expose a live track id
                if (deliveryAvailable?.status in setOf("DELIVERED", "DELIVERY_IMPOSSIBLE")) {
                    null
                } else {
                    // A missing row also reaches this branch, because a null status is not in the
                    // set, so it yields null.
                    deliveryAvailable?.liveTrackId
                }
            }
    }
}
