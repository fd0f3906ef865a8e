/*
 * Gives each RelocationReason a string resource for its label and a drawable resource for its
 * icon, as extension functions. The JvmName annotation sets the Java-facing class name.
 */
@file:JvmName("RelocationReasonKt")

package com.zendeno.sydatix.relocate.reason

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The when lists every constant with no else, so adding an enum value breaks compilation until it
 * gets a label here.
 */
@StringRes
fun RelocationReason.getReasonText(): Int = when (this) {
    RelocationReason.ServicePointPreference -> com.zendeno.common.translations.R.string.jalleVan_changeLocationConvenientServiePoint_text
    RelocationReason.NeverJalleVan -> com.zendeno.common.translations.R.string.jalleVan_changeLocationNeverChoseBox_text
    RelocationReason.JalleVanLocation -> com.zendeno.common.translations.R.string.jalleVan_changeLocationBadLocation_text
    RelocationReason.TechnicalIssue -> com.zendeno.common.translations.R.string.jalleVan_changeLocationCouldntOpen_text
    RelocationReason.OtherReason -> com.zendeno.common.translations.R.string.jalleVan_changeLocationOtherReason_text
}

/**
 * Same exhaustive mapping for icons; the returned Int is a drawable id, not a string id.
 */
@DrawableRes
fun RelocationReason.getReasonDrawable(): Int = when (this) {
    RelocationReason.ServicePointPreference -> com.zendeno.common.views.R.drawable.ic_map_pin
    RelocationReason.NeverJalleVan -> com.zendeno.common.views.R.drawable.ic_jallevan_small
    RelocationReason.JalleVanLocation -> com.zendeno.common.views.R.drawable.ic_upset
    RelocationReason.TechnicalIssue -> com.zendeno.common.views.R.drawable.ic_exclamation_circle
    RelocationReason.OtherReason -> com.zendeno.common.views.R.drawable.ic_ellipsis_horizontal
}
