/*
 * Builds the flows that drive a tracking details view and keeps the latest live tracking data
 * cached. FlowCombiner merges six source flows by position and, for each update, emits either null
 * or the pickup state that buildPickupState produces from the persisted item and the dependencies
 * read from the outer repository. ItemIdLookup picks the flow for the item id and live data slot.
 * Live updates pass through ItemSaveCoroutine, which caches them, and then through ItemIdFlow,
 * which pairs them with the item id. The nested classes keep only a repository reference and read
 * its members each time they run.
 */
package app.pickup5

import app.tracking.details.PersistedDetailsItem
import app.tracking.details.TrackingDetailsItem

import com.zendeno.data.ItemId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

import livetracking.LiveTrackId
import livetracking.LiveTrackingData

import app.config3.FeatureToggles

import java.util.UUID

class TrackingDetailsRepositoryImpl {
    // Emits whether the source currently holds an id.
    class IdFilter(
        private val source: Flow<UUID?>,
    ) : Flow<Boolean> {
        /**
         * Each value from source goes to a new IdFilterCollector, so the source is collected once
         * for each collector of this flow.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(IdFilterCollector(collector))
        }

        class IdFilterCollector(
            private val downstream: FlowCollector<Boolean>,
        ) : FlowCollector<UUID?> {
            override suspend fun emit(value: UUID?) {
                // A null emits false and any UUID emits true; repeated values are not filtered, so
                // the same boolean can arrive twice in a row.
                downstream.emit(value != null)
            }
        }
    }

    // Combines the latest values of all source flows into a details item.
    class FlowCombiner(
        private val flows: Array<Flow<Any?>>,
        private val repository: TrackingDetailsRepositoryImpl,
    ) : Flow<TrackingDetailsItem?> {
        /**
         * combineTransform waits until every flow in the array has emitted once, then calls a
         * fresh ItemLoadCoroutine with the latest value of each, in array order, whenever any of
         * them emits.
         */
        override suspend fun collect(collector: FlowCollector<TrackingDetailsItem?>) {
            combineTransform<Any?, TrackingDetailsItem?>(*flows) { values ->
                ItemLoadCoroutine(repository).invoke(this, values)
            }.collect(collector)
        }

        class ItemLoadCoroutine(
            private val repository: TrackingDetailsRepositoryImpl,
        ) {
            /**
             * Values are read by position, so the flows must come in the order toggles, persisted
             * item, item id pair, Bluetooth state, Long, Boolean; a different order or fewer than
             * six flows makes a cast or index fail.
             */
            suspend operator fun invoke(
                collector: FlowCollector<TrackingDetailsItem?>,
                values: Array<Any?>,
            ) {
                // Positions 0, 3, 4 and 5 are cast to non-null types, so a null from those flows
                // throws here; only positions 1 and 2 accept null.
                val featureToggles = values[0] as FeatureToggles
                val persisted = values[1] as PersistedDetailsItem?
                val itemId = values[2] as Pair<ItemId, LiveTrackingData?>?
                val bluetoothInfo = values[3] as BluetoothState
                val sysaLorLocationValue = values[4] as Long
                val pickupCodeState = values[5] as Boolean
                val item =
                    if (persisted == null) {
                        // With no persisted item, null is emitted and none of the repository
                        // lookups below run, including the messaging calls.
                        null
                    } else {
                        // The dependencies are read again on every combined update, so
                        // preferences, messaging config, messages and unread count reflect the
                        // moment of each emission.
                        val context = repository.context
                        val trackingDetailsRepository = repository.trackingDetailsRepository
                        val preferences = repository.preferencesRepository.getPreferences()
                        val messagingConfig = repository.messagingConfigProvider.getMessagingConfig()
                        val encryptedPreferencesRepository = repository.repository
                        val pickupCodeCache = repository.pickupCodeCache
                        val servicePointRulesResolver = repository.servicePointRulesResolver
                        val additionalServiceRules = repository.additionalServiceRules
                        val sysaLorLocationCache = repository.sysaLorLocationCache
                        val trackingCommonRepository = repository.trackingCommonRepository
                        val defaultEtaStringCache = repository.defaultEtaStringCache
                        val customsPaymentCache = repository.customsPaymentCache
                        val messages = repository.messagingRepository.getMessages()
                        val unreadCount = repository.messagingRepository.getUnreadCount()
                        val sydatixCredentialsRepository = repository.sydatixCredentialsRepository
                        val shipmentDataSource = repository.shipmentDataSource
                        val pickupCodeRepository = repository.pickupCodeRepository
                        val isMessagingAvailable = repository.messagingRepository.isAvailable()
                        // The itemId passed here is the item id and live data pair from position 2
                        // and may be null when there is no live tracking id.
                        val result =
                            buildPickupState(
                                persisted,
                                context,
                                encryptedPreferencesRepository,
                                featureToggles,
                                messagingConfig,
                                additionalServiceRules,
                                sysaLorLocationCache,
                                trackingDetailsRepository,
                                trackingCommonRepository,
                                itemId,
                                pickupCodeCache,
                                preferences,
                                servicePointRulesResolver,
                                bluetoothInfo,
                                defaultEtaStringCache,
                                customsPaymentCache,
                                messages,
                                pickupCodeState,
                                unreadCount,
                                sydatixCredentialsRepository,
                                shipmentDataSource,
                                pickupCodeRepository,
                                isMessagingAvailable,
                            )
                        result
                    }
                // Exactly one value, possibly null, is emitted per combined update, so downstream
                // sees the details cleared when the persisted item goes away.
                collector.emit(item)
            }
        }
    }

    /**
     * Serves as the onEach action in ItemIdLookup, so every live update is saved to the cache
     * before it is paired with the item id and passed downstream.
     */
    class ItemSaveCoroutine(
        private val repository: TrackingDetailsRepositoryImpl,
    ) : suspend (LiveTrackingData) -> Unit {
        override suspend fun invoke(liveTrackingData: LiveTrackingData) {
            repository.liveTrackingDataCache.save(liveTrackingData)
        }
    }

    // Switches to live tracking data for the item when it is enabled.
    class ItemIdLookup(
        private val repository: TrackingDetailsRepositoryImpl,
        private val itemId: String,
    ) {
        /**
         * emitAll forwards every value of the chosen flow and suspends until that flow completes,
         * so in the live branch this call lasts as long as the observed flow runs.
         */
        suspend operator fun invoke(
            collector: FlowCollector<Pair<ItemId, LiveTrackingData?>?>,
            liveTrackingId: String?,
        ) {
            val flow: Flow<Pair<ItemId, LiveTrackingData?>?> =
                if (liveTrackingId == null) {
                    // With no live tracking id, a single null is emitted and the live tracking
                    // setting is not checked.
                    flowOf(null)
                } else if (repository.repository.isLiveTrackingEnabled()) {
                    // For example, item "A" with live id "L" observes LiveTrackId("A", "L", null),
                    // and each update becomes Pair(ItemId("A"), data).
                    ItemIdFlow(
                        repository.liveTrackingRepository
                            .observe(LiveTrackId(itemId, liveTrackingId, null))
                            .onEach(ItemSaveCoroutine(repository)),
                        itemId,
                    )
                } else {
                    // With live tracking disabled, one pair with null data still gives consumers
                    // the item id, without live updates.
                    flowOf(Pair(ItemId(itemId), null))
                }
            collector.emitAll(flow)
        }
    }

    class ItemIdFlow(
        private val source: Flow<LiveTrackingData?>,
        private val itemId: String,
    ) : Flow<Pair<ItemId, LiveTrackingData?>> {
        override suspend fun collect(collector: FlowCollector<Pair<ItemId, LiveTrackingData?>>) {
            source.collect(ItemIdCollector(collector, itemId))
        }

        class ItemIdCollector(
            private val downstream: FlowCollector<Pair<ItemId, LiveTrackingData?>>,
            private val itemId: String,
        ) : FlowCollector<LiveTrackingData?> {
            /**
             * Every value, including null, is wrapped with the same item id, so the pair itself is
             * never null here.
             */
            override suspend fun emit(value: LiveTrackingData?) {
                downstream.emit(Pair(ItemId(itemId), value))
            }
        }
    }

    class BooleanOrCombiner {
        suspend operator fun invoke(
            type: Boolean,
            key: Boolean,
        ): Boolean {
            // True when either input is true, false only when both are false.
            return type || key
        }
    }

    class UnitEmitter {
        /**
         * Emits exactly one Unit on each call and returns once the collector has handled it.
         */
        suspend operator fun invoke(collector: FlowCollector<Unit>) {
            collector.emit(Unit)
        }
    }
}
