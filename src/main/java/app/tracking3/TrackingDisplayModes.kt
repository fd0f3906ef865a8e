/*
 * Decides which pickup action, label and message the tracking screen shows, based on boolean flags
 * that describe the delivery. Each function is a first-match when, so the order of the flags sets
 * their priority when several are true. pickupNowMessage also chooses between a shared-parcel text
 * and a plural pickup text with an optional suffix.
 */
package app.tracking3

import android.content.Context
import app.layout.HighlightedText
import remoteconfig.ProofType
import app.remoteconfig.isRekWithSlip
import app.resources2.PluralIds
import app.resources2.StringIds

object TrackingDisplayModes
{
    // The first true flag wins. For example, with hasDigitalSlip and hasPakkeboksCodes both true,
    // the result is ShowDigitalSlip. With every flag left at its false default, the result is
    // null.
    fun displayModeFor(
        hasDigitalSlip: Boolean = false,
        hasPakkeboksCodes: Boolean = false,
        hasJalleVanCodes: Boolean = false,
        isJalleVanQr: Boolean = false,
        isNaerboksOpen: Boolean = false,
        isLahiboksOpen: Boolean = false,
        isMyBoxOpen: Boolean = false): TrackingAction? = when
    {
        hasDigitalSlip                  -> TrackingAction.ShowDigitalSlip
        hasPakkeboksCodes               -> TrackingAction.ShowPakkeboksCodes
        hasJalleVanCodes               -> TrackingAction.ShowGenericJalleVanCodes
        isJalleVanQr                   -> TrackingAction.ShowGenericJalleVanQRCodes
        isNaerboksOpen                  -> TrackingAction.NaerboksOpenForPickup
        isLahiboksOpen                  -> TrackingAction.LahiboksiOpenForPickup
        isMyBoxOpen                     -> TrackingAction.MyBoxOpenForPickup
        else                            -> null
    }

    // A service point gives the store title when isStorePickup is set. Every box-type flag maps to
    // the same label. With no flag set, the service point title is the fallback.
    fun pickupLabel(
        context: Context,
        isServicePoint: Boolean = false,
        isPakkeboks: Boolean = false,
        isJalleVan: Boolean = false,
        isJalleVanQr: Boolean = false,
        isNaerboks: Boolean = false,
        isLahiboks: Boolean = false,
        isStorePickup: Boolean = false): String =
    when
    {
        isServicePoint -> when { isStorePickup -> context.getString(StringIds.tracking_pickup_at_store_title)
                                 else          -> context.getString(StringIds.tracking_pickup_at_service_point_title) }
        isPakkeboks    -> context.getString(StringIds.jalleVan_pickUpAtJalleVan_label)
        isJalleVan    -> context.getString(StringIds.jalleVan_pickUpAtJalleVan_label)
        isJalleVanQr  -> context.getString(StringIds.jalleVan_pickUpAtJalleVan_label)
        isNaerboks     -> context.getString(StringIds.jalleVan_pickUpAtJalleVan_label)
        isLahiboks     -> context.getString(StringIds.jalleVan_pickUpAtJalleVan_label)
        else           -> context.getString(StringIds.tracking_pickup_at_service_point_title)
    }

    // A shared parcel gets a single text naming the service point. Otherwise the plural pickup
    // text is chosen by quantity. The slip-required note takes priority over additionalText, so at
    // most one suffix is appended, after a space.
    fun pickupNowMessage(
        context: Context,
        servicePointName: String,
        quantity: Int,
        requiredProofType: ProofType?,
        additionalText: String?,
        isSysaLorShared: Boolean = false): HighlightedText =
            HighlightedText.HtmlSubtitle(when
    {
        isSysaLorShared -> context.getString(StringIds.tracking_sharedParcel_text, servicePointName)
        else -> StringBuilder(context.resources.getQuantityString(PluralIds.tracking_pickup_now_at, quantity, servicePointName)).apply {
            when
            {
                requiredProofType?.isRekWithSlip == true -> append(" ").append(context.getString(StringIds.tracking_pickup_slip_required))
                additionalText != null -> append(" ").append(additionalText)
            }
        }.toString()
    })
}
