/*
 * Parcelable holder for a payment id and three href strings, so it can travel in a Bundle or
 * Parcel.
 */
package com.zendeno.flex.payment.optionaldeliveryservicepoint.mvp

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
internal data class SelectionPaymentResult(
    val paymentId: String,
    val terminalUrlHref: String,
    val latestPaymentHref: String,
    val cancelPaymentHref: String,
) : Parcelable
