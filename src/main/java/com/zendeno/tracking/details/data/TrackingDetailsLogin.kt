package com.zendeno.tracking.details.data

import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.tracking.common.data.TrackingLogin
import com.zendeno.tracking.common.data.TrackingStatus

/**
 * Builds a login state from this persisted item plus flags the caller works out. Box credentials
 * (the item's SydaTix tokens, as the list's item has them), parcel box code, direction and
 * consignee contact flags come from the item itself. The Lahiboksi and BigBox toggles are
 * inverted into disabled flags, and tracking privilege is granted only when the item is owned by
 * the user.
 */
fun PersistedDetailsItem.toTrackingLogin(trackingStatus: TrackingStatus, isLoggedIn: Boolean, isAtMyBox: Boolean, isAtSydatix: Boolean, isAtNaerboks: Boolean, isAtPakkeboks: Boolean, isGenericJalleVanCode: Boolean, isGenericJalleVanQRCode: Boolean, isAtLahiboksi: Boolean, isAtBigBox: Boolean, isPlacedInRetailJalleVan: Boolean, featureToggles: FeatureToggles, hasBoxCredentialsToSign: Boolean, isBigBoxCredentialsMissing: Boolean) = TrackingLogin(
    trackingStatus = trackingStatus,
    isLoggedIn = isLoggedIn,
    isAtSydatix = isAtSydatix,
    isAtMyBox = isAtMyBox,
    isAtNaerboks = isAtNaerboks,
    isAtPakkeboks = isAtPakkeboks,
    isAtLahiboksi = isAtLahiboksi,
    isAtBigBox = isAtBigBox,
    isPlacedInRetailJalleVan = isPlacedInRetailJalleVan,
    hasSydaTixCredentials = sydaTixTokens.isNotEmpty(),
    jalleVanCode = jalleVanCode,
    direction = direction,
    isGenericJalleVanCode = isGenericJalleVanCode,
    isGenericJalleVanQRCode = isGenericJalleVanQRCode,
    sydaTixAccessKeyStatus = sydaTixAccessKeyStatus,
    consigneeEmailExists = consigneeEmailExists,
    consigneePhoneNumberExists = consigneePhoneNumberExists,
    isLahiboksiFeatureDisabled = !featureToggles.lahiboksiEnabled,
    isBigBoxFeatureDisabled = !featureToggles.bigBoxEnabled,
    hasBoxCredentialsToSign = hasBoxCredentialsToSign,
    isOwnedByUser = isOwnedByUser,
    isBigBoxCredentialsMissing = isBigBoxCredentialsMissing
)
