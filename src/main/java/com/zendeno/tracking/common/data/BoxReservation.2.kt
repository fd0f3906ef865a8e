/*
 * Converts stored reservation rows and enums into BoxReservation, then derives from a possibly
 * null reservation its expiry state, the actions to offer and the localized texts to show. Expiry
 * is measured against Instant.now() on every read, so results change over time and two checks in
 * one call can fall on either side of the expiry instant. A null reservation makes hasExpired,
 * hasNotExpired and wasDroppedOff all false, so the text builders return null and the action
 * builders return an empty list.
 */
package com.zendeno.tracking.common.data

import android.content.Context
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.common.data.BoxReservationStatus
import com.zendeno.common.translations.R
import com.zendeno.persistence.PersistedBoxReservationMode
import com.zendeno.persistence.PersistedBoxReservationSize
import com.zendeno.persistence.PersistedBoxReservationStatus
import com.zendeno.persistence.SydaTixAccessKeyStatus
import com.zendeno.persistence.SydaTixReservations
import org.threeten.bp.Duration
import org.threeten.bp.Instant

val PersistedBoxReservationMode.asBoxReservationMode: BoxReservationMode
    get() = when (this) {
        PersistedBoxReservationMode.Send -> BoxReservationMode.Send
        PersistedBoxReservationMode.Return -> BoxReservationMode.Return
    }

val PersistedBoxReservationStatus.asBoxReservationStatus: BoxReservationStatus
    get() = when (this) {
        PersistedBoxReservationStatus.Reserved -> BoxReservationStatus.Reserved
        PersistedBoxReservationStatus.DroppedOff -> BoxReservationStatus.DroppedOff
    }

val PersistedBoxReservationSize.asBoxReservationSize: BoxReservationSize
    get() = when (this) {
        PersistedBoxReservationSize.Small -> BoxReservationSize.Small
        PersistedBoxReservationSize.Medium -> BoxReservationSize.Medium
        PersistedBoxReservationSize.Large -> BoxReservationSize.Large
    }

/**
 * Several sizes map to one stored size, so a variant does not survive a round trip: ExtraSmall is
 * stored as Small and reads back through asBoxReservationSize as Small.
 */
val BoxReservationSize.asPersistedBoxReservationSize: PersistedBoxReservationSize
    get() = when (this) {
        BoxReservationSize.Small -> PersistedBoxReservationSize.Small
        BoxReservationSize.Medium -> PersistedBoxReservationSize.Medium
        BoxReservationSize.Large -> PersistedBoxReservationSize.Large
        // The database keeps only the three base sizes; the variants are stored as the base size
        // they belong to.
        BoxReservationSize.ExtraSmall, BoxReservationSize.SmallSlim -> PersistedBoxReservationSize.Small
        BoxReservationSize.MediumSlim, BoxReservationSize.Mix -> PersistedBoxReservationSize.Medium
        BoxReservationSize.ExtraLarge -> PersistedBoxReservationSize.Large
    }

/**
 * Copies each column and converts the stored enums through the extensions above.
 */
fun SydaTixReservations.toBoxReservation(): BoxReservation =
    BoxReservation(
        reservationTimeStamp = reservationTimeStamp,
        expiryTimeStamp = expiryTimeStamp,
        boxName = boxName,
        boxSize = boxSize.asBoxReservationSize,
        locationId = locationId,
        locationCountryCode = locationCountryCode,
        status = status.asBoxReservationStatus,
        mode = mode.asBoxReservationMode
    )

/**
 * Expiry exactly at the current millisecond already counts as expired; each read takes a fresh
 * Instant.now().
 */
val BoxReservation?.hasExpired: Boolean
    get() = this != null && Duration.between(Instant.now(), expiryTimeStamp).toMillis() <= 0

/**
 * Not a plain negation of hasExpired, since both are false for a null reservation.
 */
val BoxReservation?.hasNotExpired: Boolean
    get() = this != null && Duration.between(Instant.now(), expiryTimeStamp).toMillis() > 0

val BoxReservation?.wasDroppedOff: Boolean
    get() = this?.status == BoxReservationStatus.DroppedOff

/**
 * Returns null for a null reservation, one still running, or one already dropped off.
 */
fun BoxReservation?.boxReturnStatusTitleV2(context: Context): String? {
    return when {
        this.hasExpired && !this.wasDroppedOff -> {
            context.getString(R.string.tracking_box_return_reservation_expired_title_v2)
        }

        else -> null
    }
}

/**
 * A null access key status passes because only Revoked is rejected; a null reservation fails
 * through hasNotExpired.
 */
fun BoxReservation?.hasValidReservation(
    hasSydaTixReservation: Boolean,
    sydaTixAccessKeyStatus: SydaTixAccessKeyStatus?,
): Boolean =
    hasNotExpired &&
            hasSydaTixReservation &&
            sydaTixAccessKeyStatus != SydaTixAccessKeyStatus.Revoked &&
            !wasDroppedOff

fun BoxReservation?.openBoxActions(
    isAtNaerboks: Boolean,
    isAtLahiboksi: Boolean,
    isAtMyBox: Boolean,
    isLahiboksiFeatureDisabled: Boolean,
    isTrackingDetails: Boolean,
    hasSydaTixCredentials: Boolean,
    sydaTixAccessKeyStatus: SydaTixAccessKeyStatus?,
): List<TrackingAction>? {
    // The first entry takes at most one drop-off action, tried in order Naerboks, Lahiboksi
    // (unless its feature is disabled), then MyBox, and listOfNotNull drops missing entries; at
    // Naerboks on the details screen this gives [NaerboksOpenForDropOff, WithReservationEdit].
    return if (hasValidReservation(hasSydaTixCredentials, sydaTixAccessKeyStatus)) {
        listOfNotNull(
            TrackingAction.NaerboksOpenForDropOff.takeIf { isAtNaerboks }
                ?: TrackingAction.LahiboksiOpenForDropOff.takeIf { isAtLahiboksi && !isLahiboksiFeatureDisabled }
                ?: TrackingAction.MyBoxOpenForDropOff.takeIf { isAtMyBox },
            TrackingAction.WithReservationEdit.takeIf { isTrackingDetails },
        )
    } else {
        // Null for a dropped-off reservation and an empty list otherwise, so callers can tell the
        // two apart.
        if (wasDroppedOff) {
            null
        } else {
            emptyList()
        }
    }
}

fun BoxReservation?.openBoxActionHowItWorks(
    hasSydaTixCredentials: Boolean,
    sydaTixAccessKeyStatus: SydaTixAccessKeyStatus?,
): List<TrackingAction>? {
    // Same null versus empty-list rule as openBoxActions, but with a single fixed action.
    return if (hasValidReservation(hasSydaTixCredentials, sydaTixAccessKeyStatus)) listOf(TrackingAction.WithReservationHowItWorks) else {
        if (wasDroppedOff) {
            null
        } else {
            emptyList()
        }
    }
}

fun BoxReservation?.toTrackingDescriptionTitle(context: Context): String? =
    when {
        // Dropped off is checked first, so a drop-off whose expiry time has since passed still
        // gets the dropped-off title.
        this.wasDroppedOff -> {
            context.getString(R.string.tracking_box_return_dropped_off_title)
        }

        this.hasExpired -> {
            context.getString(R.string.RD_sending_parcelLockerExpired_label)
        }

        this.hasNotExpired -> {
            context.getString(R.string.RD_sending_parcelLockerReserved_label)
        }

        else -> null
    }

fun BoxReservation?.toTrackingDescriptionSubtitle(context: Context): String? =
    when {
        this.wasDroppedOff -> {
            // The !! here and below is reached only for a non-null reservation, because every
            // branch condition is false for null.
            context.getString(R.string.tracking_box_return_reservation_dropped_off_subtitle, this!!.boxName)
        }

        this.hasExpired -> {
            context.getString(R.string.tracking_box_return_reservation_expired_subtitle, this!!.boxName)
        }

        this.hasNotExpired -> {
            // minuteUntilExpiry is truncated, so 30 seconds left gives quantity 0 while
            // hasNotExpired is still true.
            context.resources.getQuantityString(
                R.plurals.tracking_box_return_reservation_current_subtitle,
                minuteUntilExpiry.toInt(),
                this!!.boxName,
                minuteUntilExpiry,
            )
        }

        else -> {
            null
        }
    }

fun BoxReservation?.toTrackingDescriptionSubtitleV2(context: Context): String? =
    when {
        this.wasDroppedOff -> {
            context.getString(R.string.tracking_box_return_reservation_dropped_off_subtitle, this!!.boxName)
        }

        this.hasExpired -> {
            // Differs from the first version only here: the expired text takes no box name.
            context.getString(R.string.tracking_box_return_reservation_expired_subtitle_v2)
        }

        this.hasNotExpired -> {
            context.resources.getQuantityString(
                R.plurals.tracking_box_return_reservation_current_subtitle,
                minuteUntilExpiry.toInt(),
                this!!.boxName,
                minuteUntilExpiry,
            )
        }

        else -> null
    }

fun BoxReservation.reservationDescriptionSubtitle(context: Context, appRedesignEnabled: Boolean): String? {
    return if (appRedesignEnabled) {
        this.toTrackingDescriptionSubtitleV2(context)
    } else this.toTrackingDescriptionSubtitle(context)
}

/**
 * The print flags default to false, so by default an expired reservation gets the expired text.
 */
fun BoxReservation?.toHowToSendDescription(
    context: Context,
    hasPrintedAtServicePoint: Boolean = false,
    hasPrintedAtHome: Boolean = false,
): String? {
    return when {
        this.wasDroppedOff -> {
            context.getString(R.string.RD_sending_waitingForPickup_text, this!!.boxName)
        }
        // When a label was printed, an expired reservation skips this branch, and hasNotExpired is
        // false too, so the result is null.
        this.hasExpired && !hasPrintedAtServicePoint && !hasPrintedAtHome -> {
            context.getString(R.string.RD_sending_parcelLockerExpired_text, this!!.boxName)
        }
        this.hasNotExpired -> {
            context.resources.getQuantityString(
                R.plurals.RD_sending_parcelLockerReserved_text,
                minuteUntilExpiry.toInt(),
                this!!.boxName,
                minuteUntilExpiry,
            )
        }
        else -> null
    }
}

/**
 * -1 for null; otherwise whole minutes truncated toward zero, so 150 seconds past expiry gives -2
 * and 90 seconds left gives 1.
 */
val BoxReservation?.minuteUntilExpiry: Long
    get() = if (this == null) -1L else Duration.between(Instant.now(), expiryTimeStamp).toMinutes()
