/*
 * Converts an ordered list of tracking actions into detail sections. At most the first action can
 * become primary, and every later action is secondary.
 */
package com.zendeno.tracking.details.fragment

import com.zendeno.tracking.common.data.TrackingAction

/**
 * The two slip learn-more actions and Share stay secondary whatever the flags are. Any other first
 * action becomes secondary when the item is photo-ID identified or the customs invoice is paid.
 */
private fun TrackingAction.toTrackingDetailSection(isIdentifiedWithPhotoId: Boolean, isCustomsInvoicePaid: Boolean) = when (this) {
    TrackingAction.RekSlipRequiredLearnMore -> TrackingDetailsSection.SecondaryAction(TrackingAction.RekSlipRequiredLearnMore)
    TrackingAction.RekSlipRequiredWithCourierLearnMore -> TrackingDetailsSection.SecondaryAction(TrackingAction.RekSlipRequiredWithCourierLearnMore)
    TrackingAction.Share -> TrackingDetailsSection.SecondaryAction(TrackingAction.Share)
    else -> when {
        isIdentifiedWithPhotoId || isCustomsInvoicePaid -> TrackingDetailsSection.SecondaryAction(this)
        else -> TrackingDetailsSection.PrimaryAction(this)
    }
}

internal fun List<TrackingAction>.toTrackingDetailActions(
    isIdentifiedWithPhotoId: Boolean = false,
    isCustomsInvoicePaid: Boolean = false
): List<TrackingDetailsSection> {
    val firstAction = firstOrNull()?.toTrackingDetailSection(isIdentifiedWithPhotoId, isCustomsInvoicePaid)
    // Only the first action may be primary; all following ones are secondary.
    val otherActions = asSequence().drop(1).map(TrackingDetailsSection::SecondaryAction).toList()
    // An empty list gives an empty result. For example, [A, B] with both flags false gives
    // [PrimaryAction(A), SecondaryAction(B)].
    return listOfNotNull(firstAction) + otherActions
}
