/*
 * Holds the values the profile overview displays: flags that choose which sections and empty
 * states appear, sent and received counts, delivery totals by destination type, pickup statistics,
 * top-delivery lists and the app theme.
 */
package app.profile

import ui.Theme

internal data class ProfileOverviewViewModel(
    val hasTrackings: Boolean,
    val shouldShowMoreStatisticsButton: Boolean,
    val shouldShowServicePointStatistics: Boolean,
    val numberOfReceiving: Int,
    val numberOfSent: Int,
    val appTheme: Theme,
    val isTrackingGlobalEmptyState: Boolean,
    val averagePickupTime: Int,
    val totalWeightOfPickedUpItems: Double,
    val topDeliveriesToDestination: List<TopDeliveriesItem<*, Any?>>,
    val topDeliveriesPerSender: List<TopDeliveriesItem<*, String>>,
    val deliveriesToServicePoints: Int,
    val deliveriesToHome: Int,
    val deliveriesToMailbox: Int,
    val allDeliveries: Int
)
