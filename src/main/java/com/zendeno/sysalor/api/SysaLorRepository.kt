package com.zendeno.sysalor.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 4xx maps by fault code, 5xx always becomes ServerError, and any other status becomes
 * UnknownApiError.
 */
private suspend fun ApiError.HttpError.mapHttpError(): SysaLorError = when (errorCode) {
    in 400..499 -> {
        // Unparseable error bodies are logged and treated as missing
        val error = errorBody?.let { body ->
            withContext(Dispatchers.Default) {
                try {
                    JsonConverterFactory.json.decodeFromString(RemoteSysaLorApiError.serializer(), body)
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            }
        }
        // Null when no param is named "name". Only InfoNotMatch uses it.
        val name = error?.paramValues?.firstOrNull { it.param == "name" }?.value
        // A missing body, or one that failed to decode, gives a null fault code and lands in
        // UnknownApiError. VALIDATION_FAILED is reported as a server error.
        when (error?.faultCode) {
            "ITEM_DELIVERED" -> SysaLorError.ItemDelivered()
            "ITEM_NO_MATCH" -> SysaLorError.NoMatchItem()
            "DIGITAL_ID_NOT_ALLOWED" -> SysaLorError.DigitalIdNotAllowed()
            "INFO_NOT_MATCH" -> SysaLorError.InfoNotMatch(name)
            "VALIDATION_FAILED" -> SysaLorError.ServerError()
            else -> SysaLorError.UnknownApiError(this, faultCode = error?.faultCode)
        }
    }
    in 500..599 -> SysaLorError.ServerError()
    else -> SysaLorError.UnknownApiError(this)
}

private suspend fun Either<ApiError, RemoteSysaLorResponse>.mapCollectResult(): Either<SysaLorError, String> = when(this) {
    is Either.Error -> when (val exception = value) {
        ApiError.NetworkError -> Either.Error(SysaLorError.NetworkError())
        is ApiError.HttpError -> Either.Error(exception.mapHttpError())
        is ApiError.FailedToParse -> Either.Error(SysaLorError.Generic())
    }
    is Either.Success -> Either.Success(value.code)
}

/**
 * A missing token or subscription key fails locally, so neither ever counts as a network error.
 */
fun DeleteSysaLorError.isNetworkError(): Boolean = when(this) {
    is DeleteSysaLorError.SysaLorApiError -> error.isNetworkError()
    is DeleteSysaLorError.NoAccessToken, is DeleteSysaLorError.SubscriptionKeyNotFound -> false
}
