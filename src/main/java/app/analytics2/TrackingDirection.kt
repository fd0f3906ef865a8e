package app.analytics2

/**
 * The direction of a shipment as analytics events report it; [value] is the string sent with the
 * event. Unknown when the app has no direction for the shipment.
 */
enum class TrackingDirection(val value: String) {
    Incoming("incoming"),
    Outgoing("outgoing"),
    Unknown("unknown"),
}
