/*
 * Holds app preferences as one object of read-only values, with nested data classes that group
 * profile banner state and developer test switches.
 */
package com.zendeno.common.preferences

import org.threeten.bp.Instant

/**
 * A plain class, not a data class, so it gets no generated copy or value equality, and every
 * property must be passed because none has a default.
 */
class Preferences(
    val version: Int,
    val profileBanner: ProfileBanner,
    val bffModifiedSince: String,
    val bffV2ModifiedSince: String,
    val forceProfileOnboarding: Boolean,
    val promptPhoneDismissedAtInstant: Instant,
    val mockContext: String,
    val forceMockRetirement: Boolean,
    val appIsRetiredFromApiErrorCode: Boolean,
    val retirementLocalTestJson: String,
    val isLiveTrackingDebugApiEnabled: Boolean,
    val sortShipmentsInDescendingOrder: Boolean,
    val ostDevSettings: OstDevSettings,
) {

    /**
     * ProfileBanner() with no arguments means not dismissed, no shipment added while logged out,
     * and a null showAt.
     */
    data class ProfileBanner(
        val hasBeenDismissed: Boolean = false,
        val hasAddedShipmentWhileLoggedOut: Boolean = false,
        val showAt: Instant? = null,
    )

    /**
     * Every switch defaults to false, so OstDevSettings() leaves all three forced behaviours off.
     */
    data class OstDevSettings(
        val expireOstSeLetterCodes: Boolean = false,
        val forceBlockedZipCodeForSender: Boolean = false,
        val forceBlockedZipCodeForRecipient: Boolean = false,
    )

    /**
     * All flags default to false; shortenedReservationTimeLong is nullable and defaults to null.
     */
    data class JallevanSendReturnDevSettings(
        val shouldOverrideLockId: Boolean = false,
        val overriddenLockId: String = "1967822",
        val fakeAdditionalServiceCodes: String = "",
        val shouldFakeImageUrlInJallevanDetails: Boolean = false,
        val fakeImageUrl: String = "https://upload.wikimedia.org/wikipedia/commons/thumb/9/9a/Zendeno_Solna_2013.jpg/2560px-Zendeno_Solna_2013.jpg",
        val shouldSimulateBarcodeScan: Boolean = false,
        val shouldSimulateReservationFailure: Boolean = false,
        val enableAllBoxesForHandover: Boolean = false,
        val shouldShortenReservation: Boolean = false,
        val shortenedReservationTimeLong: Long? = null,
        val shouldSimulateFullCompartments: Boolean = false,
    )
}
