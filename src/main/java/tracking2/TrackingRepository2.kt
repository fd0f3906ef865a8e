/*
 * Implements TrackingRepository by passing each query to an injected store. Item and order lookups
 * go to ReturnsRepository, SysaLor rules and locations go to their caches, and service points go
 * to PickupLocationRepository. The detail check goes straight to the database DAO. It holds no
 * state of its own beyond these references.
 */
package tracking2

import app.jsoncache.sysalor.SysaLorLocationCache
import app.delivery2.AppDatabase
import app.di.Direction
import javax.inject.Inject
import app.location.PickupLocationRepository
import preferences.PreferencesRepository
import remoteconfig.AdditionalServiceRules
import remoteconfig.TextLookup
import app.returns.ReturnsRepository
import returns.TrackingRepository
import returns.TrackingSummary

class TrackingRepository2 @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
    private val trackingDetailsDbManager: ReturnsRepository,
    senderInfoCache: TextLookup,
    sysaLorCache: AdditionalServiceRules,
    sysaLorLocationCache: SysaLorLocationCache,
    private val locationRepository: PickupLocationRepository,
    private val trackingDatabase: AppDatabase,
) : TrackingRepository {

    /**
     * Constructor arguments are kept as private fields here rather than as constructor properties.
     */
    private val senderInfoCache: TextLookup = senderInfoCache
    private val sysaLorCache = sysaLorCache
    private val sysaLorLocationCache = sysaLorLocationCache

    override fun isSysaLorAllowed(
        countryCode: String?,
        additionalServices: List<String>,
        additionalServiceCode: String?,
    ): Boolean =
        sysaLorCache.isAllowed(
            countryCode,
            additionalServices,
            additionalServiceCode
        )

    override fun observeTrackingItem(itemId: String) =
        i90.k_2.u(trackingDetailsDbManager.observeItem(itemId))

    override fun observeIncomingItems(itemId: String) =
        trackingDetailsDbManager.observeReturnEligibility(itemId, Direction.Incoming)

    override suspend fun hasTrackingDetails(countryCode: String?): Boolean {
        // blockingGet waits on the calling thread for the query, and the result is true only when
        // at least one row matches the country code.
        return trackingDatabase.trackingDao()
            .getTrackingDetails(countryCode)
            .blockingGet()
            .isNotEmpty()
    }

    override suspend fun loadTrackingDetails(itemId: String?) =
        trackingDetailsDbManager.loadOrderByCode(itemId)

    /**
     * Yields null when no item is found; otherwise a summary holding just its id and status.
     */
    override suspend fun loadTrackingSummary(itemId: String?) =
        trackingDetailsDbManager.loadItem(itemId)?.let { item ->
            TrackingSummary(item.id, item.status)
        }

    override suspend fun loadTrackingStatus(itemId: String?) =
        trackingDetailsDbManager.loadItemByCode(itemId)

    override suspend fun loadLocation(itemId: String?) =
        locationRepository.refreshServicePoint(itemId)

    /**
     * The cache call takes the point id before the country code, the reverse of this method's
     * parameters.
     */
    override fun isDistributionPointInCountry(countryCode: String, distributionPointId: String) =
        sysaLorLocationCache.isSysaLorAvailable(distributionPointId, countryCode)
}
