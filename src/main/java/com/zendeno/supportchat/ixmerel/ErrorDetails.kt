/*
 * One entry of a JSON error body; message may be absent.
 */
package com.zendeno.supportchat.ixmerel

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorDetails(
    val errorCode: String,
    val message: String?
)
