package app.analytics2

/**
 * Why a parcel box reservation ended: cancelled by the user, or expired before drop-off.
 */
enum class ReservationEvent(val analyticsString: String) {
    CancelReservation("cancelled"),
    Expired("expired"),
}
