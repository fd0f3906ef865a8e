/*
 * Converts the app's box reservation mode, size and status enums into their persisted counterparts
 * for the reservation table. Each when has no else branch, so adding a constant to one of the
 * source types stops compilation until it gets a mapping here.
 */
@file:JvmName("ReservationDbManagerKt")

package com.zendeno.tracking.parcelboxsendreturn.repository

import com.zendeno.persistence.PersistedBoxReservationMode
import com.zendeno.persistence.PersistedBoxReservationSize
import com.zendeno.persistence.PersistedBoxReservationStatus

internal fun com.zendeno.common.data.BoxReservationMode.toPersistedMode(): PersistedBoxReservationMode = when (this) {
    com.zendeno.common.data.BoxReservationMode.Send -> PersistedBoxReservationMode.Send
    com.zendeno.common.data.BoxReservationMode.Return -> PersistedBoxReservationMode.Return
}

/**
 * Size is the only mapping that loses information: eight values collapse into three, so a stored
 * Small cannot tell whether the booking was ExtraSmall, SmallSlim or Small.
 */
internal fun com.zendeno.common.data.BoxReservationSize.toPersistedSize(): PersistedBoxReservationSize = when (this) {
    com.zendeno.common.data.BoxReservationSize.Small -> PersistedBoxReservationSize.Small
    com.zendeno.common.data.BoxReservationSize.Medium -> PersistedBoxReservationSize.Medium
    com.zendeno.common.data.BoxReservationSize.Large -> PersistedBoxReservationSize.Large
    // The database keeps only the three base sizes; the variants are stored as the base size they belong to.
    com.zendeno.common.data.BoxReservationSize.ExtraSmall, com.zendeno.common.data.BoxReservationSize.SmallSlim -> PersistedBoxReservationSize.Small
    // Mix is grouped with Medium, so a Mix booking is persisted as Medium.
    com.zendeno.common.data.BoxReservationSize.MediumSlim, com.zendeno.common.data.BoxReservationSize.Mix -> PersistedBoxReservationSize.Medium
    com.zendeno.common.data.BoxReservationSize.ExtraLarge -> PersistedBoxReservationSize.Large
}

internal fun com.zendeno.common.data.BoxReservationStatus.toPersistedStatus(): PersistedBoxReservationStatus =
    when (this) {
        com.zendeno.common.data.BoxReservationStatus.Reserved -> PersistedBoxReservationStatus.Reserved
        com.zendeno.common.data.BoxReservationStatus.DroppedOff -> PersistedBoxReservationStatus.DroppedOff
    }
