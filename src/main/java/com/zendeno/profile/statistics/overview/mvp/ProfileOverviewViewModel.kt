/*
 * Holds one immutable snapshot of profile statistics and display flags. The presenter hands it
 * whole to the view and reads fields from it for analytics and the overlay. Delivery counts per
 * service point, home and mailbox sit beside allDeliveries, and the presenter truncates the Double
 * weight to Int for logging.
 */
package com.zendeno.profile.statistics.overview.mvp

import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.profile.statistics.repository.DeliveriesPerSender
import com.zendeno.profile.statistics.repository.DeliveriesToDestination

data class ProfileOverviewViewModel(
    val hasTrackings: Boolean,
    val shouldShowMoreStatisticsButton: Boolean,
    val shouldShowServicePointStatistics: Boolean,
    val numberOfReceiving: Int,
    val numberOfSent: Int,
    val appTheme: ZendeNoAppTheme,
    val isTrackingGlobalEmptyState: Boolean,
    val averagePickupTime: Int,
    val totalWeightOfPickedUpItems: Double,
    val topDeliveriesToDestination: List<DeliveriesToDestination>,
    val topDeliveriesPerSender: List<DeliveriesPerSender>,
    val deliveriesToServicePoints: Int,
    val deliveriesToHome: Int,
    val deliveriesToMailbox: Int,
    val allDeliveries: Int,
)
