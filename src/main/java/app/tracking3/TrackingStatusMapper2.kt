/*
 * Converts a backend status string plus an event code into a DeliveryStatus, and maps each status
 * to its icon, background colour and style colour. resolveStatus checks code-based special cases
 * first, then parseStatus, then falls back to Informed, so it never returns null. The three
 * resource mappers are whens with no else branch, so a new DeliveryStatus value has to be added to
 * each.
 */
package app.tracking3

import app.deliverycodes.AttemptedDeliveryCodes
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.DrawableIds

/**
 * Event codes that turn an OTHER status into Letter; resolveStatus checks them only when the
 * status is exactly OTHER.
 */
private val otherLetterCodes = setOf(
    "VAPO_108", "VAPO_118", "VAPO_119", "VAPO_125", "VAPO_126",
    "VAPO_127", "VAPO_128", "VAPO_131", "VAPO_132", "VAPO_133",
    "VAPO_134", "VAPO_138", "VAPO_139", "VAPO_157", "VAPO_158",
    "VAPO_159", "VAPO_166", "VAPO_173", "VAPO_174", "VAPO_175",
    "VAPO_176", "VAPO_177", "VAPO_178", "z01", "z02", "z03",
    "z04", "z05", "z06", "z07", "z08", "z09", "z62", "z82",
)

/**
 * Statuses share icons: DeliveryRefused, CouldNotBeDelivered and AttemptedDelivery all use the
 * exclamation triangle, and Delayed and MightBeDelayed both use the clock.
 */
fun DeliveryStatus.getStatusIcon() = when (this) {
    DeliveryStatus.DeliveryRefused -> DrawableIds.ic_exclamation_triangle
    DeliveryStatus.Delayed -> DrawableIds.ic_clock
    DeliveryStatus.Delivered -> DrawableIds.ic_box_check
    DeliveryStatus.OnItsWay -> DrawableIds.ic_truck
    DeliveryStatus.ReadyForPickup -> DrawableIds.ic_box
    DeliveryStatus.Returned -> DrawableIds.ic_box_left
    DeliveryStatus.Informed -> DrawableIds.ic_box_info
    DeliveryStatus.Stopped -> DrawableIds.ic_hand
    DeliveryStatus.Letter -> DrawableIds.ic_envelope
    DeliveryStatus.CouldNotBeDelivered -> DrawableIds.ic_exclamation_triangle
    DeliveryStatus.MightBeDelayed -> DrawableIds.ic_clock
    DeliveryStatus.AttemptedDelivery -> DrawableIds.ic_exclamation_triangle
}

/**
 * Each status falls in the same stopped, paused, delivered, on-its-way or registered group here as
 * in getStatusStyle. For example, ReadyForPickup uses the delivered colours and Letter the
 * on-its-way ones.
 */
fun DeliveryStatus.getStatusBackground() = when (this) {
    DeliveryStatus.DeliveryRefused -> ColorResIds.statusStoppedBackground
    DeliveryStatus.Delayed -> ColorResIds.statusPausedBackground
    DeliveryStatus.Delivered -> ColorResIds.statusDeliveredBackground
    DeliveryStatus.OnItsWay -> ColorResIds.statusOnItsWayBackground
    DeliveryStatus.ReadyForPickup -> ColorResIds.statusDeliveredBackground
    DeliveryStatus.Returned -> ColorResIds.statusRegisteredBackground
    DeliveryStatus.Informed -> ColorResIds.statusRegisteredBackground
    DeliveryStatus.Stopped -> ColorResIds.statusStoppedBackground
    DeliveryStatus.Letter -> ColorResIds.statusOnItsWayBackground
    DeliveryStatus.CouldNotBeDelivered -> ColorResIds.statusStoppedBackground
    DeliveryStatus.MightBeDelayed -> ColorResIds.statusPausedBackground
    DeliveryStatus.AttemptedDelivery -> ColorResIds.statusPausedBackground
}

fun DeliveryStatus.getStatusStyle() = when (this) {
    DeliveryStatus.DeliveryRefused -> ColorResIds.statusStopped
    DeliveryStatus.Delayed -> ColorResIds.statusPaused
    DeliveryStatus.Delivered -> ColorResIds.statusDelivered
    DeliveryStatus.OnItsWay -> ColorResIds.statusOnItsWay
    DeliveryStatus.ReadyForPickup -> ColorResIds.statusDelivered
    DeliveryStatus.Returned -> ColorResIds.statusRegistered
    DeliveryStatus.Informed -> ColorResIds.statusRegistered
    DeliveryStatus.Stopped -> ColorResIds.statusStopped
    DeliveryStatus.Letter -> ColorResIds.statusOnItsWay
    DeliveryStatus.CouldNotBeDelivered -> ColorResIds.statusStopped
    DeliveryStatus.MightBeDelayed -> ColorResIds.statusPaused
    DeliveryStatus.AttemptedDelivery -> ColorResIds.statusPaused
}

/**
 * Both CREATED and INFORMED map to Informed. Null, OTHER and any unknown string give null, which
 * resolveStatus replaces with Informed.
 */
private fun parseStatus(status: String?) = when (status) {
    "DELIVERED" -> DeliveryStatus.Delivered
    "DELAYED" -> DeliveryStatus.Delayed
    "AVAILABLE_FOR_DELIVERY" -> DeliveryStatus.ReadyForPickup
    "CREATED", "INFORMED" -> DeliveryStatus.Informed
    "STOPPED" -> DeliveryStatus.Stopped
    "DELIVERY_REFUSED" -> DeliveryStatus.DeliveryRefused
    "EN_ROUTE" -> DeliveryStatus.OnItsWay
    "EXPECTED_DELAY" -> DeliveryStatus.MightBeDelayed
    "DELIVERY_IMPOSSIBLE" -> DeliveryStatus.CouldNotBeDelivered
    "RETURNED" -> DeliveryStatus.Returned
    else -> null
}

/**
 * Special codes take priority over the plain status. OTHER with a code in otherLetterCodes gives
 * Letter. DELIVERY_IMPOSSIBLE with an attempted-delivery code gives AttemptedDelivery only when
 * the flag is on, and CouldNotBeDelivered when it is off. OTHER with any other code, or a null
 * status, ends as Informed.
 */
fun resolveStatus(isBlockAttemptedDeliveryCodesEnabled: Boolean, status: String?, code: String?) = when {
    status == "OTHER" && code in otherLetterCodes -> DeliveryStatus.Letter
    (isBlockAttemptedDeliveryCodesEnabled && status == "DELIVERY_IMPOSSIBLE" && AttemptedDeliveryCodes.getCodes()
        .contains(code)) -> DeliveryStatus.AttemptedDelivery

    else -> parseStatus(status) ?: DeliveryStatus.Informed
}
