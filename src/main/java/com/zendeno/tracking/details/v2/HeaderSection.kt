/*
 * Builds the header view data for a tracking details item by choosing one of three layouts: live
 * tracking map, service point map or illustration. It first derives values shared by all layouts
 * from headerData: the short status string resource, the descriptions, and the action list. A
 * `when` then picks the layout in priority order, so a live tracking map always wins over a
 * service point map, and the illustration is the fallback.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.asShortStatusStringRes
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.TrackingDetailsViewData

fun TrackingDetailsItem.headerSection(
    shouldUseNewTrackingTabV2: Boolean
): TrackingDetailsViewData.DetailsHeaderSection = with(headerData) {
    val statusTitleResId = status.asShortStatusStringRes(
        manuallyMarkedAsDelivered,
        shouldUseNewTrackingTabV2
    )

    // takeIf turns an empty string into null, so the layouts receive either null or non-empty
    // text.
    val headerSectionDescription = description.takeIf { !it.isNullOrEmpty() }
    // v2 description and subtitle are hidden while the item is ready for pickup
    val descriptionV2 = descriptionV2.takeIf { !it.isNullOrEmpty() }
        .takeUnless {
            status == TrackingStatus.ReadyForPickup ||
            status == TrackingStatus.ReadyForPickupRecommended
        }
    // Unlike descriptionV2, this value is not checked for emptiness; it is only dropped for the
    // two ready-for-pickup statuses.
    val descriptionSubtitleV2 = descriptionSubtitleV2
        .takeUnless {
            status == TrackingStatus.ReadyForPickup ||
            status == TrackingStatus.ReadyForPickupRecommended
        }
    val statusTitleV2 = statusTitleV2
    // Share is kept only with the v2 tab; otherwise a list such as [Share, X] becomes [X].
    val actions = when {
        shouldUseNewTrackingTabV2 -> actions
        else -> actions.filter { it != TrackingAction.Share }
    }

    when {
        shouldShowLiveTrackingMap -> TrackingDetailsViewData.DetailsHeaderSection.MapLiveTracking(
            statusHeaderRes = statusTitleResId,
            actions = actions,
            description = headerSectionDescription,
            descriptionSubtitle = descriptionSubtitle,
            descriptionV2 = descriptionV2,
            descriptionSubtitleV2 = descriptionSubtitleV2,
            statusTitleV2 = statusTitleV2,
        )

        // Without the v2 tab the map flag alone decides; with it, the service point map is shown
        // only when pickupOrSendAtServicePointData is null, and otherwise the item falls through
        // to the illustration.
        shouldShowPickupAtServicePointMap &&
                (!shouldUseNewTrackingTabV2 || pickupOrSendAtServicePointData == null) -> {
            // The status header is built from ReadyForPickup regardless of the item's actual
            // status.
            TrackingDetailsViewData.DetailsHeaderSection.MapServicePoint(
                statusHeaderRes = TrackingStatus.ReadyForPickup.asShortStatusStringRes(
                    manuallyMarkedAsDelivered,
                    shouldUseNewTrackingTabV2
                ),
                description = headerSectionDescription,
                descriptionSubtitle = descriptionSubtitle,
                descriptionV2 = descriptionV2,
                descriptionSubtitleV2 = descriptionSubtitleV2,
                actions = actions,
                actionDescription = actionDescription,
                statusTitleV2 = statusTitleV2,
            )
        }

else -> {
            // The illustration is the only layout that carries customInvoiceDetails.
            TrackingDetailsViewData.DetailsHeaderSection.Illustration(
                statusHeaderRes = statusTitleResId,
                description = headerSectionDescription,
                descriptionSubtitle = descriptionSubtitle,
                descriptionV2 = descriptionV2,
                descriptionSubtitleV2 = descriptionSubtitleV2,
                actions = actions,
                actionDescription = actionDescription,
                customInvoiceDetails = customInvoiceDetails,
                statusTitleV2 = statusTitleV2,
            )
        }
    }
}
