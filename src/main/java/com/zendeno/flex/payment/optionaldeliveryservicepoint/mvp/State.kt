/*
 * Parcelable state with loading, success and failed-before-payment flags, an optional email
 * address and an optional pending payment; the defaults describe a first, idle start.
 */
package com.zendeno.flex.payment.optionaldeliveryservicepoint.mvp

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
internal data class State(
    val firstInit: Boolean = true,
    val isLoading: Boolean = false,
    val isFinishedSuccessfully: Boolean = false,
    val isFailedBeforePayment: Boolean = false,
    val emailAddress: String? = null,
    val pendingPayment: SelectionPaymentResult? = null,
) : Parcelable
