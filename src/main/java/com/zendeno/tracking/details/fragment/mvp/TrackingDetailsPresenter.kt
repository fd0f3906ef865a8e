/*
 * Declares the presenter contract for the tracking details screen, bound to a TrackingDetailsView
 * through the base Presenter type.
 */
package com.zendeno.tracking.details.fragment.mvp

import android.graphics.Rect
import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType

interface TrackingDetailsPresenter : Presenter<TrackingDetailsView> {

    /**
     * Whether the delivery image should be opened after a successful login.
     */
    var shouldOpenDeliveryImageOnLogin: Boolean

    /**
     * Takes the item to show; apart from onStepUpSuccessful, no other member here receives an item
     * id.
     */
    fun init(itemId: ItemId)
    /**
     * This and evaluateAndOpenPhotoView are the only suspending members, so callers must invoke
     * them from a coroutine.
     */
    suspend fun onStepUpClicked(shareInfoType: ShareInfoType? = null)
    fun onStepUpLinkOutSuccessful()
    fun onStepUpSuccessful(itemId: ItemId)
    suspend fun evaluateAndOpenPhotoView()
    fun syncAndGetSysaLor()
    /**
     * Only the service point id may be null; the shipment id and service point are required.
     */
    fun onNativeFlexClicked(
        shipmentId: String,
        preselectedServicePoint: String,
        preselectedServicePointId: String?,
    )
    fun onDorvelixSigned(enabled: Boolean)
    fun onBankIdMissing()
    /**
     * The anchor rect is nullable, so callers may pass no anchor.
     */
    fun onActionClicked(trackingAction: TrackingAction, quickActionMenuAnchor: Rect?)
    fun onAcceptedCodeShare(type: ShareInfoType)
    fun onShareClicked()
}
