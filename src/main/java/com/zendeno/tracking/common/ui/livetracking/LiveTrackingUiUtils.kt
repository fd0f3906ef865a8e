/*
 * Chooses the live-tracking actions and the subtitle for a shipment. createLiveTrackingActions
 * returns up to two actions: one picked from login state, ownership, consignee country and contact
 * details, plus an optional flex action. createLiveTrackingSubtitle tries three sources in order:
 * live-tracking data, then flex data, then a plain ETA subtitle.
 */
package com.zendeno.tracking.common.ui.livetracking

import android.content.Context
import com.zendeno.data.DeliveryType
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.TrackingFlexData
import com.zendeno.tracking.common.data.asFlexAction
import com.zendeno.tracking.common.data.asFlexSubtitle
import com.zendeno.tracking.common.data.getTrackingEtaSubtitle
import com.zendeno.tracking.common.ui.TrackingSubtitle
import org.threeten.bp.Instant

/**
 * Consignees with country code DK get the Estimate variants, and all others get the Track
 * variants. Within each group, both contact details are tested before either alone, and null is
 * returned when neither exists.
 */
private fun trackingRegisterAction(
    consigneeEmailExists: Boolean,
    consigneePhoneNumberExists: Boolean,
    consigneeCountryCode: String?,
): TrackingAction? {
    return when {
        consigneeCountryCode == "DK" && consigneeEmailExists && consigneePhoneNumberExists -> TrackingAction.TrackingRegisterToEstimate

        consigneeCountryCode == "DK" && consigneeEmailExists -> TrackingAction.TrackingRegisterToEstimateMissingEmail

        consigneeCountryCode == "DK" && consigneePhoneNumberExists -> TrackingAction.TrackingRegisterToEstimateMissingPhone

        consigneeEmailExists && consigneePhoneNumberExists -> TrackingAction.TrackingRegisterToTrack

        consigneeEmailExists -> TrackingAction.TrackingRegisterToTrackMissingEmail

        consigneePhoneNumberExists -> TrackingAction.TrackingRegisterToTrackMissingPhone

        else -> null
    }
}

/**
 * consigneeCountryCode defaults to an empty string, which, like null, takes the non-DK branches.
 */
fun createLiveTrackingActions(
    isLoggedIn: Boolean,
    isOwnedByUser: Boolean,
    shouldShowHomeDeliverySysaLor: Boolean,
    consigneePhoneNumberExists: Boolean,
    consigneeEmailExists: Boolean,
    consigneeCountryCode: String? = "",
    flexData: TrackingFlexData?,
): List<TrackingAction> {
    return listOfNotNull(
        when {
            // Login is checked before ownership, so anonymous users always get TrackingEstimated
            // or TrackingAvailable. ShowDigitalSlip is reached only by logged-in owners.
            !isLoggedIn && consigneeCountryCode == "DK" -> TrackingAction.TrackingEstimated
            !isLoggedIn -> TrackingAction.TrackingAvailable
            !isOwnedByUser ->
                trackingRegisterAction(
                    consigneeEmailExists,
                    consigneePhoneNumberExists,
                    consigneeCountryCode,
                )

            shouldShowHomeDeliverySysaLor -> TrackingAction.ShowDigitalSlip
            else -> null
        },
        flexData?.asFlexAction(),
    )
}

fun createLiveTrackingSubtitle(
    liveTrackingData: LiveTrackingData?,
    isOwnedByUser: Boolean,
    flexData: TrackingFlexData?,
    estimatedTimeOfArrival: Instant?,
    shipmentStatisticalEta: Instant?,
    deliveryDestination: String?,
    deliveryType: DeliveryType?,
    context: Context,
    formatter: (Instant) -> String = Instant::formatEtaTime,
): TrackingSubtitle? {
    // Non-null only when live data yields an ETA or, for owners, stops-left text; otherwise the
    // flex and ETA fallbacks below are tried.
    val liveTrackingSubtitle = liveTrackingData?.formatLiveTrackingEtaSubtitle(
        context,
        isOwnedByUser,
        formatter,
    )
    if (liveTrackingSubtitle != null) {
        return liveTrackingSubtitle
    }
    val flexTrackingSubtitle = flexData?.asFlexSubtitle(
        context,
        estimatedTimeOfArrival,
        shipmentStatisticalEta,
        1,
    )
    // When neither live nor flex data gives a subtitle, a generic ETA subtitle is built only if an
    // estimated arrival time exists; otherwise the result is null.
    return flexTrackingSubtitle ?: estimatedTimeOfArrival?.let {
        getTrackingEtaSubtitle(
            context,
            it,
            deliveryDestination,
            deliveryType,
            shipmentStatisticalEta,
        )
    }
}
