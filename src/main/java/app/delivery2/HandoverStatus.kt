package app.delivery2

/** State of a parcel box reservation; stored through BoxReservationStatusAdapter. */
enum class HandoverStatus {
    Reserved,
    DroppedOff,
}
