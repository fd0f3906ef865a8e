/*
 * Turns a REK proof type into what the pickup screen shows: the slip action to offer and the
 * localized pickup notice. Both functions accept only the four REK values and fail on any other.
 */
package app.tracking3

import android.content.Context
import layout.Text
import remoteconfig.ProofType
import resources.PluralIds
import app.resources2.StringIds

@Suppress("FunctionName")
fun ProofType.toPickupSlipAction(): TrackingAction =
    when (this) {
        ProofType.REK_WITH_COURIER_WITH_SLIP -> TrackingAction.RekSlipRequiredWithCourierLearnMore
        // Both no-slip cases show the digital slip, with or without a courier.
        ProofType.REK_WITH_COURIER_NO_SLIP, ProofType.REK_NO_COURIER_NO_SLIP -> TrackingAction.ShowDigitalSlip
        ProofType.REK_NO_COURIER_WITH_SLIP -> TrackingAction.RekSlipRequiredLearnMore
        else -> throw IllegalStateException()
    }

@Suppress("FunctionName")
fun ProofType.toPickupNotice(
    context: Context,
    servicePointName: String,
    quantity: Int,
): Text.HtmlSubtitle {
    // The plural string is picked by quantity and gets the service point name as its format
    // argument; the courier-dependent suffix is appended after it.
    val message =
        context.resources.getQuantityString(
            PluralIds.tracking_pickup_now_at,
            quantity,
            servicePointName,
        ) +
            when (this) {
                // Courier cases add a space and the slip-required sentence.
                ProofType.REK_WITH_COURIER_WITH_SLIP,
                ProofType.REK_WITH_COURIER_NO_SLIP,
                ->
                    " " +
                        context.getString(StringIds.tracking_pickup_slip_required)

                // Non-courier cases add nothing, whatever the slip flag.
                ProofType.REK_NO_COURIER_WITH_SLIP,
                ProofType.REK_NO_COURIER_NO_SLIP,
                ->
                    ""

                else -> error("Only REK identification levels allowed at this point")
            }

    return Text.HtmlSubtitle(message)
}
