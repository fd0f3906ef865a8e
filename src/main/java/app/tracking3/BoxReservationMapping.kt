/*
 * Converts box reservation data between the delivery domain types and the shared BoxReservation
 * types, and derives UI state, action lists and strings from a reservation that may be null. The
 * enum mappers feed toReservation. The nullable-receiver checks isExpired, isActive and
 * isDroppedOff are combined by isReservationEditable, the action-list builders and the text
 * builders. Each builder tests its cases in a fixed order, so the first matching state wins. A
 * null reservation is never expired, active or dropped off.
 */
package app.tracking3

import ab0.c_2
import ab0.d_2
import android.content.Context
import app.delivery2.AuthenticationType
import app.delivery2.BoxReservationDomain
import app.delivery2.HandoverStatus
import app.delivery2.ParcelSize
import app.delivery2.ShipmentDirection
import app.resources2.PluralStringIds
import app.resources2.StringIds
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.common.data.BoxReservationStatus

/**
 * Returns a title only for an expired reservation that was not dropped off; a null reservation
 * gives null, because isExpired is false for null.
 */
fun expiredReturnTitle(boxReservation: BoxReservation?, context: Context): String? = when {
    boxReservation.isExpired() && !boxReservation.isDroppedOff() ->
        context.getString(StringIds.tracking_box_return_reservation_expired_title_v2)
    else -> null
}

/**
 * Copies the plain fields and converts the three enum fields with the mappers below.
 */
fun BoxReservationDomain.toReservation() = BoxReservation(
    reservationTimeStamp = reservationTimeStamp,
    expiryTimeStamp = expiryTimeStamp,
    boxName = boxName,
    boxSize = boxSize.toBoxReservationSize(),
    locationId = locationId,
    locationCountryCode = locationCountryCode,
    status = status.toBoxReservationStatus(),
    mode = mode.toBoxReservationMode()
)

fun ShipmentDirection.toBoxReservationMode() = when (this) {
    ShipmentDirection.Send -> BoxReservationMode.Send
    ShipmentDirection.Return -> BoxReservationMode.Return
}

/**
 * Exhaustive expression when: adding a ParcelSize constant stops compilation until it is mapped
 * here and in toSizeDomain.
 */
fun ParcelSize.toBoxReservationSize() = when(this) {
    ParcelSize.Small -> BoxReservationSize.Small
    ParcelSize.Medium -> BoxReservationSize.Medium
    ParcelSize.Large -> BoxReservationSize.Large
    ParcelSize.ExtraSmall -> BoxReservationSize.ExtraSmall
    ParcelSize.SmallSlim -> BoxReservationSize.SmallSlim
    ParcelSize.MediumSlim -> BoxReservationSize.MediumSlim
    ParcelSize.ExtraLarge -> BoxReservationSize.ExtraLarge
    ParcelSize.Mix -> BoxReservationSize.Mix
}


fun HandoverStatus.toBoxReservationStatus() = when (this) {
    HandoverStatus.Reserved -> BoxReservationStatus.Reserved
    HandoverStatus.DroppedOff -> BoxReservationStatus.DroppedOff
}

/**
 * Inverse of toBoxReservationSize; the two mappings must stay in step.
 */
fun BoxReservationSize.toSizeDomain() = when(this) {
    BoxReservationSize.Small -> ParcelSize.Small
    BoxReservationSize.Medium -> ParcelSize.Medium
    BoxReservationSize.Large -> ParcelSize.Large
    BoxReservationSize.ExtraSmall -> ParcelSize.ExtraSmall
    BoxReservationSize.SmallSlim -> ParcelSize.SmallSlim
    BoxReservationSize.MediumSlim -> ParcelSize.MediumSlim
    BoxReservationSize.ExtraLarge -> ParcelSize.ExtraLarge
    BoxReservationSize.Mix -> ParcelSize.Mix
}

/**
 * Uses <= 0 where isActive uses > 0 on the same expression, so a non-null reservation is exactly
 * one of expired or active.
 */
fun BoxReservation?.isExpired(): Boolean = this != null && c_2.g(d_2.H(), expiryTimeStamp).I() <= 0L

val BoxReservation?.isActive: Boolean get() = this != null && c_2.g(d_2.H(), expiryTimeStamp).I() > 0L

/**
 * Returns -1 for null, otherwise the J() value of the same c_2.g result that isExpired and
 * isActive test.
 */
fun BoxReservation?.remainingTime(): Long = when (this) {
    null -> -1L
    else -> c_2.g(d_2.H(), expiryTimeStamp).J()
}

fun BoxReservation?.isDroppedOff(): Boolean = this?.status == BoxReservationStatus.DroppedOff

/**
 * A null authenticationType passes; only Revoked blocks editing. Null, expired or dropped-off
 * reservations are never editable.
 */
fun BoxReservation?.isReservationEditable(
    isLoggedIn: Boolean,
    authenticationType: AuthenticationType?
): Boolean = isActive && isLoggedIn && authenticationType != AuthenticationType.Revoked && isDroppedOff().not()

/**
 * Three outcomes: a single-action list when editable, null when dropped off, and an empty list
 * otherwise, for example a null reservation or a logged-out user.
 */
fun BoxReservation?.howItWorksOptions(
    isLoggedIn: Boolean,
    authenticationType: AuthenticationType?
): List<TrackingAction>? = when {
    isReservationEditable(isLoggedIn, authenticationType) -> listOf(TrackingAction.WithReservationHowItWorks)
    isDroppedOff() -> null
    else ->  emptyList()
}

fun BoxReservation?.editOptions(
    isNaerboksOpen: Boolean,
    isLahiboksiOpen: Boolean,
    isMyboxOpen: Boolean,
    isLahiboksiUnavailable: Boolean,
    isEditEnabled: Boolean,
    isLoggedIn: Boolean,
    authenticationType: AuthenticationType?
): List<TrackingAction>? = when {

    // Holds at most two actions. The drop-off action takes the first open box in the order
    // Naerboks, Lahiboksi (only when it is not unavailable), MyBox. If Naerboks and MyBox are both
    // open, only NaerboksOpenForDropOff is added. listOfNotNull drops the unset slots, so an
    // editable reservation can still give an empty list.
    isReservationEditable(isLoggedIn, authenticationType) -> listOfNotNull(
        when {
             isNaerboksOpen -> TrackingAction.NaerboksOpenForDropOff
             isLahiboksiOpen && !isLahiboksiUnavailable -> TrackingAction.LahiboksiOpenForDropOff
             isMyboxOpen -> TrackingAction.MyBoxOpenForDropOff
             else -> null
        },
        when {
            isEditEnabled -> TrackingAction.WithReservationEdit
            else -> null
        }
    )

    isDroppedOff() -> null

    else ->  emptyList()
}

fun BoxReservation?.sendingStatusText(
    context: Context,
    customerOptedToBeNotified: Boolean = false,
    staffNotified: Boolean = false
): String? = when {
    isDroppedOff() -> context.getString(StringIds.RD_sending_waitingForPickup_text, this?.boxName)
    // An expired reservation with either notification flag set matches no branch, since isActive
    // is false, and yields null.
    isExpired() && customerOptedToBeNotified.not() && staffNotified.not() -> context.getString(
        StringIds.RD_sending_parcelLockerExpired_text, this?.boxName
    )
    // The quantity picks the plural form and is the remaining time cut to Int; the Long value is
    // passed again as a format argument after the box name.
    isActive -> context.resources.getQuantityString(
        PluralStringIds.RD_sending_parcelLockerReserved_text,
        remainingTime().toInt(),
        this?.boxName,
        remainingTime()
    )
    else -> null
}

fun BoxReservation?.returnSubtitleText(context: Context): String? = when {
    isDroppedOff() -> context.getString(
        StringIds.tracking_box_return_reservation_dropped_off_subtitle, this?.boxName
    )
    // Unlike sendingStatusText, an expired reservation always gets a subtitle here.
    isExpired() -> context.getString(
        StringIds.tracking_box_return_reservation_expired_subtitle, this?.boxName
    )
    isActive -> context.resources.getQuantityString(
        PluralStringIds.tracking_box_return_reservation_current_subtitle,
        remainingTime().toInt(),
        this?.boxName,
        remainingTime()
    )
    else -> null
}

fun BoxReservation.subtitle(context: Context): String? =
    returnSubtitleText(context)

/**
 * Dropped off is checked first, so a dropped-off reservation shows that title even after it
 * expires.
 */
fun BoxReservation?.headerTitle(context: Context): String? = when {
    isDroppedOff() -> context.getString(StringIds.tracking_box_return_dropped_off_title)
    isExpired() -> context.getString(StringIds.RD_sending_parcelLockerExpired_label)
    isActive -> context.getString(StringIds.RD_sending_parcelLockerReserved_label)
    else -> null
}
