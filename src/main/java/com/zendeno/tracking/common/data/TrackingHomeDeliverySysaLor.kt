/*
 * Decides when home-delivery SysaLor content appears in tracking. isHomeDeliverySysaLor combines
 * the eligibility, flex delivery, earlier home delivery and delivery point flags. The
 * identification-section check builds on it and adds ownership or an existing SysaLor, plus a
 * status filter. The QR code check is separate: it needs a code, eligibility, a home delivery type
 * and an OnItsWay or OutForDelivery status.
 */
package com.zendeno.tracking.common.data

import com.zendeno.data.DeliveryType
import com.zendeno.data.isHomeDeliveryTypes

fun isHomeDeliverySysaLor(
    isEligibleForHomeDeliverySysaLor: Boolean,
    isFlexDeliveryToRecipient: Boolean,
    hasDeliveryPoint: Boolean,
    hasHadHomeDelivery: Boolean,
): Boolean {
    // A delivery point always vetoes the result: eligible with flex true but hasDeliveryPoint true
    // gives false. Otherwise either a flex recipient delivery or an earlier home delivery is
    // enough.
    return isEligibleForHomeDeliverySysaLor &&
        (isFlexDeliveryToRecipient || hasHadHomeDelivery) &&
        !hasDeliveryPoint
}

fun shouldShowHomeDeliverySysaLorQrCode(
    sysaLor: SysaLor?,
    deliveryType: DeliveryType?,
    isEligibleForHomeDeliverySysaLor: Boolean,
    trackingStatus: TrackingStatus,
): Boolean {
    return sysaLor.hasCode() &&
        isEligibleForHomeDeliverySysaLor &&
        (deliveryType?.isHomeDeliveryTypes() ?: false) &&
        (trackingStatus == TrackingStatus.OnItsWay || trackingStatus == TrackingStatus.OutForDelivery)
}

fun shouldShowHomeDeliverySysaLorTrackingDetailsIdentificationSection(
    isEligibleForHomeDeliverySysaLor: Boolean,
    isFlexDeliveryToRecipient: Boolean,
    hasHadHomeDelivery: Boolean,
    hasDeliveryPoint: Boolean,
    hasSysaLor: Boolean,
    isOwnedByUser: Boolean,
    trackingStatus: TrackingStatus,
): Boolean {
    val isHomeDeliverySysaLor = isHomeDeliverySysaLor(
        isEligibleForHomeDeliverySysaLor = isEligibleForHomeDeliverySysaLor,
        isFlexDeliveryToRecipient = isFlexDeliveryToRecipient,
        hasDeliveryPoint = hasDeliveryPoint,
        hasHadHomeDelivery = hasHadHomeDelivery,
    )

    // Either user ownership or an existing SysaLor is needed; a shipment that is not owned, with
    // hasSysaLor false, gives false even when every other check passes.
    return isHomeDeliverySysaLor &&
        (isOwnedByUser || hasSysaLor) &&
        trackingStatus.isIdentificationSectionStatus()
}

/**
 * The when has no else branch, so a new TrackingStatus value breaks compilation until it is
 * classed here. Customs, delivery problem and in-progress statuses give true, while letter slip,
 * return, pickup and delivered statuses give false.
 */
private fun TrackingStatus.isIdentificationSectionStatus() = when (this) {
    TrackingStatus.CustomsInvoicePreparing -> true
    TrackingStatus.CustomsInvoiceFound -> true
    TrackingStatus.CustomsInvoicePaid -> true
    TrackingStatus.CustomsInvoiceRejected -> true
    TrackingStatus.CustomsInvoiceFinalizing -> true
    TrackingStatus.CustomsInvoiceFinalized -> true
    TrackingStatus.CouldNotBeDelivered -> true
    TrackingStatus.AttemptedDelivery -> true
    TrackingStatus.AttemptedDeliveryWithPhoto -> true
    TrackingStatus.DeliverySelectionRequired -> true
    TrackingStatus.DeliveryRefused -> true
    TrackingStatus.MightBeDelayed -> true
    TrackingStatus.OnItsWay -> true
    TrackingStatus.Stopped -> true
    TrackingStatus.OutForDelivery -> true
    TrackingStatus.Registered -> true
    TrackingStatus.WaitingForInformation -> true
    TrackingStatus.Delayed -> true
    TrackingStatus.LetterSlipOnItsWay -> false
    TrackingStatus.LetterSlip -> false
    TrackingStatus.NotYetSent -> false
    TrackingStatus.Returned -> false
    TrackingStatus.QrCodeReturn -> false
    TrackingStatus.LabellessReturn -> false
    TrackingStatus.OptionalReturn -> false
    TrackingStatus.JalleVanReserved -> false
    TrackingStatus.DroppedOffReturn -> false
    TrackingStatus.PickupBooked -> false
    TrackingStatus.ReadyForPickup -> false
    TrackingStatus.ReadyForPickupRecommended -> false
    TrackingStatus.DroppedOffSend -> false
    TrackingStatus.Delivered -> false
}
