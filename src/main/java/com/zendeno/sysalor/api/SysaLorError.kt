/*
 * Outcomes of a failed code registration, built by SysaLorErrorMapper from HTTP status, fault code
 * or transport failure; only UnknownApiError keeps the HTTP error as its cause.
 */
package com.zendeno.sysalor.api

import com.zendeno.common.either.ApiError

sealed class SysaLorError(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    class ItemDelivered : SysaLorError("Item delivered", null)
    class NoMatchItem : SysaLorError("No match item", null)
    /**
     * name is the value of the fault's "name" parameter, or null when the error body had none.
     */
    data class InfoNotMatch(val name: String?) : SysaLorError("Info not match", null)
    class DigitalIdNotAllowed : SysaLorError("Digital ID not allowed", null)
    class Generic : SysaLorError("Generic", null)
    class NetworkError : SysaLorError("Network error", null)
    /**
     * faultCode stays null for statuses outside 400..499 and for bodies that could not be parsed.
     */
    data class UnknownApiError(val error: ApiError.HttpError, val faultCode: String? = null) :
        SysaLorError("Unknown API error", error)
    class ServerError : SysaLorError("Server Error", null)
}
