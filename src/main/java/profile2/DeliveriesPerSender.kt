/*
 * Pairs a sender name with a count built by the statistics calculator.
 */
package profile2

data class DeliveriesPerSender(
    val sender: String,
    val quantity: Int,
)
