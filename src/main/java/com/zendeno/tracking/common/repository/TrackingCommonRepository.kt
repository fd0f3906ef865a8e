/*
 * Declares tracking data access shared across screens: lookups by item or shipment id, shipment
 * removal, print-flag storage and access-key queries. Most members suspend and return one value,
 * while the prompt, banner and direction members expose Flows that callers collect for updates.
 */
package com.zendeno.tracking.common.repository

import android.net.Uri
import com.zendeno.TrackingDirection
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.ItemEvent
import com.zendeno.persistence.SydaTixAccessKeyStatus
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import kotlinx.coroutines.flow.Flow

interface TrackingCommonRepository {

    /**
     * Not suspending, so it can be called outside a coroutine.
     */
    fun userSelectedCountry(): ZendeNoCountry

    suspend fun shouldShowPromptDorvelix(): Boolean

    val shouldShowPromptPhoneFlow: Flow<Boolean>

    val shouldShowProfileBannerFlow: Flow<Boolean>

    fun isDorvelixUnsigned(): Flow<Boolean>

    /**
     * Non-null result, unlike the neighbouring lookups, so callers have no empty case to check.
     */
    suspend fun getShipmentIdForItemId(itemId: ItemId): ShipmentId

    /**
     * Takes a list of shipments yet returns a single nullable code.
     */
    suspend fun getCountryCode(shipmentIds: List<ShipmentId>): String?

    suspend fun getConsignorName(itemId: ItemId): String?

    suspend fun getSenderNameForItemId(itemId: ItemId): String?

    suspend fun getSenderNameForShipmentId(shipmentId: ShipmentId): String?

    suspend fun getCancellationLinkForShipmentId(shipmentId: ShipmentId): Uri?

    suspend fun isUserOwned(itemId: ItemId): Boolean

    suspend fun getItemCountForCartId(shipmentId: ShipmentId): Int?

    suspend fun removeShipments(shipmentIds: List<ShipmentId>)

    suspend fun isSplitShipmentForShipmentId(shipmentId: ShipmentId): Boolean

    /**
     * Either keeps an ApiError apart from the result, and the Uri itself is nullable, so callers
     * handle both cases.
     */
    suspend fun getFlexFallbackUrlForShipmentId(shipmentId: ShipmentId): Either<ApiError, Uri?>

    fun directionHasShipmentsFlow(direction: TrackingDirection, isArchived: Boolean): Flow<Boolean>

    /**
     * Returns a non-null Int, while the per-cart count in getItemCountForCartId may be null.
     */
    suspend fun getItemCountForShipmentIds(shipmentIds: List<ShipmentId>): Int
    suspend fun getBoxOuterDoorLockType(itemId: ItemId): BoxOuterDoorLockType?
    suspend fun hasSydaTixCredentials(itemId: ItemId): Boolean
    suspend fun getSydaTixAccessKeyStatus(itemId: ItemId): SydaTixAccessKeyStatus?

    suspend fun persistSendData(
        itemId: ItemId,
        hasPrintedAtServicePoint: Boolean,
        hasPrintedAtHome: Boolean,
    )

    /**
     * Pairs with persistSendData, which stores both printed flags for the same item id.
     */
    suspend fun resetSendData(itemId: ItemId)
    suspend fun selectEventsForItemId(itemId: ItemId): List<ItemEvent>
}
