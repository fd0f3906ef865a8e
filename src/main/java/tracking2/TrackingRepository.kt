/*
 * Builds SydaTixCredentials for a shipment from the item summaries in ItemStorage. The flag is set
 * when the first code's parcel token appears in the loadAllItems result. fetchShipment reuses
 * deleteShipment's lookup, deletes the storage entry keyed by that token, then syncs consumed
 * tokens, so it needs at least one stored code. The two builders differ only on an empty summary
 * list: refreshShipment returns null, while deleteShipment throws. observeShipment maps
 * ShipmentRemover's item-id stream to whether any item still has stored codes or a tracking entry.
 */
package tracking2

import app.storage.ItemStorage
import app.tracking.sync.ShipmentRemover
import app.tracking.sync.TrackingSyncManager
import com.zendeno.data.ItemId
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sydatix.ShipmentDataSource
import vallelor.SydaTixCredentials

internal class TrackingRepository(
    private val welnoNixManager: ShipmentRemover,
    private val sybeTraDbManager: ItemStorage,
    private val trackingUserDataRepository: TrackingSyncManager,
) : ShipmentDataSource {

    override suspend fun fetchShipment(shipmentId: String) {
        // This call only reads and builds credentials, throwing NoSuchElementException when no
        // code is stored. The removal itself is the deleteEntry call on the first code's parcel
        // token.
        val itemSummary = deleteShipment(shipmentId)

        sybeTraDbManager.deleteEntry(itemSummary.encodedToken)
        trackingUserDataRepository.syncConsumedSydatixTokens(shipmentId)
    }

    override suspend fun refreshShipment(shipmentId: String): SydaTixCredentials? {
        val consumedTokens = sybeTraDbManager.loadAllItems()
        val allSydatixCodes = sybeTraDbManager.getItemSummary(shipmentId)

        // Locker details come from the first code only; every code still goes into
        // allSydaTixCodes.
        val firstSydatixCode = allSydatixCodes.firstOrNull() ?: return null

        val pickupInstructions = SydaTixCredentials(
            lockerUid = UUID.fromString(firstSydatixCode.lockerUid),
            lockerName = firstSydatixCode.lockerName,
            lockerModel = firstSydatixCode.lockerModel,
            venue = firstSydatixCode.location.toVenueType(),
            itemId = firstSydatixCode.itemId,
            compartmentId = firstSydatixCode.compartmentId,
            allSydaTixCodes = allSydatixCodes.map { it.toLocationSummary() },
            encodedToken = firstSydatixCode.parcelToken,
            hasBeenConsumed = firstSydatixCode.parcelToken in consumedTokens,
            obletiaAccessId = firstSydatixCode.obletiaAccessId,
            createdAt = firstSydatixCode.createdAt,
            compartmentCount = firstSydatixCode.compartmentCount,
        )

        return pickupInstructions
    }

    override suspend fun deleteShipment(shipmentId: String): SydaTixCredentials {
        val consumedTokens = sybeTraDbManager.loadAllItems()
        val allSydatixCodes = sybeTraDbManager.getItemSummary(shipmentId)

        val firstSydatixCode = allSydatixCodes.first()

        val pickupInstructions = SydaTixCredentials(
            lockerUid = UUID.fromString(firstSydatixCode.lockerUid),
            lockerName = firstSydatixCode.lockerName,
            lockerModel = firstSydatixCode.lockerModel,
            venue = firstSydatixCode.location.toVenueType(),
            itemId = firstSydatixCode.itemId,
            compartmentId = firstSydatixCode.compartmentId,
            allSydaTixCodes = allSydatixCodes.map { it.toLocationSummary() },
            encodedToken = firstSydatixCode.parcelToken,
            hasBeenConsumed = firstSydatixCode.parcelToken in consumedTokens,
            obletiaAccessId = firstSydatixCode.obletiaAccessId,
            createdAt = firstSydatixCode.createdAt,
            compartmentCount = firstSydatixCode.compartmentCount,
        )

        return pickupInstructions
    }

    override fun observeShipment(shipmentId: String): Flow<Boolean> {
        return welnoNixManager.observeShipment(shipmentId)
            .map { itemIds: List<ItemId> ->
                itemIds.any {
                    // This runs for each emitted list. any() stops at the first item with stored
                    // codes or a tracking entry, and an empty list gives false.
                    sybeTraDbManager.getItemSummary(it.id).isNotEmpty() ||
                        welnoNixManager.hasTrackingEntry(it.id)
                }
            }
    }
}
