/*
 * Builds the parcel-box card for pickup points. Items at none of the listed box kinds get no card.
 * Of those that pass, only SydaTix and BigBox items reach a card; the rest return null from the
 * highlight step. The highlight comes from the reservation state or the login's identification
 * type, and the service point name shows as delivery text unless the reservation has expired.
 */
package com.zendeno.tracking.list.v2.data.card

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.tracking.common.data.BigBoxIdentifyType
import com.zendeno.tracking.common.data.SydaTixIdentifyType
import com.zendeno.tracking.common.data.TrackingLogin
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.hasExpired
import com.zendeno.tracking.common.data.hasNotExpired
import com.zendeno.tracking.common.data.minuteUntilExpiry
import com.zendeno.tracking.common.data.pickupBigBoxIdentifyType
import com.zendeno.tracking.common.data.pickupSydaTixIdentifyType
import com.zendeno.tracking.common.data.wasDroppedOff
import com.zendeno.tracking.list.repository.TrackingItemData

internal fun TrackingItemData.asJalleVanCardData(
    context: Context,
    trackingLogin: TrackingLogin,
    trackingStatus: TrackingStatus,
): TrackingListCardData? {
    if (!isAtSydaTix && !isAtBigBox && !isAtPakkeboks && !isAtGenericJalleVan && !isAtMyBox) return null

    // The SydaTix reservation is read once and also drives the delivery text at the end, for
    // BigBox items too.
    val boxReservation = sydaTixReservation

    val highlightedInfo =
        when {
            // SydaTix is checked before BigBox, so an item flagged as both is treated as SydaTix.
            isAtSydaTix -> {
                when {
                    // An optional return with a live, not yet dropped-off reservation shows an
                    // Info highlight with the minutes left. The expiry check runs on the possibly
                    // null reservation before the null check, and that null check is what lets the
                    // later members be read.
                    trackingStatus == TrackingStatus.OptionalReturn &&
                            boxReservation.hasNotExpired
                        && boxReservation != null
                        && !boxReservation.wasDroppedOff ->
                        HighlightedInfo(
                            type = HighlightedInfoType.Info,
                            text = context.getString(
                                R.string.tracking_box_return_reservation_current_highlighted_info,
                                boxReservation.minuteUntilExpiry,
                            ),
                        )

                    // The same case after expiry turns into a Warning without a minute count.
                    trackingStatus == TrackingStatus.OptionalReturn &&
                            boxReservation.hasExpired
                        && boxReservation != null
                        && !boxReservation.wasDroppedOff ->
                        HighlightedInfo(
                            type = HighlightedInfoType.Warning,
                            text = context.getString(
                                R.string.tracking_box_return_reservation_expired_highlighted_info,
                            ),
                        )

                    else -> when (trackingLogin.pickupSydaTixIdentifyType()) {
                        // With no reservation highlight, the login's identification type decides;
                        // None gives a card with no highlight.
                        SydaTixIdentifyType.None -> null
                        SydaTixIdentifyType.CreateAccount -> HighlightedInfo(
                            type = HighlightedInfoType.Warning,
                            text = context.getString(R.string.RD_general_accountNeeded_label),
                        )
                        // All three contact-based types share the registration-needed label.
                        SydaTixIdentifyType.NumberOrEmail, SydaTixIdentifyType.PhoneNumber, SydaTixIdentifyType.Email ->
                            HighlightedInfo(
                                type = HighlightedInfoType.Warning,
                                text = context.getString(R.string.RD_general_regNeeded_label),
                            )
                        SydaTixIdentifyType.StepUp -> HighlightedInfo(
                            type = HighlightedInfoType.Warning,
                            text = context.getString(
                                R.string.bank_id_needed_label,
                            )
                        )
                    }
                }
            }

            isAtBigBox -> {
                // For BigBox, the identification type also depends on the service point's country.
                when (trackingLogin.pickupBigBoxIdentifyType(servicePointCountryCode)) {
                    BigBoxIdentifyType.NumberOrEmail, BigBoxIdentifyType.PhoneNumber, BigBoxIdentifyType.Email ->
                        HighlightedInfo(
                            type = HighlightedInfoType.Warning,
                            text = context.getString(R.string.RD_general_regNeeded_label),
                        )
                    BigBoxIdentifyType.CreateAccount->HighlightedInfo(
                        type = HighlightedInfoType.Warning,
                        text = context.getString(R.string.RD_general_accountNeeded_label),
                    )
                    // StepUp here uses a different label than the SydaTix StepUp case.
                    BigBoxIdentifyType.StepUp -> HighlightedInfo(
                        type = HighlightedInfoType.Warning,
                        text = context.getString(
                            R.string.identification_level_tracking_details_title_bankid_required,
                        )
                    )
                    BigBoxIdentifyType.None -> null
                }
            }

            else -> return null
        }

    return TrackingListCardData(
        deliveryInfoText = when {
            // The name is hidden only when the reservation counts as expired.
            !boxReservation.hasExpired -> servicePointName
            else -> null
        },
        highlightedInfo = highlightedInfo,
    )
}
