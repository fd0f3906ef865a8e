/*
 * Groups preference values as immutable Kotlin data classes, so equality, hashing and copy() come
 * from their constructor properties. Preferences holds the top-level values, with lastModified as
 * a threetenbp Instant, while the nested classes give every property a default and can be built
 * with no arguments.
 */
package com.zendeno.common.preferences

import org.threeten.bp.Instant

/**
 * No property has a default, so every value must be passed when constructing it.
 */
data class Preferences(
    val version: Int,
    val profileBanner: ProfileBanner,
    val bffModifiedSince: String,
    val bffV2ModifiedSince: String,
    val settingEnabled: Boolean,
    val featureEnabled: Boolean,
    val lastModified: Instant,
    val optionEnabled: Boolean,
    val ostDevSettings: OstDevSettings,
) {

    data class DorveLixDevSettings(
        val disableHousingSelector: Boolean = true,
        val mockData: Boolean = false,
        val isSteppedUp: Boolean = false,
        val alreadyUsedInYourAddress: Boolean = false,
        val isApartment: Boolean = false,
        val isAgeValid: Boolean = true,
    )

    /**
     * Both flags are nullable, so null is a third state apart from the default false.
     */
    data class DorvelixData(
        val dorvelixOnboardingShown: Boolean? = false,
        val dorvelixProfileTabBadgeShown: Boolean? = false,
    )

    /**
     * Incoming and outgoing default to fresh instances that carry their own defaults.
     */
    data class Notifications(
        val importantUpdatesEnabled: Boolean = true,
        val experienceFeedbackEnabled: Boolean = true,
        val liveTrackingEnabled: Boolean = true,
        val newsAndOffersEnabled: Boolean = false,
        val incoming: IncomingNotification = IncomingNotification(),
        val outgoing: OutgoingNotification = OutgoingNotification(),
        val enabledInSystemSettings: Boolean = false,
    ) {
        data class IncomingNotification(
            val parcelAddedEnabled: Boolean = true,
            val deliveryEnabled: Boolean = true,
            val deliveredEnabled: Boolean = false,
            val allEventsEnabled: Boolean = false
        )

        data class OutgoingNotification(
            val deliveredEnabled: Boolean = false,
            val allEventsEnabled: Boolean = false,
            val returnsWithQrCodeEnabled: Boolean = true,
        )
    }
}
