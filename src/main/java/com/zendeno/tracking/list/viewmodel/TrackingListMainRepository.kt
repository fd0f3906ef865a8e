/*
 * Defines what a tracking list screen needs. Observable state, grouped items, configuration and
 * banners arrive as Flows, while one-off lookups, deletion, refresh and URL requests are suspend
 * functions. Editing is changed through plain synchronous calls that switch a mode and check
 * individual shipments; deleting a shipment is a separate suspend call. Each popup confirmation is
 * a read-only Boolean paired with a mark function, so callers read the flag and then record that
 * the popup was shown. The interface is internal, so only code in the same module can implement or
 * use it.
 */
package com.zendeno.tracking.list.viewmodel

import android.net.Uri

import com.zendeno.TrackingDirection
import com.zendeno.sysalor.flow.SysaLorType
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import com.zendeno.tracking.common.data.ShareData
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.common.repository.CheckedShipment
import com.zendeno.tracking.common.repository.TrackingListState
import com.zendeno.tracking.list.data.TrackingListBanner
import app.tracking.prompt.TrackingListPromptData
import com.zendeno.tracking.list.repository.TrackingItemData
import app.urlshortener.RemoteURLShortenerResponse

import kotlinx.coroutines.flow.Flow

internal interface TrackingListMainRepository {
    val stateFlow: Flow<TrackingListState>

    fun userSelectedCountry(): ZendeNoCountry

    val shipmentIdToScrollTo: Flow<ShipmentId>

    val bottomTabClickFlow: Flow<Unit>

    /**
     * isEditing, toggleEditing, toggleChecked and cancelEditing need no coroutine, so the editing
     * state can change directly from UI callbacks; deleteShipment is the suspend call that acts on
     * a shipment.
     */
    fun isEditing(): Boolean
    fun toggleEditing()
    fun toggleChecked(checkedShipment: CheckedShipment)
    fun cancelEditing()
    suspend fun deleteShipment(shipmentId: ShipmentId)
    suspend fun isSplitShipment(shipmentId: ShipmentId): Boolean
    suspend fun getItemCountInShipment(shipmentId: ShipmentId): Int
    suspend fun getSenderName(shipmentId: ShipmentId): String
    suspend fun getShareData(item: TrackingItemData, direction: TrackingDirection): ShareData
    /**
     * The result is nullable, so callers must handle the case where no lock type is returned.
     */
    suspend fun getBoxOuterDoorLockType(itemId: ItemId): BoxOuterDoorLockType?
    suspend fun isUserOwned(itemIdToCheck: ItemId): Boolean
    suspend fun isServicePointABigBox(itemId: ItemId): Boolean
    /**
     * This suspend check gives a single reading, while the isUserLevelledUp Flow below is for
     * following changes over time.
     */
    suspend fun isUserLevelledUp(): Boolean
    suspend fun storeShipmentItemsCount()

    /**
     * The result is an Either of ApiError or Uri, so callers must handle both branches.
     */
    suspend fun getFlexFallbackUrl(shipmentId: ShipmentId): Either<ApiError, Uri>

    val appThemeFlow: Flow<ZendeNoAppTheme>
    val featureToggles: Flow<FeatureToggles>
    val jalleVanConfigFlow: Flow<JalleVanConfig>
    val isUserLevelledUp: Flow<Boolean>
    fun actionPromptFlow(direction: TrackingDirection): Flow<List<TrackingListPromptData>>
    /**
     * Banners and in-app messages arrive together as one Pair, so a single emission carries both
     * lists.
     */
    val bannerFlow: Flow<Pair<List<TrackingListBanner>, List<InAppMessagingData>>>
    fun isDeliveryImageEnabled(): Flow<Boolean>

    /**
     * The result is either a TrackingSyncError or a list of TrackingSyncData; an empty list is
     * still a success value.
     */
    suspend fun refresh(): Either<TrackingSyncError, List<TrackingSyncData>>
    /**
     * Each direction maps to a list of groups, and each inner list holds TrackingItemData;
     * trackingListItems gives the groups for a single direction.
     */
    fun allTrackingListItems(): Flow<Map<TrackingDirection, List<List<TrackingItemData>>>>
    fun trackingListItems(direction: TrackingDirection): Flow<List<List<TrackingItemData>>>
    fun liveTrackingDataMapFlow(direction: TrackingDirection): Flow<Map<ItemId, LiveTrackingData>>
    suspend fun setHasUnvalidatedContactsAt(hasUnvalidatedContacts: Boolean)
    val hasUnvalidatedContactsFlow: Flow<Boolean>

    suspend fun onInAppMessageDismissClickedCallback(id: String)
    /**
     * Each hasConfirmed…Popup flag can be read without suspending and is paired with the
     * mark…AsShown function that follows it.
     */
    val hasConfirmedSysaLorInfoPopup: Boolean
    fun markSysaLorPopupAsShown()
    val hasConfirmedHomeDeliverySysaLorInfoPopup: Boolean
    fun markHomeDeliverySysaLorPopupAsShown()
    val hasConfirmedPakkeboksCodeInfoPopup: Boolean
    fun markPakkeboksPopupAsShown()
    val hasConfirmedSydatixInfoPopup: Boolean
    fun markSydatixPopupAsShown()
    val hasConfirmedGenericJalleVanCodeInfoPopup: Boolean
    fun markGenericJalleVanPopupAsShown()
    suspend fun markProfileBannerAsSeen()
    fun addFlurryParametersForFlex()

    fun getSysaLorType(item: TrackingItemData): SysaLorType
    fun isUserLoggedIn(): Flow<Boolean>
    val jalleVanReturnExpiryRefreshFlow: Flow<Long>
    /**
     * The result is nullable, so a shipment may have no cancellation link.
     */
    suspend fun getJalraVexCancellationLink(shipmentId: ShipmentId): Uri?
    suspend fun getShortenedUrl(url: String): Either<ApiError, RemoteURLShortenerResponse>
    suspend fun markItemAsDelivered(itemId: ItemId)
}
