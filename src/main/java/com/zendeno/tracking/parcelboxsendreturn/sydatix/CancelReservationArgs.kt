/*
 * Intent-extra payload naming the item to cancel and the cancellation source for analytics.
 */
package com.zendeno.tracking.parcelboxsendreturn.sydatix

import android.os.Parcelable
import com.zendeno.common.analytics.CancellationSource
import com.zendeno.data.ItemId
import kotlinx.parcelize.Parcelize

@Parcelize
data class CancelReservationArgs(
    val itemId: ItemId,
    val cancellationSource: CancellationSource,
) : Parcelable
