package app.delivery2

/** Whether a parcel box reservation is for sending a parcel or returning one; stored by name. */
enum class ShipmentDirection {
    Send,
    Return,
}
