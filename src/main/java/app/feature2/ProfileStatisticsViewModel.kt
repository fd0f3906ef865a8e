/*
 * Carries the two lists that the presenter hands to the view as state.
 */
package app.feature2

data class ProfileStatisticsViewModel(
    val topDeliveriesToDestination: List<ProfileTopDeliveryToDestination>,
    val topDeliveriesPerSender: List<ProfileTopSenderDeliveryCountEntry>
)
