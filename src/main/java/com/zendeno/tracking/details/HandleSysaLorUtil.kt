/*
 * Decides how a pickup code is presented as a PickupCodeInfo. handleSysaLor covers items that have
 * SysaLor data and handleNoSysaLor covers those without it. The two predicates derive
 * authorisation needs from a TrackingDetailsItem's identification level and Cleveron data. In both
 * handlers animation is on only while the code has not yet been viewed.
 */
package com.zendeno.tracking.details

import com.zendeno.sysalor.api.SysaLorRepository
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.persistence.QRCodeData
import com.zendeno.tracking.common.data.CleveronData
import com.zendeno.tracking.common.data.SysaLor
import com.zendeno.tracking.common.data.hasDanishSysaLor
import com.zendeno.tracking.common.data.hasSwedishSysaLor
import com.zendeno.tracking.details.data.TrackingDetailsItem

fun handleSysaLor(
    hasBeenViewed: Boolean,
    sysaLor: SysaLor,
    itemId: String,
    country: ZendeNoCountry,
): PickupCodeInfo {
    // For Sweden or Denmark, the SysaLor code is used and marked authorised only when the matching
    // national SysaLor check passes; Finland gets it without a check. Otherwise the item id is
    // shown unauthorised, and every branch sets isShown.
    return if ((country.isSweden() && sysaLor.hasSwedishSysaLor()) ||
        (country.isDenmark() && sysaLor.hasDanishSysaLor())) {
        PickupCodeInfo(code = sysaLor.code, isAuthorised = true, isShown = true, isAnimated = !hasBeenViewed)
    } else if (country.isFinland()) {
        PickupCodeInfo(code = sysaLor.code, isAuthorised = true, isShown = true, isAnimated = !hasBeenViewed)
    } else if (country.isFinland()) {
        PickupCodeInfo(code = sysaLor.code, isAuthorised = true, isShown = true, isAnimated = !hasBeenViewed)
    } else {
        PickupCodeInfo(code = itemId, isAuthorised = false, isShown = true, isAnimated = !hasBeenViewed)
    }
}

suspend fun handleNoSysaLor(
    sysaLorRepository: SysaLorRepository,
    hasBeenViewed: Boolean,
    isAuthorisationRequired: Boolean,
    isAuthorised: Boolean,
    itemId: String,
    isIdentifiedWithPhotoId: Boolean,
    qrCodeData: QRCodeData?,
): PickupCodeInfo {
    if(isIdentifiedWithPhotoId) {
        return PickupCodeInfo(code = itemId, isAuthorised =  false, isShown = true, isAnimated = !hasBeenViewed)
    }

    // With no stored QR data, a record with both the onboarding and viewed flags set to false is
    // persisted before the result is built.
    if (qrCodeData == null) {
        sysaLorRepository.persistQRCodeData(ItemId(itemId), didShowOnboarding = false, didViewQRCode = false)
    }
    // When authorisation is required but the code has not been viewed, isShown is false; when it
    // is not required, isShown is true whatever hasBeenViewed is.
    return PickupCodeInfo(code = itemId,
        isAuthorised = isAuthorised,
        // If authorisation required and already viewed the qr automatically set it to shown
        isShown = !isAuthorisationRequired || hasBeenViewed,
        isAnimated =  !hasBeenViewed)
}

fun isAuthorisationRequired(detailsItem: TrackingDetailsItem) =
    detailsItem.cleveronData !is CleveronData.NoId &&
        (detailsItem.identificationLevel == IdentificationLevel.ID || detailsItem.identificationLevel == IdentificationLevel.ID_LEVEL_2)

fun isPreAuthorised(detailsItem: TrackingDetailsItem) =
    detailsItem.identificationLevel == IdentificationLevel.NONE
