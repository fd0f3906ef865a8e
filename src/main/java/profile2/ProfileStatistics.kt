package profile2

data class ProfileStatistics(
    val numPickedUpItems: Int,
    val numReceiving: Int,
    val numSent: Int,
    val averagePickupTimeInDays: Int,
    val shouldShowServicePointStatistics: Boolean,
    val totalWeightOfPickedUpItems: Double,
    val topDeliveriesToDestination: List<DeliveriesToDestination>,
    val topDeliveriesPerSender: List<DeliveriesPerSender>
) {
    /**
     * Picked-up counts are not included; only received and sent items are added.
     */
    val numShipments: Int
        get() = numReceiving + numSent
}
