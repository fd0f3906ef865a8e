/*
 * Declares the data and actions that a tracking-details presenter relies on, as a PresenterModel.
 * Observable state arrives through Flows: one item by id, the levelled-up status and more/less
 * events. Lookups and changes keyed by ItemId or ShipmentId are suspend functions, so callers must
 * run them inside a coroutine. Each one-time info popup pairs a read-only confirmed flag with a
 * matching mark function. Calls that use the network return Either, which carries either an error
 * type or the result.
 */
package com.zendeno.tracking.details.fragment.mvp

import android.net.Uri
import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.TrackingDirection
import com.zendeno.sysalor.flow.SysaLorType
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.sydatix.common.data.SydaTixCredentials
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import com.zendeno.tracking.common.data.ShareData
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.details.data.TrackingDetailsItem
import app.urlshortener.RemoteURLShortenerResponse
import com.zendeno.tutorial.cleveron.CleveronOnboardingType
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import kotlinx.coroutines.flow.Flow

internal interface TrackingDetailsModel : PresenterModel {

    val isUserLevelledUp: Flow<Boolean>
    /**
     * The emitted item is nullable, so collectors must handle a missing item for the given id.
     */
    fun itemFlow(itemId: ItemId): Flow<TrackingDetailsItem?>
    suspend fun markItemAsDelivered(itemId: ItemId, shouldMarkAsDelivered: Boolean)
    /**
     * The three name setters take a ShipmentId, not an ItemId, so callers may need to resolve it
     * first, for example through getShipmentId; a null name is accepted.
     */
    suspend fun setCustomName(shipmentId: ShipmentId, customName: String?)
    suspend fun setCustomSenderName(shipmentId: ShipmentId, customName: String?)
    suspend fun setCustomRecipientName(shipmentId: ShipmentId, customName: String?)

    suspend fun onEnabledDorvelix(enabled: Boolean)
    fun getDorvelix()
    fun addFlurryParametersForFlex()
    fun setTextToClipboard(label: String, text: String)

    suspend fun getServicePointName(itemId: ItemId): String?
    suspend fun getServicePointStreetAddress(itemId: ItemId): String?
    suspend fun getFlexFallbackUrl(itemId: ItemId): Either<ApiError, Uri>
    suspend fun getSysaLorType(item: TrackingDetailsItem): SysaLorType
    suspend fun getShareData(item: TrackingDetailsItem): ShareData?
    suspend fun getShipmentId(itemId: ItemId): ShipmentId
    suspend fun getItemCountInShipment(itemId: ItemId): Int
    /**
     * Returns either a TrackingSyncError or the list of synced data, so callers branch on the
     * result.
     */
    suspend fun refresh(): Either<TrackingSyncError, List<TrackingSyncData>>
    fun userSelectedCountry(): ZendeNoCountry
    suspend fun calcAppTheme(): ZendeNoAppTheme
    /**
     * Null means no SydaTix credentials exist for this item.
     */
    suspend fun getSydatixCredential(itemId: ItemId): SydaTixCredentials?
    suspend fun requiresRegistrationForSydaTix(itemId: ItemId): Boolean
    suspend fun getBoxTutorialRegisterType(itemId: ItemId): BoxTutorialRegisterType?
    fun deliveryToDialogContent(item: TrackingDetailsItem): String?
    suspend fun getBoxOuterDoorLockType(itemId: ItemId): BoxOuterDoorLockType?
    suspend fun getReturnCancellationUrl(itemId: ItemId): Uri?
    suspend fun archiveShipment(itemId: ItemId)
    suspend fun deleteShipment(itemId: ItemId)
    suspend fun unarchiveShipment(itemId: ItemId)
    suspend fun changeDirection(itemId: ItemId, direction: TrackingDirection)
    suspend fun isOwner(itemId: ItemId): Boolean
    /**
     * Suspend counterpart of the isUserLevelledUp Flow: it gives a single current value instead of
     * a stream.
     */
    suspend fun isUserLevelledUp(): Boolean
    suspend fun isSplitShipment(itemId: ItemId): Boolean
    suspend fun getSenderName(itemId: ItemId): String?
    suspend fun getCleveronCountryType(itemId: ItemId): CleveronOnboardingType?
    val hasConfirmedSydatixInfoPopup: Boolean
    /**
     * Pairs with hasConfirmedSydatixInfoPopup, which is read-only in this interface; the popups
     * below follow the same flag-plus-mark pattern.
     */
    fun markSydatixPopupAsShown()
    val hasConfirmedSysaLorInfoPopup: Boolean
    fun markSysaLorPopupAsShown()
    val hasConfirmedPakkeboksCodeInfoPopup: Boolean
    fun markPakkeboksPopupAsShown()
    val hasConfirmedHomeDeliverySysaLorInfoPopup : Boolean
    fun markHomeDeliverySysaLorPopupAsShown()
    val hasConfirmedGenericJalleVanCodeInfoPopup : Boolean
    fun markGenericJalleVanPopupAsShown()

    /**
     * Returns either an ApiError or the shortener response for the given url.
     */
    suspend fun getShortenedUrl(url: String): Either<ApiError, RemoteURLShortenerResponse>

    /**
     * Emits Unit, so collectors react to the event alone; onMoreLessClicked is the matching input.
     */
    val moreLessFlow : Flow<Unit>
    fun onMoreLessClicked()
}
