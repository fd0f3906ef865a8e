/*
 * One entry of an error response body, matched by errorCode.
 */
package com.zendeno.supportdk.ixmerel

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorDetails(
  val errorCode: String,
  @Suppress("UnusedPrivateProperty") val message: String?,
)
