package com.zendeno.tracking.common.data

/**
 * The status a shipment is shown with in the tracking list and details. It is resolved from the
 * last valid NTT status, live tracking, customs and box data by getResolvedTrackingStatus(); the
 * labels, colours, icons and illustrations of each value live in TrackingStatus.kt.
 */
enum class TrackingStatus {
    CouldNotBeDelivered,
    Delayed,
    Stopped,
    MightBeDelayed,
    OnItsWay,
    OutForDelivery,
    DeliverySelectionRequired,
    CustomsInvoicePreparing,
    CustomsInvoiceFound,
    CustomsInvoiceFinalizing,
    ReadyForPickup,
    ReadyForPickupRecommended,
    Delivered,
    LetterSlipOnItsWay,
    LetterSlip,
    CustomsInvoicePaid,
    CustomsInvoiceFinalized,
    AttemptedDelivery,
    AttemptedDeliveryWithPhoto,
    Registered,
    NotYetSent,
    LabellessReturn,
    QrCodeReturn,
    OptionalReturn,
    JalleVanReserved,
    DroppedOffSend,
    DroppedOffReturn,
    Returned,
    PickupBooked,
    DeliveryRefused,
    CustomsInvoiceRejected,
    WaitingForInformation,
}
