/*
 * Groups identification levels by the duties they imply: whether a courier may hand over the item,
 * whether it is a "rek" level, and whether a slip is needed. These extensions are plain lookups
 * over IdentificationLevel. A separate mapping turns the developer mock preference into a real
 * level.
 */
@file:JvmName("IdentificationLevelCacheKt")

package com.zendeno.jsoncache.remoteconfig

import com.zendeno.common.preferences.Preferences

/**
 * False only for the four levels without a courier. NONE, NO_INFO and every other level count as
 * allowed.
 */
val IdentificationLevel.courierIsAllowed: Boolean
    get() = when (this) {
        IdentificationLevel.ID_NO_COURIER,
        IdentificationLevel.REK_NO_COURIER_WITH_SLIP,
        IdentificationLevel.REK_NO_COURIER_NO_SLIP,
        IdentificationLevel.ID_NO_COURIER_SIGN -> false
        else -> true
    }

/**
 * The exact inverse of courierIsAllowed, so both lists must be changed together or the two will
 * disagree.
 */
val IdentificationLevel.courierIsNotAllowed: Boolean
    get() = when (this) {
        IdentificationLevel.ID_NO_COURIER,
        IdentificationLevel.REK_NO_COURIER_WITH_SLIP,
        IdentificationLevel.REK_NO_COURIER_NO_SLIP,
        IdentificationLevel.ID_NO_COURIER_SIGN -> true
        else -> false
    }

val IdentificationLevel.isRek: Boolean
    get() = when (this) {
        IdentificationLevel.REK_NO_COURIER_WITH_SLIP,
        IdentificationLevel.REK_NO_COURIER_NO_SLIP,
        IdentificationLevel.REK_WITH_COURIER_WITH_SLIP,
        IdentificationLevel.REK_WITH_COURIER_NO_SLIP -> true
        else -> false
    }

/**
 * Covers only the rek levels with a slip. SLIP_REQUIRED is not included here; isSlipRequired
 * checks that one.
 */
val IdentificationLevel.isRekSlipRequired: Boolean
    get() = when (this) {
        IdentificationLevel.REK_NO_COURIER_WITH_SLIP,
        IdentificationLevel.REK_WITH_COURIER_WITH_SLIP -> true
        else -> false
    }

/**
 * True for REK_WITH_COURIER_WITH_SLIP alone, so REK_WITH_COURIER_NO_SLIP yields false.
 */
val IdentificationLevel.isRekWithCourier: Boolean
    get() = when (this) {
        IdentificationLevel.REK_WITH_COURIER_WITH_SLIP -> true
        else -> false
    }

val IdentificationLevel.isSlipRequired: Boolean
    get() = when (this) {
        IdentificationLevel.SLIP_REQUIRED -> true
        else -> false
    }

/**
 * Maps each constant to the level of the same name. The when has no else, so any constant added to
 * DevMockIdentificationLevel needs a branch here before this compiles.
 */
fun Preferences.DevMockIdentificationLevel.toIdentificationLevel(): IdentificationLevel {
    return when (this) {
        Preferences.DevMockIdentificationLevel.NONE -> IdentificationLevel.NONE
        Preferences.DevMockIdentificationLevel.ID -> IdentificationLevel.ID
        Preferences.DevMockIdentificationLevel.ID_NO_COURIER -> IdentificationLevel.ID_NO_COURIER
        Preferences.DevMockIdentificationLevel.ID_WITH_SIGNATURE -> IdentificationLevel.ID_WITH_SIGNATURE
        Preferences.DevMockIdentificationLevel.SLIP_REQUIRED -> IdentificationLevel.SLIP_REQUIRED
        Preferences.DevMockIdentificationLevel.REK_WITH_COURIER_WITH_SLIP -> IdentificationLevel.REK_WITH_COURIER_WITH_SLIP
        Preferences.DevMockIdentificationLevel.REK_WITH_COURIER_NO_SLIP -> IdentificationLevel.REK_WITH_COURIER_NO_SLIP
        Preferences.DevMockIdentificationLevel.REK_NO_COURIER_WITH_SLIP -> IdentificationLevel.REK_NO_COURIER_WITH_SLIP
        Preferences.DevMockIdentificationLevel.REK_NO_COURIER_NO_SLIP -> IdentificationLevel.REK_NO_COURIER_NO_SLIP
        Preferences.DevMockIdentificationLevel.NO_INFO -> IdentificationLevel.NO_INFO
        Preferences.DevMockIdentificationLevel.ID_LEVEL_2 -> IdentificationLevel.ID_LEVEL_2
        Preferences.DevMockIdentificationLevel.ID_NO_COURIER_SIGN -> IdentificationLevel.ID_NO_COURIER_SIGN
    }
}
