/*
 * Turns a parcel's raw tracking inputs into one TrackingStatus, then turns that status into the
 * string, color, icon and detail-artwork resources shown for it. resolveStatus derives the status
 * by checking its inputs in a fixed priority order, and the first matching rule wins: box
 * reservation drop-offs, delivery flags, letter slips, live tracking data, service-point sends,
 * returns, pickup, customs, delivery attempts and finally the carrier status code. The resource
 * mappers are extension functions on the resolved status. getStatusGraphics first asks for the
 * seasonal artwork of the app theme and falls back to the default set when that returns null.
 * isDelivered, isProblem and isMailboxDueSoon answer yes/no questions from status strings, flags
 * and dates, and no function here keeps state between calls.
 */
package app.tracking3

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.delivery.util.TrackingDetailsIds
import app.delivery.util.TrackingDrawables
import app.delivery3.AttemptedDeliveryType
import app.delivery3.DeliveryType
import app.delivery3.LabelType
import app.di.Direction
import app.resources2.StringIds
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.data.BoxReservationStatus
import com.zendeno.common.views.ColorResIds
import com.zendeno.data.ItemId
import com.zendeno.location.ServicePointType
import livetracking.LiveTrackingData
import livetracking.ParcelStatus
import org.threeten.bp.temporal.ChronoUnit
import remoteconfig.ServicePointFlowType
import time.Timestamp
import ui.Theme
import util.ConfigEntry

/**
 * Returns the string resource for the status text. The when has no else branch, so every
 * TrackingStatus value needs an entry here or the file stops compiling, and several statuses
 * deliberately share one label.
 */
fun TrackingStatus.getStatusLabelRes(markedAsDelivered: Boolean): Int {
    // A manual mark wins over the computed status, so a parcel resolved as OnItsWay but marked by
    // the user shows the manually-marked text instead of the en-route text.
    return if (markedAsDelivered) StringIds.tracking_item_status_manuallyMarkedAsDelivered else when (this) {
        TrackingStatus.CouldNotBeDelivered -> StringIds.tracking_item_status_deliveryImpossible

        TrackingStatus.Delayed -> StringIds.tracking_item_status_delayed

        TrackingStatus.DeliveryRefused -> StringIds.tracking_item_status_deliveryRefused

        TrackingStatus.MightBeDelayed -> StringIds.tracking_item_status_expectedDelay

        TrackingStatus.Stopped -> StringIds.tracking_item_status_stopped

        TrackingStatus.OnItsWay -> StringIds.tracking_item_status_enRoute

        TrackingStatus.OutForDelivery -> StringIds.tracking_item_status_deliveryInProgress

        TrackingStatus.DeliverySelectionRequired -> StringIds.tracking_item_status_flexDeliveryOptions_incoming

        // The three in-progress customs states collapse into one on-hold label, while the paid and
        // finalized states further down get their own text.
        TrackingStatus.CustomsInvoicePreparing,
        TrackingStatus.CustomsInvoiceFound,
        TrackingStatus.CustomsInvoiceFinalizing,
        -> StringIds.tracking_onHoldAtCustoms_label

        TrackingStatus.ReadyForPickup, TrackingStatus.ReadyForPickupRecommended -> StringIds.tracking_item_status_pickup

        TrackingStatus.Delivered -> StringIds.tracking_item_status_delivered

        // The letter-slip states reuse the generic en-route and pickup labels, so the text alone
        // cannot tell them apart from OnItsWay and ReadyForPickup.
        TrackingStatus.LetterSlipOnItsWay -> StringIds.tracking_item_status_enRoute

        TrackingStatus.LetterSlip -> StringIds.tracking_item_status_pickup

        TrackingStatus.CustomsInvoicePaid, TrackingStatus.CustomsInvoiceFinalized -> StringIds.tracking_item_status_customInvoicePaid

        TrackingStatus.AttemptedDelivery, TrackingStatus.AttemptedDeliveryWithPhoto -> StringIds.poad_deliveryAttemptMade_label

        TrackingStatus.Registered -> StringIds.tracking_item_status_informed

        TrackingStatus.NotYetSent -> StringIds.tracking_item_status_informed_and_outgoing

        TrackingStatus.LabellessReturn, TrackingStatus.QrCodeReturn -> StringIds.tracking_qr_code_return_available

        TrackingStatus.OptionalReturn -> StringIds.tracking_optional_return_available

        TrackingStatus.JalleVanReserved -> StringIds.tracking_box_reserved

        TrackingStatus.DroppedOffSend -> StringIds.tracking_item_status_informed_and_outgoing

        TrackingStatus.DroppedOffReturn -> StringIds.tracking_status_parcel_box_return_dropped_off

        TrackingStatus.Returned -> StringIds.tracking_item_status_returned

        TrackingStatus.PickupBooked -> StringIds.tracking_item_status_jalraVexBooked

        // A rejected customs invoice shows the same text as a returned parcel.
        TrackingStatus.CustomsInvoiceRejected -> StringIds.tracking_item_status_returned

        TrackingStatus.WaitingForInformation -> StringIds.tracking_item_status_stub
    }
}

/**
 * Derives the single status for a parcel; the order of checks is the contract, because several
 * inputs can be true at once and only the first match counts. Reordering branches changes results;
 * for example, moving the customs check above readyForPickup would turn a ready parcel with a
 * pending invoice into a customs status.
 */
fun resolveStatus(
    markedAsDelivered: Boolean,
    parcelTrackingEntry: ConfigEntry<*, *, ItemId?, LiveTrackingData?>?,
    hasTrackingEventsWithoutLiveTrackingEvents: Boolean,
    isDeliveredInformation: Boolean,
    isAutoBook: Boolean,
    isOptionalReturnInformation: Boolean,
    returnLabelId: String?,
    returnCodeType: LabelType,
    readyForPickup: Boolean,
    customsInvoiceStatus: CustomsInvoiceStatus?,
    customsInvoiceFetchSuccess: Boolean,
    letterSlip: Boolean,
    deliverySelectionRequired: Boolean,
    deliveryMethod: DeliveryMethod?,
    statusCode: String?,
    hasTrackingEventsWithoutLiveTracking: Boolean,
    direction: Direction,
    recipientCountryCode: String?,
    boxReservationEntry: BoxReservation?,
    attemptedDeliveryType: AttemptedDeliveryType,
    servicePointFlowPlan: ServicePointFlowType?,
    isMostRecentAttemptedDeliveryChild: Boolean,
): TrackingStatus {
    // Drop-off reservations are checked before markedAsDelivered, so a Return-mode reservation
    // with status DroppedOff yields DroppedOffReturn even when the parcel is marked as delivered.
    if (
        boxReservationEntry?.status == BoxReservationStatus.DroppedOff &&
        boxReservationEntry.mode == BoxReservationMode.Return
    ) {
        return TrackingStatus.DroppedOffReturn
    }

    if (
        boxReservationEntry?.status == BoxReservationStatus.DroppedOff &&
        boxReservationEntry.mode == BoxReservationMode.Send
    ) {
        return TrackingStatus.DroppedOffSend
    }

    // Each branch below is reached only when every earlier one failed, so later conditions
    // implicitly assume the earlier ones are false.
    return when {
        markedAsDelivered || isDeliveredInformation -> TrackingStatus.Delivered

        // Letter slips are considered only for incoming parcels; an outgoing parcel with
        // letterSlip set falls through to the rules below.
        letterSlip && direction == Direction.Incoming -> letterSlipStatus(
            hasTrackingEventsWithoutLiveTrackingEvents,
        )

        // Tracking events without live tracking events override any live tracking data, so such a
        // parcel shows WaitingForInformation rather than a live status.
        hasTrackingEventsWithoutLiveTrackingEvents -> TrackingStatus.WaitingForInformation

        // When the fourth element of the entry carries a live status, that status decides the
        // result through mapEventStatus, ahead of every flag below.
        parcelTrackingEntry?.fourth?.status != null -> {
            val status = parcelTrackingEntry.fourth?.status?.mapEventStatus()
            status!!
        }

        // A non-null id in the third element, with no live status present, is treated as out for
        // delivery.
        parcelTrackingEntry?.third?.id != null -> {
            TrackingStatus.OutForDelivery
        }

        // Both the flag here and the one checked at 130 exist; this one only matters once the
        // earlier flag has proved false.
        hasTrackingEventsWithoutLiveTracking -> TrackingStatus.OnItsWay
        isAutoBook -> TrackingStatus.PickupBooked
        // For outgoing service-point sends, any status code other than INFORMED or CREATED counts
        // as on its way, including a null code. Example: statusCode "EN_ROUTE" or null gives
        // OnItsWay, while "CREATED" fails here and lands in the next branch as NotYetSent.
        servicePointFlowPlan == ServicePointFlowType.SendFromServicePoint &&
            direction == Direction.Outgoing && statusCode != "INFORMED" && statusCode != "CREATED" -> {
            TrackingStatus.OnItsWay
        }
        servicePointFlowPlan == ServicePointFlowType.SendFromServicePoint &&
            direction == Direction.Outgoing -> TrackingStatus.NotYetSent
        // A return label id on an outgoing parcel picks the return kind by label type: LABELLESS
        // gives LabellessReturn and any other type gives QrCodeReturn.
        returnLabelId != null && direction == Direction.Outgoing &&
            returnCodeType == LabelType.LABELLESS -> {
            TrackingStatus.LabellessReturn
        }

        returnLabelId != null && direction == Direction.Outgoing -> TrackingStatus.QrCodeReturn
        isOptionalReturnInformation && direction == Direction.Outgoing ->
            TrackingStatus.OptionalReturn
        // Reached only when the direction is not Outgoing, because outgoing optional returns were
        // already taken by the branch above.
        isOptionalReturnInformation && boxReservationEntry.isActive() ->
            TrackingStatus.JalleVanReserved
        // The recommended pickup state is checked first and ignores direction, while plain
        // ReadyForPickup needs an incoming parcel; an outgoing ready parcel that is not the most
        // recent attempted-delivery child falls through.
        readyForPickup && isMostRecentAttemptedDeliveryChild ->
            TrackingStatus.ReadyForPickupRecommended
        readyForPickup && direction == Direction.Incoming ->
            TrackingStatus.ReadyForPickup
        // Any known customs invoice status decides the result here, so pickup readiness beats
        // customs but delivery selection and delivery attempts do not beat it.
        customsInvoiceStatus != null -> customsInvoiceStatus.getCustomsStatus(
            recipientCountryCode,
            customsInvoiceFetchSuccess,
        )

        deliverySelectionRequired && direction == Direction.Incoming ->
            TrackingStatus.DeliverySelectionRequired
        // An attempted delivery with a photo maps to its own status, while NoPhoto maps to the
        // plain one; any other attempted type skips both.
        attemptedDeliveryType == AttemptedDeliveryType.Photo ->
            TrackingStatus.AttemptedDeliveryWithPhoto
        attemptedDeliveryType == AttemptedDeliveryType.NoPhoto ->
            TrackingStatus.AttemptedDelivery
        // An incoming parcel whose delivery method reports customs-on-hold for this status code is
        // shown as on its way before the raw status code is read.
        deliveryMethod != null && deliveryMethod.isCustomsOnHold(statusCode) &&
            direction == Direction.Incoming -> TrackingStatus.OnItsWay

        // Remaining parcels with a carrier status code go through mapStatusCode, and an
        // unrecognised code ends up as OnItsWay, the same as having no code at all.
        statusCode != null -> {
            mapStatusCode(statusCode, direction)
                ?: TrackingStatus.OnItsWay
        }

        else -> TrackingStatus.OnItsWay
    }
}

/**
 * Groups statuses into a few color families: problems use stopped or paused, moving states use
 * on-its-way, reachable or finished states use delivered, and waiting uses its own color. The when
 * is exhaustive, so each new status needs a color here.
 */
@ColorRes
fun TrackingStatus.getStatusColorRes(): Int = when (this) {
    TrackingStatus.CouldNotBeDelivered -> ColorResIds.statusStopped

    TrackingStatus.Delayed -> ColorResIds.statusPaused

    TrackingStatus.DeliveryRefused -> ColorResIds.statusStopped

    TrackingStatus.MightBeDelayed -> ColorResIds.statusPaused

    TrackingStatus.Stopped -> ColorResIds.statusStopped

    TrackingStatus.OnItsWay -> ColorResIds.statusOnItsWay

    TrackingStatus.OutForDelivery -> ColorResIds.statusOnItsWay

    TrackingStatus.DeliverySelectionRequired -> ColorResIds.statusPaused

    TrackingStatus.CustomsInvoicePreparing -> ColorResIds.statusPaused

    TrackingStatus.CustomsInvoiceFound -> ColorResIds.statusPaused

    TrackingStatus.CustomsInvoiceFinalizing -> ColorResIds.statusPaused

    TrackingStatus.ReadyForPickup, TrackingStatus.ReadyForPickupRecommended -> ColorResIds.statusDelivered

    TrackingStatus.Delivered -> ColorResIds.statusDelivered

    TrackingStatus.LetterSlipOnItsWay -> ColorResIds.statusOnItsWay

    TrackingStatus.LetterSlip -> ColorResIds.statusDelivered

    TrackingStatus.CustomsInvoicePaid -> ColorResIds.statusDelivered

    TrackingStatus.CustomsInvoiceFinalized -> ColorResIds.statusDelivered

    TrackingStatus.AttemptedDelivery, TrackingStatus.AttemptedDeliveryWithPhoto -> ColorResIds.statusPaused

    TrackingStatus.Registered -> ColorResIds.statusRegistered

    TrackingStatus.NotYetSent -> ColorResIds.statusRegistered

    TrackingStatus.LabellessReturn, TrackingStatus.QrCodeReturn -> ColorResIds.statusRegistered

    TrackingStatus.OptionalReturn, TrackingStatus.JalleVanReserved,
    TrackingStatus.DroppedOffSend, TrackingStatus.DroppedOffReturn,
    -> ColorResIds.statusRegistered

    TrackingStatus.Returned -> ColorResIds.statusRegistered

    TrackingStatus.PickupBooked -> ColorResIds.statusRegistered

    TrackingStatus.CustomsInvoiceRejected -> ColorResIds.statusRegistered

    TrackingStatus.WaitingForInformation -> ColorResIds.statusWaiting
}

/**
 * Decides delivery from the service point status string and flags, independent of resolveStatus.
 */
fun isDelivered(
    servicePointStatus: String?,
    markedAsDelivered: Boolean,
    deliveryNotification: Boolean,
    isDeliveredInformation: Boolean,
): Boolean =
    when {
        servicePointStatus == "DELIVERED" -> true

        // A parcel that is still available for pickup counts as delivered only when both
        // markedAsDelivered and deliveryNotification are true. Example: "AVAILABLE_FOR_DELIVERY"
        // with markedAsDelivered true but deliveryNotification false returns false unless
        // isDeliveredInformation is true.
        servicePointStatus == "AVAILABLE_FOR_DELIVERY" && markedAsDelivered &&
            deliveryNotification -> true

        isDeliveredInformation -> true

        else -> false
    }

/**
 * Five statuses count as problems; the delivery-attempt, customs and rejected states are not among
 * them.
 */
fun TrackingStatus.isProblem(): Boolean = when (this) {
    TrackingStatus.CouldNotBeDelivered,
    TrackingStatus.DeliveryRefused,
    TrackingStatus.Stopped,
    TrackingStatus.Delayed,
    TrackingStatus.MightBeDelayed,
    -> true

    else -> false
}

/**
 * True only for a problem status that also has non-null first item text, so a problem with a null
 * text returns false.
 */
fun isProblemWithText(status: TrackingStatus, itemTextFirst: String?): Boolean {
    return status.isProblem() && itemTextFirst != null
}

fun isMailboxDueSoon(
    servicePointStatus: String?,
    dueDate: Timestamp?,
    now: Timestamp = Timestamp.now(),
    deliveryType: DeliveryType?
): Boolean {
    // Only Mailbox deliveries with a due date earlier than six days from now count, and a due date
    // already in the past also passes. Example: a due date five days ahead is due; exactly six
    // days ahead is not, since isBefore is strict; a null due date is never due.
    val isDue =
        deliveryType == DeliveryType.Mailbox && (dueDate?.isBefore(now.plus(6, ChronoUnit.DAYS)) == true)
    // A parcel already available for pickup is excluded even when the due date is near.
    return isDue && servicePointStatus != "AVAILABLE_FOR_DELIVERY"
}


/**
 * Returns the list icon for the status; the distribution point type matters only for the
 * ready-for-pickup states and defaults to ServicePoint.
 */
@DrawableRes
fun TrackingStatus.getStatusIconRes(
    distributionPointType: ServicePointType = ServicePointType.ServicePoint
): Int {
    return when (this) {
        TrackingStatus.CouldNotBeDelivered -> TrackingDrawables.ic_list_couldnotbedelivered

        TrackingStatus.Delayed -> TrackingDrawables.ic_list_delayed

        TrackingStatus.DeliveryRefused -> TrackingDrawables.ic_list_couldnotbedelivered

        TrackingStatus.MightBeDelayed -> TrackingDrawables.ic_list_delayed

        TrackingStatus.Stopped -> TrackingDrawables.ic_list_stopped

        TrackingStatus.OnItsWay, TrackingStatus.OutForDelivery -> TrackingDrawables.ic_list_onitsway

        TrackingStatus.DeliverySelectionRequired -> TrackingDrawables.ic_list_deliveryselectionrequired

        TrackingStatus.CustomsInvoicePreparing -> TrackingDrawables.ic_list_customsinvoicefound

        TrackingStatus.CustomsInvoiceFound -> TrackingDrawables.ic_list_customsinvoicefound

        TrackingStatus.CustomsInvoiceFinalizing -> TrackingDrawables.ic_list_customsinvoicefound

        // The nested when covers every ServicePointType without an else, so adding a point type
        // requires picking one of the three pickup icons here.
        TrackingStatus.ReadyForPickup, TrackingStatus.ReadyForPickupRecommended -> when (distributionPointType) {
            ServicePointType.ServicePoint,
            ServicePointType.Depot,
            ServicePointType.DeliveryPoint,
            ServicePointType.Unknown -> TrackingDrawables.ic_list_readyforpickup

            ServicePointType.Naerboks,
            ServicePointType.Lahiboksi,
            ServicePointType.MyBox -> TrackingDrawables.ic_list_readyforpickup_swip_box

            ServicePointType.Pakkeboks,
            ServicePointType.BigBox,
            ServicePointType.GenericJalleVan,
            ServicePointType.CollectInStore -> TrackingDrawables.ic_list_readyforpickup_big_box
        }

        TrackingStatus.Delivered -> TrackingDrawables.ic_list_delivered

        TrackingStatus.LetterSlipOnItsWay -> TrackingDrawables.ic_list_onitsway

        TrackingStatus.LetterSlip -> TrackingDrawables.ic_list_readyforpickup

        TrackingStatus.CustomsInvoicePaid, TrackingStatus.CustomsInvoiceFinalized -> TrackingDrawables.ic_list_customsinvoicepaid

        TrackingStatus.AttemptedDelivery, TrackingStatus.AttemptedDeliveryWithPhoto -> TrackingDrawables.ic_list_attempteddelivery

        TrackingStatus.Registered, TrackingStatus.NotYetSent, TrackingStatus.DroppedOffSend ->
            TrackingDrawables.ic_list_registered

        TrackingStatus.LabellessReturn, TrackingStatus.QrCodeReturn -> TrackingDrawables.ic_list_return

        TrackingStatus.OptionalReturn,
        TrackingStatus.JalleVanReserved,
        TrackingStatus.DroppedOffReturn,
        -> TrackingDrawables.ic_list_return

        TrackingStatus.Returned -> TrackingDrawables.ic_list_return

        TrackingStatus.PickupBooked -> TrackingDrawables.ic_list_jalravex

        TrackingStatus.CustomsInvoiceRejected -> TrackingDrawables.ic_list_return

        TrackingStatus.WaitingForInformation -> TrackingDrawables.ic_list_waitingforinformation
    }
}

/**
 * Fall artwork for the statuses that have seasonal versions; for all others getGraphicsByOrdinal
 * returns null.
 */
val TrackingStatus.fallGraphics: TrackingGraphics?
    get() = getGraphicsByOrdinal(
        status = this,
        delivered = TrackingDrawables.graphics_tracking_details_delivered_fall,
        deliveredV2 = TrackingDrawables.graphics_tracking_details_delivered_fall_v2,
        readyForPickup = TrackingDrawables.graphics_tracking_details_readyforpickup_fall,
        readyForPickupV2 = TrackingDrawables.graphics_tracking_details_readyforpickup_fall_v2,
        onItsWay = TrackingDrawables.graphics_tracking_details_onitsway_fall,
        onItsWayV2 = TrackingDrawables.graphics_tracking_details_onitsway_fall_v2,
        letterSlip = TrackingDrawables.graphics_tracking_details_letter_slip_fall,
        letterSlipV2 = TrackingDrawables.graphics_tracking_details_letter_slip_fall_v2,
        registered = TrackingDrawables.graphics_tracking_details_registered_fall,
        registeredV2 = TrackingDrawables.graphics_tracking_details_registered_fall_v2
    )

val TrackingStatus.christmasGraphics: TrackingGraphics?
    get() = getGraphicsByOrdinal(
        status = this,
        delivered = TrackingDrawables.graphics_tracking_details_delivered_christmas,
        deliveredV2 = TrackingDrawables.graphics_tracking_details_delivered_christmas_v2,
        readyForPickup = TrackingDrawables.graphics_tracking_details_readyforpickup_christmas,
        readyForPickupV2 = TrackingDrawables.graphics_tracking_details_readyforpickup_christmas_v2,
        onItsWay = TrackingDrawables.graphics_tracking_details_onitsway_christmas,
        onItsWayV2 = TrackingDrawables.graphics_tracking_details_onitsway_christmas_v2,
        letterSlip = TrackingDrawables.graphics_tracking_details_letter_slip_christmas,
        letterSlipV2 = TrackingDrawables.graphics_tracking_details_letter_slip_christmas_v2,
        registered = TrackingDrawables.graphics_tracking_details_registered_christmas,
        registeredV2 = TrackingDrawables.graphics_tracking_details_registered_christmas_v2
    )

/**
 * Picks the large detail artwork for the status under the given theme.
 */
fun TrackingStatus.getStatusGraphics(appTheme: Theme): TrackingGraphics {
    val seasonalGraphics = when (appTheme) {
        Theme.WINTER -> christmasGraphics
        Theme.SPRING -> springGraphics
        Theme.SUMMER -> summerGraphics
        Theme.FALL -> fallGraphics
        else -> null
    }
    // Seasonal artwork is used only when it exists for this status; otherwise the default when
    // below decides. Example: with Theme.WINTER, ReadyForPickupRecommended and DroppedOffSend have
    // no seasonal entry, so they get the default ready-for-pickup and registered artwork.
    if (seasonalGraphics != null) {
        return seasonalGraphics
    }
    return when (this) {
        TrackingStatus.CouldNotBeDelivered, TrackingStatus.DeliveryRefused -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_couldnotbedelivered,
            TrackingDrawables.graphics_tracking_details_couldnotbedelivered_v2,
            TrackingDetailsIds.graphics_tracking_details_couldnotbedelivered,
            transparentBackground = false,
        )

        TrackingStatus.Delayed, TrackingStatus.MightBeDelayed -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_delayed,
            TrackingDrawables.graphics_tracking_details_delayed_v2,
            TrackingDetailsIds.graphics_tracking_details_delayed,
            transparentBackground = false,
        )

        TrackingStatus.Stopped -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_stopped,
            TrackingDrawables.graphics_tracking_details_stopped_v2,
            TrackingDetailsIds.graphics_tracking_details_stopped,
            transparentBackground = false,
        )

        TrackingStatus.OnItsWay, TrackingStatus.OutForDelivery -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_onitsway,
            TrackingDrawables.graphics_tracking_details_onitsway_v2,
            TrackingDetailsIds.graphics_tracking_details_onitsway,
            transparentBackground = false,
        )

        TrackingStatus.DeliverySelectionRequired -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_deliveryselectionrequired,
            TrackingDrawables.graphics_tracking_details_deliveryselectionrequired_v2,
            TrackingDetailsIds.graphics_tracking_details_deliveryselectionrequired,
            transparentBackground = false,
        )

        TrackingStatus.CustomsInvoicePreparing, TrackingStatus.CustomsInvoiceFinalizing -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_customsinvoicefound,
            TrackingDrawables.graphics_tracking_details_customsinvoicefound_v2,
            TrackingDetailsIds.graphics_tracking_details_customsinvoicefound,
            transparentBackground = false,
        )

        TrackingStatus.CustomsInvoiceFound -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_customsinvoicefound,
            TrackingDrawables.graphics_tracking_details_customsinvoicefound_v2,
            TrackingDetailsIds.graphics_tracking_details_customsinvoicefound,
            transparentBackground = false,
        )

        TrackingStatus.ReadyForPickup, TrackingStatus.ReadyForPickupRecommended -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_readyforpickup,
            TrackingDrawables.graphics_tracking_details_readyforpickup_v2,
            TrackingDetailsIds.graphics_tracking_details_readyforpickup,
            transparentBackground = false,
        )

        TrackingStatus.Delivered -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_delivered,
            TrackingDrawables.graphics_tracking_details_delivered_v2,
            TrackingDetailsIds.graphics_tracking_details_delivered,
            transparentBackground = false,
        )

        TrackingStatus.LetterSlipOnItsWay, TrackingStatus.LetterSlip -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_letter_slip,
            TrackingDrawables.graphics_tracking_details_letter_slip_v2,
            TrackingDetailsIds.graphics_tracking_details_letter_slip,
            transparentBackground = false,
        )

        TrackingStatus.CustomsInvoicePaid, TrackingStatus.CustomsInvoiceFinalized -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_customsinvoicepaid,
            TrackingDrawables.graphics_tracking_details_customsinvoicepaid_v2,
            TrackingDetailsIds.graphics_tracking_details_customsinvoicepaid,
            transparentBackground = false,
        )

        TrackingStatus.AttemptedDelivery, TrackingStatus.AttemptedDeliveryWithPhoto -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_attempted_delivery,
            TrackingDrawables.graphics_tracking_details_attempted_delivery_v2,
            TrackingDetailsIds.graphics_tracking_details_attempted_delivery,
            transparentBackground = false,
        )

        // The registered group is the only default entry with a transparent background, which
        // matches the seasonal registered entries.
        TrackingStatus.Registered, TrackingStatus.NotYetSent, TrackingStatus.DroppedOffSend -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_registered,
            TrackingDrawables.graphics_tracking_details_registered_v2,
            TrackingDetailsIds.graphics_tracking_details_registered,
            transparentBackground = true,
        )

        // Every return-like status, including a rejected customs invoice, shares the return
        // artwork.
        TrackingStatus.LabellessReturn,
        TrackingStatus.QrCodeReturn,
        TrackingStatus.OptionalReturn,
        TrackingStatus.JalleVanReserved,
        TrackingStatus.DroppedOffReturn,
        TrackingStatus.Returned,
        TrackingStatus.CustomsInvoiceRejected,
        -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_return,
            TrackingDrawables.graphics_tracking_details_return_v2,
            TrackingDetailsIds.graphics_tracking_details_return,
            transparentBackground = false,
        )

        TrackingStatus.PickupBooked -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_pickupbooked,
            TrackingDrawables.graphics_tracking_details_pickupbooked_v2,
            TrackingDetailsIds.graphics_tracking_details_pickup_booked,
            transparentBackground = false,
        )

        TrackingStatus.WaitingForInformation -> TrackingGraphics(
            TrackingDrawables.graphics_tracking_details_waiting_for_information,
            TrackingDrawables.graphics_tracking_details_waiting_for_information_v2,
            TrackingDetailsIds.graphics_tracking_details_waiting_for_information,
            transparentBackground = false,
        )
    }
}

/**
 * Spring passes the default on-its-way drawables, so on-its-way states look the same in spring as
 * with no seasonal theme; summer does the same.
 */
val TrackingStatus.springGraphics: TrackingGraphics?
    get() = getGraphicsByOrdinal(
        status = this,
        delivered = TrackingDrawables.graphics_tracking_details_delivered_spring,
        deliveredV2 = TrackingDrawables.graphics_tracking_details_delivered_spring_v2,
        readyForPickup = TrackingDrawables.graphics_tracking_details_readyforpickup_spring,
        readyForPickupV2 = TrackingDrawables.graphics_tracking_details_readyforpickup_spring_v2,
        onItsWay = TrackingDrawables.graphics_tracking_details_onitsway,
        onItsWayV2 = TrackingDrawables.graphics_tracking_details_onitsway_v2,
        letterSlip = TrackingDrawables.graphics_tracking_details_letter_slip_spring,
        letterSlipV2 = TrackingDrawables.graphics_tracking_details_letter_slip_spring_v2,
        registered = TrackingDrawables.graphics_tracking_details_registered_spring,
        registeredV2 = TrackingDrawables.graphics_tracking_details_registered_spring_v2
    )

val TrackingStatus.summerGraphics: TrackingGraphics?
    get() = getGraphicsByOrdinal(
        status = this,
        delivered = TrackingDrawables.graphics_tracking_details_delivered_summer,
        deliveredV2 = TrackingDrawables.graphics_tracking_details_delivered_summer_v2,
        readyForPickup = TrackingDrawables.graphics_tracking_details_readyforpickup_summer,
        readyForPickupV2 = TrackingDrawables.graphics_tracking_details_readyforpickup_summer_v2,
        onItsWay = TrackingDrawables.graphics_tracking_details_onitsway,
        onItsWayV2 = TrackingDrawables.graphics_tracking_details_onitsway_v2,
        letterSlip = TrackingDrawables.graphics_tracking_details_letter_slip_summer,
        letterSlipV2 = TrackingDrawables.graphics_tracking_details_letter_slip_summer_v2,
        registered = TrackingDrawables.graphics_tracking_details_registered_summer,
        registeredV2 = TrackingDrawables.graphics_tracking_details_registered_summer_v2
    )

/**
 * Tells resolveStatus whether an incoming parcel with this delivery method is treated as held at
 * customs. The when over DeliveryMethod has no else, so a new subtype must be placed here.
 */
private fun DeliveryMethod.isCustomsOnHold(statusCode: String?): Boolean {
    return when (this) {
        is DeliveryMethod.DeliveryToServicePoint -> {
            // For service point deliveries, only the INFORMED code means not on hold; a null code
            // or any other code returns true.
            statusCode != "INFORMED"
        }
        is DeliveryMethod.DeliveryToRecipient, is DeliveryMethod.Unsupported -> true
        is DeliveryMethod.PickupAtDistributionPoint -> false
    }
}

/**
 * Maps the carrier status string to a status; codes not listed here become OnItsWay.
 */
private fun mapStatusCode(
    statusCode: String,
    orientation: Direction
): TrackingStatus? {
    return when (statusCode) {
        "DELAYED" -> TrackingStatus.Delayed
        "DELIVERED" -> TrackingStatus.Delivered
        "AVAILABLE_FOR_DELIVERY" -> TrackingStatus.ReadyForPickup
        "DELIVERY_REFUSED" -> TrackingStatus.DeliveryRefused
        "EXPECTED_DELAY" -> TrackingStatus.MightBeDelayed
        "STOPPED" -> TrackingStatus.Stopped
        "EN_ROUTE" -> TrackingStatus.OnItsWay
        "DELIVERY_IMPOSSIBLE" -> TrackingStatus.CouldNotBeDelivered
        "RETURNED" -> TrackingStatus.Returned
        "INFORMED", "CREATED" -> when {
            // INFORMED and CREATED depend on direction: incoming parcels are Registered, and all
            // other directions are NotYetSent.
            orientation == Direction.Incoming -> TrackingStatus.Registered
            else -> TrackingStatus.NotYetSent
        }
        else -> TrackingStatus.OnItsWay
    }
}

/**
 * Turns the customs invoice status into a tracking status, using the recipient country and whether
 * the invoice fetch succeeded.
 */
fun CustomsInvoiceStatus.getCustomsStatus(
    recipientCountryCode: String?,
    customsInvoiceFetchSuccess: Boolean
): TrackingStatus {
    return when {
        // Recipient country SE is checked before fetch success, so a pending SE invoice is
        // Finalizing even when the fetch succeeded. Example: Pending with "SE" gives
        // CustomsInvoiceFinalizing; Pending with another code and a successful fetch gives
        // CustomsInvoiceFound; Pending with a null code and a failed fetch gives
        // CustomsInvoicePreparing.
        this == CustomsInvoiceStatus.Pending && recipientCountryCode == "SE" ->
            TrackingStatus.CustomsInvoiceFinalizing
        this == CustomsInvoiceStatus.Paid && recipientCountryCode == "SE" ->
            TrackingStatus.CustomsInvoiceFinalized
        this == CustomsInvoiceStatus.Pending && customsInvoiceFetchSuccess ->
            TrackingStatus.CustomsInvoiceFound
        else -> when (this) {
            // The fallback covers Rejected in every country and the non-SE cases of Pending and
            // Paid.
            CustomsInvoiceStatus.Pending -> TrackingStatus.CustomsInvoicePreparing
            CustomsInvoiceStatus.Rejected -> TrackingStatus.CustomsInvoiceRejected
            CustomsInvoiceStatus.Paid -> TrackingStatus.CustomsInvoicePaid
        }
    }
}

/**
 * Chooses between the two letter-slip states; tracking events without live tracking events mean
 * the slip is still on its way.
 */
private fun letterSlipStatus(hasTrackingEventsWithoutLiveTrackingEvents: Boolean): TrackingStatus {
    return if (hasTrackingEventsWithoutLiveTrackingEvents) {
        TrackingStatus.LetterSlipOnItsWay
    } else {
        TrackingStatus.LetterSlip
    }
}

/**
 * Maps a live tracking parcel status onto the smaller set of tracking statuses; the when has no
 * else, so every ParcelStatus must be handled.
 */
private fun ParcelStatus.mapEventStatus(): TrackingStatus {
    return when (this) {
        ParcelStatus.Planned,
        ParcelStatus.Loaded -> TrackingStatus.OnItsWay
        // On route, early and late all show as out for delivery; timing differences are not
        // reflected in the status.
        ParcelStatus.OnRoute,
        ParcelStatus.Early,
        ParcelStatus.Late -> TrackingStatus.OutForDelivery
        ParcelStatus.Completed -> TrackingStatus.Delivered
        ParcelStatus.DeliveryImpossible -> TrackingStatus.CouldNotBeDelivered
    }
}

// Seasonal artwork exists only for these statuses; null makes the caller fall back to the default graphics.
private fun getGraphicsByOrdinal(
    status: TrackingStatus,
    @DrawableRes delivered: Int,
    @DrawableRes deliveredV2: Int,
    @DrawableRes readyForPickup: Int,
    @DrawableRes readyForPickupV2: Int,
    @DrawableRes onItsWay: Int,
    @DrawableRes onItsWayV2: Int,
    @DrawableRes letterSlip: Int,
    @DrawableRes letterSlipV2: Int,
    @DrawableRes registered: Int,
    @DrawableRes registeredV2: Int
): TrackingGraphics? = when (status) {
    TrackingStatus.Delivered -> TrackingGraphics(
        delivered,
        deliveredV2,
        TrackingDetailsIds.graphics_tracking_details_delivered,
        transparentBackground = false,
    )

    TrackingStatus.ReadyForPickup -> TrackingGraphics(
        readyForPickup,
        readyForPickupV2,
        TrackingDetailsIds.graphics_tracking_details_readyforpickup,
        transparentBackground = false,
    )

    TrackingStatus.OnItsWay, TrackingStatus.OutForDelivery -> TrackingGraphics(
        onItsWay,
        onItsWayV2,
        TrackingDetailsIds.graphics_tracking_details_onitsway,
        transparentBackground = false,
    )

    TrackingStatus.LetterSlip, TrackingStatus.LetterSlipOnItsWay -> TrackingGraphics(
        letterSlip,
        letterSlipV2,
        TrackingDetailsIds.graphics_tracking_details_letter_slip,
        transparentBackground = false,
    )

    // NotYetSent shares the registered seasonal artwork, but DroppedOffSend is not listed and so
    // falls back to the default registered graphics.
    TrackingStatus.Registered, TrackingStatus.NotYetSent -> TrackingGraphics(
        registered,
        registeredV2,
        TrackingDetailsIds.graphics_tracking_details_registered,
        transparentBackground = true,
    )

    else -> null
}
