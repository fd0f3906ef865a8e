package com.zendeno.tracking.common.data

import androidx.annotation.StringRes
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.jsoncache.remoteconfig.SysaLorCache
import com.zendeno.jsoncache.remoteconfig.courierIsNotAllowed
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache
import com.zendeno.preferences.CommonPreferences

/**
 * Title of the identification section on a pickup-code card: what the recipient must show at
 * pickup. Null when nothing is needed: an outgoing shipment, a collect code that is shown
 * instead, a Cleveron box opened without ID, or a level that asks for no identification.
 * Same rules as the ready-for-pickup list card (ReadyForPickupCardDataKt).
 */
@StringRes
fun IdentificationLevel.getPickupCodeIdentificationLevelSectionTitle(
    cleveronData: CleveronData?,
    sysaLor: SysaLor,
    isOutgoingShipment: Boolean,
    isLevelledUp: Boolean,
    isDkSysaLorEnabled: Boolean,
    country: ZendeNoCountry,
): Int? {
    if (isOutgoingShipment) return null
    val isDenmark = isDkSysaLorEnabled && country === ZendeNoCountry.Denmark
    return when {
        // a Danish collect code replaces the identification
        isDenmark && sysaLor.hasDanishSysaLor() -> null
        isDenmark -> when (this) {
            IdentificationLevel.ID, IdentificationLevel.ID_WITH_SIGNATURE,
            IdentificationLevel.ID_NO_COURIER, IdentificationLevel.ID_NO_COURIER_SIGN ->
                R.string.identification_level_tracking_details_title_photoid
            IdentificationLevel.ID_LEVEL_2 -> R.string.identification_iDRequired_label
            else -> null
        }
        sysaLor.hasSwedishSysaLor() && country === ZendeNoCountry.Sweden -> null
        // Cleveron data decides on its own, the level is ignored
        cleveronData != null -> when (cleveronData) {
            CleveronData.BankId -> R.string.identification_iDRequired_label
            CleveronData.ManualId -> R.string.identification_level_tracking_details_title_photoid
            is CleveronData.DkPinCode, CleveronData.NoId -> null
        }
        else -> when (this) {
            IdentificationLevel.ID, IdentificationLevel.ID_NO_COURIER,
            IdentificationLevel.ID_NO_COURIER_SIGN, IdentificationLevel.NO_INFO ->
                R.string.identification_level_tracking_details_title_photoid
            IdentificationLevel.ID_WITH_SIGNATURE ->
                if (isDkSysaLorEnabled && !isLevelledUp) R.string.identification_level_tracking_details_title_photoid
                else R.string.identification_level_tracking_details_title_photoid_sign
            IdentificationLevel.ID_LEVEL_2 ->
                if (isDkSysaLorEnabled && !isLevelledUp) R.string.identification_mitIDorIdRequired_label
                else R.string.identification_level_tracking_details_title_photoid
            IdentificationLevel.SLIP_REQUIRED, IdentificationLevel.NONE -> null
            IdentificationLevel.REK_WITH_COURIER_WITH_SLIP, IdentificationLevel.REK_NO_COURIER_WITH_SLIP ->
                R.string.RD_identification_PaperSlipPhotoId_label
            IdentificationLevel.REK_WITH_COURIER_NO_SLIP, IdentificationLevel.REK_NO_COURIER_NO_SLIP ->
                R.string.identification_photoIDRequired_label
        }
    }
}

/**
 * Description under the identification title: who may pick the parcel up. Null where the title
 * shows no identification need (outgoing, collect code shown, a box opened without ID, no level),
 * for home-delivery collect codes, and for levels that allow someone else to pick up.
 * The caches, location, contact and sign-in arguments are what the caller passes; this text
 * depends only on the level, the code and the box.
 */
@Suppress("UNUSED_PARAMETER")
@StringRes
fun IdentificationLevel.getIdentificationLevelSectionDesc(
    commonPreferences: CommonPreferences,
    sysaLorCache: SysaLorCache,
    sysaLorLocationCache: SysaLorLocationCache,
    deliveryLocationId: String?,
    deliveryPointCountryCode: String?,
    serviceCode: String?,
    additionalServices: List<String>,
    isArchived: Boolean,
    consigneeCountryCode: String?,
    isSydatix: Boolean,
    isCodeJalleVan: Boolean,
    isShipmentOwnedByUser: Boolean,
    cleveronData: CleveronData?,
    isHomeDeliverySysaLor: Boolean,
    isBigBox: Boolean,
    isOutgoingShipment: Boolean,
    isRefactoringQrCode: Boolean,
    isDkSysaLorEnabled: Boolean,
    isLoggedUserOrGuest: Boolean,
    isLevelledUp: Boolean,
    sysaLor: SysaLor,
    hasEmail: Boolean,
    hasPhone: Boolean,
    userCountry: ZendeNoCountry,
): Int? = when {
    isOutgoingShipment || isHomeDeliverySysaLor -> null
    cleveronData is CleveronData.DkPinCode || cleveronData == CleveronData.NoId -> null
    sysaLor.hasSwedishSysaLor() || (isDkSysaLorEnabled && sysaLor.hasDanishSysaLor()) -> null
    this == IdentificationLevel.NONE || this == IdentificationLevel.SLIP_REQUIRED -> null
    courierIsNotAllowed -> R.string.identification_onlyRecipientCanPickUp_text
    else -> null
}
