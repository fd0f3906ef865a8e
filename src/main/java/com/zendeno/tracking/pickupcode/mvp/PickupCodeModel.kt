/*
 * Declares the data side of the pickup-code screen. It provides a flow of pickup codes for one
 * clicked item, a refresh that returns either a sync error or sync data, and a brightness flow
 * that screen touches feed. Paired flags and mark calls record which info popups were confirmed.
 */
package com.zendeno.tracking.pickupcode.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.common.either.Either
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import com.zendeno.tracking.common.data.PickupCode
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.pickupcode.BrightnessState
import kotlinx.coroutines.flow.Flow

interface PickupCodeModel : PresenterModel {
    /**
     * The result is nullable, so callers must handle a missing flow as well as an empty list.
     */
    suspend fun pickupCodesFlow(clickedItemId: String, hideBankIdButtonForCleveron: Boolean): Flow<List<PickupCode>>?
    suspend fun refresh(): Either<TrackingSyncError, List<TrackingSyncData>>
    val screenBrightnessFlow: Flow<BrightnessState>
    fun onScreenTouch()
    val hasConfirmedSydatixInfoPopup: Boolean
    fun markSydatixPopupAsShown()
    val hasConfirmedPakkeboksCodeInfoPopup: Boolean
    fun markPakkeboksPopupAsShown()
    val hasConfirmedSysaLorInfoPopup: Boolean
    fun markSysaLorPopupAsShown()
    val hasConfirmedGenericJalleVanCodeInfoPopup: Boolean
    fun markGenericJalleVanPopupAsShown()
    val hasConfirmedHomeDeliverySysaLorInfoPopup: Boolean
    fun markHomeDeliverySysaLorPopupAsShown()
    suspend fun getBoxOuterDoorLockType(itemId: String): BoxOuterDoorLockType?
}
