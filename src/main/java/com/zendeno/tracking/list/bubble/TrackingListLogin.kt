/*
 * Copies a tracking item's box location, credential, contact, feature-flag and ownership fields,
 * together with a caller-supplied status, into a TrackingLogin. Code such as the customs bubble
 * then decides visibility from it through shouldShowCustomsData.
 */
package com.zendeno.tracking.list.bubble

import com.zendeno.tracking.common.data.TrackingLogin
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.list.repository.TrackingItemData

/**
 * The status comes from the argument, not the item. Some fields change names on the way, for
 * example isAtParcelCabinet becomes isPlacedInRetailJalleVan and hasMyBoxCredentialsToSign becomes
 * hasBoxCredentialsToSign.
 */
fun TrackingItemData.toTrackingLogin(trackingStatus: TrackingStatus): TrackingLogin {
    return TrackingLogin(
        trackingStatus = trackingStatus,
        isLoggedIn = isLoggedIn,
        isAtSydatix = isAtSydaTix,
        isAtMyBox = isAtMyBox,
        isAtNaerboks = isAtNaerboks,
        isAtPakkeboks = isAtPakkeboks,
        isAtLahiboksi = isAtLahiboksi,
        isAtBigBox = isAtBigBox,
        isPlacedInRetailJalleVan = isAtParcelCabinet,
        hasSydaTixCredentials = hasSydaTixCredentials,
        jalleVanCode = jalleVanCode,
        direction = direction,
        isGenericJalleVanCode = isGenericJalleVanCode,
        isGenericJalleVanQRCode = isGenericJalleVanQRCode,
        sydaTixAccessKeyStatus = sydaTixAccessKeyStatus,
        consigneeEmailExists = consigneeEmailExists,
        consigneePhoneNumberExists = consigneePhoneNumberExists,
        isLahiboksiFeatureDisabled = isLahiboksiFeatureDisabled,
        isBigBoxFeatureDisabled = isBigBoxFeatureDisabled,
        hasBoxCredentialsToSign = hasMyBoxCredentialsToSign,
        isOwnedByUser = isOwnedByUser,
        isBigBoxCredentialsMissing = isBigBoxCredentialsMissing,
    )
}
