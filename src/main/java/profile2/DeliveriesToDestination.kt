/*
 * Pairs a delivery-type label with a count built by the statistics calculator.
 */
package profile2

data class DeliveriesToDestination(
    val destination: String,
    val quantity: Int,
)
