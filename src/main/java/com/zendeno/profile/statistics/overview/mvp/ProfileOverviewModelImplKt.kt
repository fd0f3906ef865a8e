/*
 * Converts raw profile statistics into the overview view model. It decides which sections are
 * visible and splits destination counts into service point, home and mailbox totals by matching
 * localized labels.
 */
package com.zendeno.profile.statistics.overview.mvp

import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.preferences.Preferences
import com.zendeno.jsoncache.remoteconfig.DeliveryToCache
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.statistics.repository.ProfileStatistics

internal fun ProfileStatistics.toViewModel(
    commonPreferences: CommonPreferences,
    deliveryToCache: DeliveryToCache,
    preferences: Preferences,
    appTheme: ZendeNoAppTheme = ZendeNoAppTheme.DEFAULT
): ProfileOverviewViewModel {
    val hasTrackings = numTrackings > 0
    // Hidden for Denmark even when destination data exists; there the more-statistics button
    // depends on sender data alone.
    val showDestinationButton = topDeliveriesToDestination.isNotEmpty() && !commonPreferences.country.isDenmark()
    val showSenderButton = topDeliveriesPerSender.isNotEmpty()
    val shouldShowMoreStatisticsButton = (showDestinationButton || showSenderButton)
    // The preference flag forces the service point section on, regardless of the repository's own
    // decision.
    val showServicePointStats = shouldShowServicePointStatistics || preferences.isTrackingForceHasPickedUpAParcel

    // Matching needs exact equality with the localized label, and the first match wins; a missing
    // label gives 0. With entries for the service point label (3) and the home label (5), the
    // results are 3, 5 and mailbox 0.
    val servicePointDeliveries = topDeliveriesToDestination.firstOrNull { it.destination == deliveryToCache.getLocalizedServicePointString() }?.quantity ?: 0
    val homeDeliveries = topDeliveriesToDestination.firstOrNull { it.destination == deliveryToCache.getLocalizedHomeString() }?.quantity ?: 0
    val mailboxDeliveries = topDeliveriesToDestination.firstOrNull { it.destination == deliveryToCache.getLocalizedMailboxString() }?.quantity ?: 0
    // Sums every destination entry, including ones matching none of the three labels, so it can
    // exceed their combined total.
    val allDeliveries = topDeliveriesToDestination.sumOf { it.quantity }

    return ProfileOverviewViewModel(
        hasTrackings = hasTrackings,
        shouldShowMoreStatisticsButton = shouldShowMoreStatisticsButton,
        shouldShowServicePointStatistics = showServicePointStats,
        numberOfSent = numSent,
        numberOfReceiving = numReceiving,
        appTheme = appTheme,
        isTrackingGlobalEmptyState = preferences.isTrackingGlobalEmptyState,
        averagePickupTime = averagePickupTimeInDays,
        totalWeightOfPickedUpItems = totalWeightOfPickedUpItems,
        topDeliveriesToDestination = topDeliveriesToDestination,
        deliveriesToServicePoints = servicePointDeliveries,
        deliveriesToHome = homeDeliveries,
        deliveriesToMailbox = mailboxDeliveries,
        allDeliveries = allDeliveries,
        topDeliveriesPerSender = topDeliveriesPerSender,
    )
}
