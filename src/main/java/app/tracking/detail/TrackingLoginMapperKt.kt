/*
 * Copies the item's login, location, feature-flag and contact fields, plus the given status, into
 * a TrackingLogin of the kind toDeadlineItem takes for its eligibility check.
 */
package app.tracking.detail

import app.delivery.TrackingItemData
import app.tracking3.TrackingLogin
import app.tracking.common.TrackingStatus

/**
 * A field-by-field copy in which the status is the only value not taken from the item, and
 * isPlacedInRetailJalleVan is renamed to parcelStoredInRetailJalleVan.
 */
fun TrackingItemData.toTrackingLogin(trackingStatus: TrackingStatus): TrackingLogin = TrackingLogin(
    status = trackingStatus,
    isLoggedIn = isLoggedIn,
    parcelStoredInRetailJalleVan = isPlacedInRetailJalleVan,
    isGenericJalleVanQRCode = isGenericJalleVanQRCode,
    isAtLahiboksi = isAtLahiboksi,
    isAtMyBox = isAtMyBox,
    isAtBigBox = isAtBigBox,
    isAtSydatix = isAtSydatix,
    isAtNaerboks = isAtNaerboks,
    isAtPakkeboks = isAtPakkeboks,
    hasSydaTixCredentials = hasSydaTixCredentials,
    jalleVanCode = jalleVanCode,
    direction = direction,
    isBigBoxFeatureDisabled = isBigBoxFeatureDisabled,
    isBigBoxCredentialsMissing = isBigBoxCredentialsMissing,
    authenticationType = authenticationType,
    isConsigneeEmailExists = isConsigneeEmailExists,
    isConsigneePhoneNumberExists = isConsigneePhoneNumberExists,
    isLahiboksiFeatureDisabled = isLahiboksiFeatureDisabled,
    isSydaTixFeatureDisabled = isSydaTixFeatureDisabled,
    isJalleVanLoginRequired = isJalleVanLoginRequired,
    isOwnedByUser = isOwnedByUser,
)
