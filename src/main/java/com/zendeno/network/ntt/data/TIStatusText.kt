/*
 * Holds a header and a body text as one serializable value; either may be null.
 */
package com.zendeno.network.ntt.data

import kotlinx.serialization.Serializable

@Serializable
data class TIStatusText(
    val header: String?,
    val body: String?,
)
