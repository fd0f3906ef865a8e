/*
 * Maps one ProfileStatistics snapshot, together with settings, resolved delivery labels,
 * preferences and a theme, into the ProfileOverviewViewModel that the overview screen renders.
 */
package app.profile

import app.preferences.Preferences
import app.settings3.SettingsStore
import profile2.ProfileStatistics
import remoteconfig.DeliveryServiceResolver
import ui.Theme

/**
 * Each per-type count takes the first destination entry whose text equals its resolved label, or 0
 * if none does, while allDeliveries sums every entry. For example, Home 3, Mailbox 2 and an
 * unmatched entry 1 give home 3, mailbox 2, service points 0 and all 6. Destination entries enable
 * statistics only when isDenmark() is false, and any sender entry enables them regardless.
 */
fun ProfileStatistics.toOverviewState(
    commonPreferences: SettingsStore,
    deliveryToCache: DeliveryServiceResolver,
    preferences: Preferences,
    appTheme: Theme = Theme.DEFAULT,
) = ProfileOverviewViewModel(
    shouldShowProgress = numShipments > 0,
    shouldShowStatistics = (
        topDeliveriesToDestination.isNotEmpty() && !commonPreferences.userProfile.isDenmark()
        ) || topDeliveriesPerSender.isNotEmpty(),
    shouldShowMoreStatistics = shouldShowServicePointStatistics ||
        preferences.isTrackingForceHasPickedUpAParcel,
    numberOfReceiving = numReceiving,
    numberOfSent = numSent,
    appTheme = appTheme,
    showInDelegationMode = preferences.isTrackingGlobalEmptyState,
    numberOfPickedUpItems = numPickedUpItems,
    totalWeightOfPickedUpItems = totalWeightOfPickedUpItems,
    topDeliveries = topDeliveriesToDestination,
    topDeliveriesPerSender = topDeliveriesPerSender,
    deliveriesToServicePoints = topDeliveriesToDestination
        .find { it.destination == deliveryToCache.deliverToServicePointText }?.quantity ?: 0,
    deliveriesToHome = topDeliveriesToDestination
        .find { it.destination == deliveryToCache.deliverToHomeText }?.quantity ?: 0,
    deliveriesToMailbox = topDeliveriesToDestination
        .find { it.destination == deliveryToCache.deliverToMailboxText }?.quantity ?: 0,
    allDeliveries = topDeliveriesToDestination.sumOf { it.quantity },
)
