/*
 * Serializable enum that maps the wire value "MIDDLE" to Middle, its only constant.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class Position {
    @SerialName("MIDDLE")
    Middle,
}
