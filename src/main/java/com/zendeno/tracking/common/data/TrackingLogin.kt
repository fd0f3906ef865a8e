package com.zendeno.tracking.common.data

import com.zendeno.TrackingDirection
import com.zendeno.persistence.SydaTixAccessKeyStatus

/**
 * Plain value holder: it has no logic, so no flag is derived from or checked against another here.
 * jalleVanCode and sydaTixAccessKeyStatus may be null, and equality and copy() compare or copy
 * every field.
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
    val direction: TrackingDirection,
    val isGenericJalleVanCode: Boolean,
    val isGenericJalleVanQRCode: Boolean,
    val sydaTixAccessKeyStatus: SydaTixAccessKeyStatus?,
    val consigneeEmailExists: Boolean,
    val consigneePhoneNumberExists: Boolean,
    val isLahiboksiFeatureDisabled: Boolean,
    val isBigBoxFeatureDisabled: Boolean,
    val hasBoxCredentialsToSign: Boolean,
    val isOwnedByUser: Boolean,
    val isBigBoxCredentialsMissing: Boolean
)
