/*
 * Keeps the local shipment tracking records in a SQLDelight database and runs each query on the
 * injected IO dispatcher. Registering a shipment inserts rows into several views inside one
 * transaction. Deleting a shipment removes its rows by shipment id and by its stored search
 * string, then prunes orphaned child rows. The read methods return single rows, lists, or a flow
 * that emits again when the parcel properties query changes.
 */
package app.tracking.sync

import ab0.d_2
import app.delivery2.AppDatabase
import app.delivery2.JalraVexData
import app.delivery3.LabelType
import app.delivery3.SendingTypeData
import app.di.Direction
import app.preferences.OrderService
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import remoteconfig.ProofTypeRepository
import threading.checkNotMainThread

class WelnoNixManager(
    private val ioDispatcher: CoroutineDispatcher,
    private val database: AppDatabase,
    private val preferencesRepository: OrderService,
    private val identificationLevelCache: ProofTypeRepository,
) {

    suspend fun addShipmentIfAbsent(
        searchString: String,
        direction: Direction,
        status: String,
        source: String,
    ): Boolean = withContext(ioDispatcher) {

        // The flag is reset before the transaction starts, so it stays reset even when the
        // shipment already exists and the method returns false.
        preferencesRepository.updatePreferences { prefs -> prefs.copy(favoriteTrackingId = false) }

        // All checks and inserts share one transaction, so an exception in any insert rolls back
        // the rows written before it.
        return@withContext database.transactionWithResult {
            val now = d_2.H()
            val shipmentId = ShipmentId(searchString)

            // Inserting needs two things: no shipment row for this search string, and an
            // isSimpleEntry query that returns no rows for the id.
            val alreadyRegistered = database.parcelPropertiesView().loadShipments(searchString).executeAsOneOrNull() != null
            val isSimpleEntry = database.parcelPropertiesView().isSimpleEntry(shipmentId).executeAsList().isEmpty()

            if (!alreadyRegistered && isSimpleEntry) {
                // The mapped proof type is stored in the parcel properties row written below.
                val proofTypeMapper = identificationLevelCache.map(searchString, null, emptyList(), null)

                // The shipment id is built from the search string, so the same value fills both id
                // arguments of the relation row.
                database.trackingUserView().updateSearchStringRelation(
                    shipmentId, shipmentId,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    false, false, null, null, false, null, null,
                )

                // The label type is stored as its enum ordinal, so reordering LabelType would
                // change the meaning of rows that are already stored.
                database.parcelPropertiesView().getPartialShipmentUpdate(
                    searchString, shipmentId,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null,
                    false, null, false, proofTypeMapper, false, false, null,
                    LabelType.NOT_APPLICABLE.ordinal.toLong(), null, false, false, false,
                )

                // The timestamp is read once at the start of the transaction and is stored with
                // this entry.
                database.trackingEntryView().insertParcelTracking(
                    shipmentId, searchString, source, null, status, now, null, false, false, direction,
                )
                // The result is true only when rows were inserted. False means the database was
                // left unchanged.
                database.consigneeServicePointView().ensureTrackingId(searchString, false, false, null)
                true
            } else {
                false
            }
        }
    }

    suspend fun deleteShipments(shipmentIds: Collection<ShipmentId>): List<DeletedShipment> =
        withContext(ioDispatcher) {
            // All deletions run in one transaction, and the result keeps the input order. If an id
            // is given twice, the second pass finds no search string, so it returns a null one.
            database.transactionWithResult {
                shipmentIds.map {
                    deleteShipmentRecords(it)
                }
            }
        }

    /**
     * The search string is private, so only shipmentId can be read from outside. Equality and
     * hashing still include the search string.
     */
    data class DeletedShipment(
        private val searchString: String?,
        val shipmentId: ShipmentId,
    )

    private fun deleteShipmentRecords(shipmentId: ShipmentId): DeletedShipment {
        checkNotMainThread()
        /**
         * The search string must be read before the parcel properties row is deleted below. If it
         * were read afterwards, it would be null and the deletes keyed by search string would be
         * skipped.
         */
        val searchString = database.parcelPropertiesView().getSearchString(shipmentId).executeAsOneOrNull()

        database.deliveryEvidenceView().delete(shipmentId)
        database.consigneeServicePointView().delete(shipmentId)
        database.deviatingInformationView().delete(shipmentId)
        database.parcelPropertiesView().delete(shipmentId)
        database.trackingEntryView().delete(shipmentId)
        database.trackingUserView().delete(shipmentId)
        database.accessCodeView().deleteAccessCode(shipmentId)
        database.shipmentDetailsView().delete(shipmentId)

        if (searchString != null) {
            database.parcelTrackingEventView().deleteAddressFromParcelTracking(searchString)
            database.jalraVexView().deleteJalraVexInfo(searchString)
            database.latestTrackableEventsView().delete(searchString)
        }
        database.shipmentRelationView().deleteByShipmentIds(listOf(shipmentId))
        database.parcelCreationView().deleteParcel(shipmentId)

        /**
         * Orphan pruning runs once for each deleted shipment, so n ids cause n full passes.
         */
        database.shipmentEventsView().deleteOrphans()
        database.shipmentItemsView().deleteOrphans()
        database.senderView().deleteOrphans()
        database.recipientView().deleteOrphans()
        database.pickupPointView().deleteOrphans()
        database.notificationView().deleteOrphans()
        database.deliveryOptionView().deleteOrphans()
        database.customsView().deleteOrphans()

        return DeletedShipment(searchString, shipmentId)
    }

    /**
     * This call does not switch dispatcher, and the flow emits null while no matching row exists.
     */
    fun observeShipment(shipmentId: ShipmentId) =
        database.parcelPropertiesView().observeTrackableShipmentId(shipmentId).asFlow().mapToOneOrNull()

    suspend fun queryCachedItem(parcelId: ShipmentId) = withContext(ioDispatcher) {
        database.trackingEntryView().byId(parcelId).executeAsList()
    }

    suspend fun loadShipmentRecord(parcelId: ItemId) = withContext(ioDispatcher) {
        database.trackingUserView().getParcelIdentification(parcelId).executeAsOneOrNull()
    }

    suspend fun loadShipmentDetails(shipmentId: ShipmentId): SendingTypeData = withContext(ioDispatcher) {
        val eventsData = database.trackingEntryView().getParcelEventsData(shipmentId).executeAsList()
        // first() throws when the shipment has no event rows. Single-value fields come from the
        // first row, while list fields gather every row and skip nulls.
        val first = eventsData.first()

        SendingTypeData(
            shipmentId = shipmentId,
            consigneeCountry_2CharIso = first.consigneeCountryCode,
            lastEventStatus = first.status,
            direction = first.direction,
            parcelIds = eventsData.mapNotNull { it.searchString },
            lastEventCode = first.eventCode,
            parcelAdditionalServiceCodes = eventsData.mapNotNull { it.additionalServiceCode },
            additionalService2Codes = eventsData.mapNotNull { it.additionalServiceCode2 },
            consignorCountry_2CharIso = first.consignorCountryCode,
        )
    }

    suspend fun loadShipmentSummary(parcelId: ItemId) = withContext(ioDispatcher) {
        database.trackingUserView().getShipmentSendingType(parcelId).executeAsList()
    }

    suspend fun resolveShipmentId(parcelId: ItemId): ShipmentId = withContext(ioDispatcher) {
        // A missing mapping is treated as an error rather than returned as null.
        database.parcelPropertiesView().getShipmentIdFromSearchString(parcelId).executeAsOneOrNull()
            ?: throw IllegalStateException("WelnoNixManager, shipmentId is null, could not be fetched from DB for itemId: $parcelId")
    }

    suspend fun hasTrackingEntry(parcelId: ItemId): Boolean = withContext(ioDispatcher) {
        // The result is true when the status query finds a row. The row's content is not used.
        database.trackingStatusView().getTrackingEntryVpkSenderStatus(parcelId).executeAsOneOrNull() != null
    }

    /**
     * A null jalraVexData clears the stored return pickup info for this parcel instead of
     * leaving it unchanged.
     */
    suspend fun updateShipmentRecord(jalraVexData: JalraVexData?, parcelId: String) {
        withContext(ioDispatcher) {
            if (jalraVexData != null) {
                database.jalraVexView().updateScheduledJalraVexInfo(
                    parcelId = parcelId,
                    jalraVexSelectionMode = jalraVexData.jalraVexSelectionMode,
                    pickupFromSenderTimeSlotFrom = jalraVexData.pickupFromSenderTimeSlotFrom,
                    pickupFromSenderTimeSlotTo = jalraVexData.pickupFromSenderTimeSlotTo,
                    proofOfPickupRequired = jalraVexData.proofOfPickupRequired,
                    selectedLocality = jalraVexData.selectedLocality,
                    selectedAccessCode = jalraVexData.selectedAccessCode,
                    cancellationLink = jalraVexData.cancellationLink,
                )
            } else {
                // This is the same delete that shipment removal uses for the search string, so
                // clearing it here leaves every other record of the parcel in place.
                database.jalraVexView().deleteJalraVexInfo(parcelId)
            }
        }
    }
}
