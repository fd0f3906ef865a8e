/*
 * Address record mapped by kotlinx.serialization.
 */
package com.zendeno.ost.renvaren

import kotlinx.serialization.Serializable

/**
 * Only zipcode lacks a default; decoding without it fails, and absent others become null.
 */
@Serializable
data class RemoteRenvaRenAddress(
    val type: String? = null,
    val street: String? = null,
    val number: String? = null,
    val zipcode: Int,
    val city: String? = null,
    val entrance: String? = null,
    val box: Int? = null
)
