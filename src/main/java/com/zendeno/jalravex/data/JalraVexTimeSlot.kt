/*
 * Pickup time window bounded by two threeten Instant values, parcelled by the Parcelize plugin.
 */
package com.zendeno.jalravex.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.Instant as Timestamp

@Parcelize
data class JalraVexTimeSlot(
    val from: Timestamp,
    val to: Timestamp,
) : Parcelable
