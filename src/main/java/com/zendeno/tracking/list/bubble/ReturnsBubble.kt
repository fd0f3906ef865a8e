/*
 * Builds the tracking-list bubble for an outgoing return item, or null when the item is archived,
 * incoming or has no return pickup data. Title, subtitle and actions are each chosen by fallback:
 * the SydaTix reservation first, then the outgoing QR code, then the generic return data. The
 * handover flag from remote config feeds only the generic subtitle and the return action.
 */
package com.zendeno.tracking.list.bubble

import android.content.Context
import com.zendeno.TrackingDirection
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ReturnCodeType
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.tracking.common.data.OutgoingQrCode
import com.zendeno.tracking.common.data.openBoxActions
import com.zendeno.tracking.common.data.qrCodeDescriptionSubtitle
import com.zendeno.tracking.common.data.qrCodeReturnAction
import com.zendeno.tracking.common.data.qrCodeReturnDescriptionTitle
import com.zendeno.tracking.common.data.reservationDescriptionSubtitle
import com.zendeno.tracking.common.data.returnAction
import com.zendeno.tracking.common.data.returnDescriptionSubtitle
import com.zendeno.tracking.common.data.returnDescriptionTitle
import com.zendeno.tracking.common.data.toTrackingDescriptionTitle
import com.zendeno.tracking.common.ui.TrackingSubtitle
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.views.TrackingListBubbleData

fun TrackingItemData.returnBubbleData(
    jalleVanConfig: JalleVanConfig?,
    appCountry: ZendeNoCountry,
    context: Context,
    appRedesignEnabled: Boolean,
    printAtHomeEnabled: Boolean,
): TrackingListBubbleData? {
    // Archived items, incoming items and items without return pickup data get no return bubble;
    // the later calls rely on jalraVexData being non-null.
    if (isArchived || this.direction != TrackingDirection.Outgoing || this.jalraVexData == null) return null

    // The consignor's country is used, falling back to the app country; a null config gives false.
    val isHandoverEnabled = jalleVanConfig?.isHandoverEnabled(
        consignorCountryCode ?: appCountry.countryCode,
        serviceCode,
        additionalServiceCodes
    ) ?: false

    val qrData = OutgoingQrCode(
        qrCode = this.outgoingQrCode,
        returnCodeType = this.returnCodeType,
    )

    val bubbleId = this.itemId
    val bubbleShipmentId = this.shipmentId
    // Title priority is the SydaTix reservation, then the QR code title, then the generic return
    // title.
    val bubbleTitle = this.sydaTixReservation?.toTrackingDescriptionTitle(context)
        ?: qrData.qrCodeReturnDescriptionTitle(context)
        ?: returnDescriptionTitle(this.jalraVexData, context)
    // The subtitle follows the same priority as the title, and a reservation subtitle is wrapped
    // as BoldTags. An itemCount of 2 or more marks the shipment as multi-item.
    val subtitle = this.sydaTixReservation?.let { reservation ->
        reservation.reservationDescriptionSubtitle(
            context = context,
            appRedesignEnabled = appRedesignEnabled,
        )
    }?.let { TrackingSubtitle.BoldTags(text = it) } ?: qrData.qrCodeDescriptionSubtitle(
        context = context,
        customRecipientName = this.customRecipientName,
        consigneeName = this.consigneeName,
        isMultiItemShipment = this.itemCount > 1,
        appRedesignEnabled = appRedesignEnabled,
    ) ?: returnDescriptionSubtitle(
        returnData = this.jalraVexData,
        context = context,
        appRedesignEnabled = appRedesignEnabled,
        isBold = false,
        requiresCommunication = isHandoverEnabled,
    )
    val analytics = this.asAnalyticsItemData()

    // Box-opening actions from the reservation win. Only an empty list from openBoxActions leads
    // to return actions being built, and a null result becomes an empty action list.
    val actions = this.sydaTixReservation.openBoxActions(
        isAtNaerboks,
        isAtLahiboksi,
        isAtMyBox,
        isLahiboksiFeatureDisabled,
        false,
        hasSydaTixCredentials,
        sydaTixAccessKeyStatus,
    )?.ifEmpty {
        // For labelless returns, the return action comes first and the QR action gets false
        // instead of the print-at-home flag.
        if (qrData.returnCodeType == ReturnCodeType.LABELLESS) {
            returnAction(this.jalraVexData, isHandoverEnabled) +
                qrData.qrCodeReturnAction(false)
        } else {
            // For other code types, the QR action comes first and receives printAtHomeEnabled.
            qrData.qrCodeReturnAction(printAtHomeEnabled) +
                returnAction(this.jalraVexData, isHandoverEnabled)
        }
    } ?: emptyList()

    return TrackingListBubbleData(
        itemId = bubbleId,
        shipmentId = bubbleShipmentId,
        title = bubbleTitle,
        subtitle = subtitle,
        analyticsItemData = analytics,
        actions = actions,
    )
}
