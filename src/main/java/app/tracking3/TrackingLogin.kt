package app.tracking3

import app.delivery2.AuthorizationState
import app.di.Direction

/**
 * All fields are vals, so change one with copy(). As a data class, equality covers every field.
 * jalleVanCode and sydaTixAccessKeyStatus may be null.
 */
data class TrackingLogin(
    val trackingStatus: TrackingStatus,
    val isLoggedIn: Boolean,
    val isAtSydatix: Boolean,
    val isAtMyBox: Boolean,
    val isAtNaerboks: Boolean,
    val isAtPakkeboks: Boolean,
    val isAtLahiboksi: Boolean,
    val isAtBigBox: Boolean,
    val isPlacedInRetailJalleVan: Boolean,
    val hasSydaTixCredentials: Boolean,
    val jalleVanCode: String?,
    val direction: Direction,
    val isGenericJalleVanCode: Boolean,
    val isGenericJalleVanQRCode: Boolean,
    val sydaTixAccessKeyStatus: AuthorizationState?,
    val consigneeEmailExists: Boolean,
    val consigneePhoneNumberExists: Boolean,
    val isLahiboksiFeatureDisabled: Boolean,
    val isBigBoxFeatureDisabled: Boolean,
    val hasBoxCredentialsToSign: Boolean,
    val isOwnedByUser: Boolean,
    val isBigBoxCredentialsMissing: Boolean
)
