package app.di

/**
 * Which way a shipment travels for the signed-in user: to them (Incoming) or from them (Outgoing).
 * The tracking list shows one tab per value, in this order.
 */
enum class Direction {
    Incoming, Outgoing;

    /** The other direction; calling it twice returns the original value. */
    fun reverse(): Direction = if (this == Incoming) Outgoing else Incoming
}
