/*
 * Decides whether the return option is shown on a tracking screen by combining status, country,
 * delivery type and return-flow flags. isReturnVisible is the combined check: it needs an
 * in-progress status, at least one visible return kind, and matchesFlags to hold.
 */
package app.tracking3

import app.delivery3.DeliveryType
import app.delivery3.isHomeDelivery

/**
 * The when has no else branch, so every TrackingStatus value must sit in one of the two groups; a
 * new status will not compile until it is placed.
 */
private fun isInProgress(trackingStatus: TrackingStatus) =
  when (trackingStatus) {
    TrackingStatus.CustomsInvoicePreparing,
    TrackingStatus.CustomsInvoiceFound,
    TrackingStatus.CustomsInvoicePaid,
    TrackingStatus.CustomsInvoiceRejected,
    TrackingStatus.CustomsInvoiceFinalizing,
    TrackingStatus.CustomsInvoiceFinalized,
    TrackingStatus.CouldNotBeDelivered,
    TrackingStatus.AttemptedDelivery,
    TrackingStatus.AttemptedDeliveryWithPhoto,
    TrackingStatus.DeliverySelectionRequired,
    TrackingStatus.DeliveryRefused,
    TrackingStatus.MightBeDelayed,
    TrackingStatus.OnItsWay,
    TrackingStatus.Stopped,
    TrackingStatus.OutForDelivery,
    TrackingStatus.Registered,
    TrackingStatus.WaitingForInformation,
    TrackingStatus.Delayed -> true
    TrackingStatus.LetterSlipOnItsWay,
    TrackingStatus.LetterSlip,
    TrackingStatus.NotYetSent,
    TrackingStatus.Returned,
    TrackingStatus.QrCodeReturn,
    TrackingStatus.LabellessReturn,
    TrackingStatus.OptionalReturn,
    TrackingStatus.JalleVanReserved,
    TrackingStatus.DroppedOffReturn,
    TrackingStatus.PickupBooked,
    TrackingStatus.ReadyForPickup,
    TrackingStatus.ReadyForPickupRecommended,
    TrackingStatus.DroppedOffSend,
    TrackingStatus.Delivered -> false
  }

/**
 * Needs an EU country, either a home action or isOfdReturnUsed, and not labelless; for example EU,
 * no home action, isOfdReturnUsed true and not labelless gives true.
 */
fun matchesFlags(
  isEuCountry: Boolean,
  isHomeAction: Boolean,
  isLabellessReturn: Boolean,
  isOfdReturnUsed: Boolean
): Boolean = isEuCountry && (isHomeAction || isOfdReturnUsed) && !isLabellessReturn

/**
 * A null deliveryType counts as not home delivery, and only the OnItsWay and OutForDelivery
 * statuses qualify.
 */
fun isQrCodeReturnVisible(
  outgoingQrCode: SysaLor?,
  deliveryType: DeliveryType?,
  isOfdReturnUsed: Boolean,
  trackingStatus: TrackingStatus
) = SysaLorMapper.isDisplayable(outgoingQrCode) &&
  isOfdReturnUsed &&
  deliveryType?.isHomeDelivery() == true &&
  (trackingStatus == TrackingStatus.OnItsWay || trackingStatus == TrackingStatus.OutForDelivery)

fun isReturnVisible(
  isEuCountry: Boolean,
  isHomeAction: Boolean,
  isLabellessReturn: Boolean,
  isOfdReturnUsed: Boolean,
  isPrintLabelReturnVisible: Boolean,
  isQrCodeReturnVisible: Boolean,
  trackingStatus: TrackingStatus
) = isInProgress(trackingStatus) &&
  (isPrintLabelReturnVisible || isQrCodeReturnVisible) &&
  matchesFlags(isEuCountry, isHomeAction, isLabellessReturn, isOfdReturnUsed)
