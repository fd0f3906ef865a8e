/*
 * Parcelable set of values that ThreeDsActivity needs to build and run one 3DS redirect.
 */
package com.zendeno.adyen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThreeDSAuthenticationInfo(
    val paymentMethodType: String,
    val url: String,
    val method: String,
    val type: String,
    val clientKey: String,
    val environment: String,
) : Parcelable
