/*
 * Maps each RelocateParcelReason value to an icon drawable resource and a label string resource.
 * Both functions are exhaustive when expressions with no else branch, so a new reason will not
 * compile until both mappings cover it.
 */
package app.relocate.reason

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.relocate.reason.RelocateParcelReason.NeverJalleVan
import app.relocate.reason.RelocateParcelReason.OtherReason
import app.relocate.reason.RelocateParcelReason.JalleVanLocation
import app.relocate.reason.RelocateParcelReason.ServicePointPreference
import app.relocate.reason.RelocateParcelReason.TechnicalIssue
import app.resources2.StringIds
import com.zendeno.common.views.DrawableIds

/**
 * Returns a drawable resource id, with one icon for each of the five reasons.
 */
@DrawableRes
fun RelocateParcelReason.getReasonIcon(): Int =
    when (this) {
        ServicePointPreference -> DrawableIds.ic_map_pin
        NeverJalleVan -> DrawableIds.ic_jallevan_small
        JalleVanLocation -> DrawableIds.ic_upset
        TechnicalIssue -> DrawableIds.ic_exclamation_circle
        OtherReason -> DrawableIds.ic_ellipsis_horizontal
    }

/**
 * Returns the string resource id for the reason's label. Keep its branches in step with
 * getReasonIcon so every reason has both an icon and a text.
 */
@StringRes
fun RelocateParcelReason.getReasonText(): Int =
    when (this) {
        ServicePointPreference -> StringIds.jalleVan_changeLocationConvenientServiePoint_text
        NeverJalleVan -> StringIds.jalleVan_changeLocationNeverChoseBox_text
        JalleVanLocation -> StringIds.jalleVan_changeLocationBadLocation_text
        TechnicalIssue -> StringIds.jalleVan_changeLocationCouldntOpen_text
        OtherReason -> StringIds.jalleVan_changeLocationOtherReason_text
    }
