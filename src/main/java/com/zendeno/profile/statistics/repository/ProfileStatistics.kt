/*
 * Immutable summary of a user's tracking counts, pickup timing, picked-up weight and ranked
 * delivery counts.
 */
package com.zendeno.profile.statistics.repository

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
     * Computed on each read, so it always equals numReceiving plus numSent; for example, 3 plus 2
     * gives 5.
     */
    val numTrackings: Int
        get() = numReceiving + numSent
}
