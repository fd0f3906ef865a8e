/*
 * Serializable error entry, decoded as a list from HTTP 400 bodies.
 */
package ixmerel

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorDetails(val errorCode: String, val message: String?)
