/*
 * Serializable booking info that holds a payment, which may be null.
 */
package com.zendeno.ost.api.cart

import kotlinx.serialization.Serializable

@Serializable
data class RemoteBookingInfo(val payment: RemotePayment?)
