/*
 * Turns failed API results into SysaLorError values and decides whether a delete failure may be
 * retried. Both toSysaLorResult and toSysaLorError send HTTP errors through mapHttpError, which
 * branches on the status code: 5xx becomes a server error, 4xx is decoded on the IO dispatcher to
 * read a fault code, and any other status is unknown. The object holds no state.
 */
package com.zendeno.sysalor.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import serializers.JsonConfig

object SysaLorErrorMapper {
    suspend fun toSysaLorError(error: ApiError.HttpError): SysaLorError = mapHttpError(error)

    /**
     * Success yields only the code string; every failure is turned into a SysaLorError.
     */
    suspend fun toSysaLorResult(result: Either<ApiError, RemoteSysaLorResponse>): Either<SysaLorError, String> {
        return when (result) {
            is Either.Success -> Either.Success(result.value.code)
            is Either.Error -> {
                val mapped = when (val error = result.value) {
                    is ApiError.HttpError -> mapHttpError(error)
                    is ApiError.FailedToParse -> SysaLorError.Generic()
                    ApiError.NetworkError -> SysaLorError.NetworkError()
                }
                Either.Error(mapped)
            }
        }
    }

    /**
     * Token and key failures return false; an API error is retryable exactly when isNetworkError
     * holds for it.
     */
    fun isRetryable(error: DeleteSysaLorError): Boolean {
        return when (error) {
            is DeleteSysaLorError.NoAccessToken,
            is DeleteSysaLorError.SubscriptionKeyNotFound -> false
            is DeleteSysaLorError.SysaLorApiError -> error.error.isNetworkError
        }
    }

    private suspend fun mapHttpError(error: ApiError.HttpError): SysaLorError =
        when (error.errorCode) {
            in 500..599 -> SysaLorError.ServerError()
            in 400..499 -> {
                // Client errors carry a JSON body with a fault code; an unparsable body counts as none
                val parsedError = error.errorBody?.let { errorBody ->
                    withContext(Dispatchers.IO) {
                        // Logging instead of rethrowing keeps the mapping from failing; the result
                        // then falls through to UnknownApiError with a null faultCode.
                        try {
                            JsonConfig.json.decodeFromString(RemoteSysaLorApiError.serializer(), errorBody)
                        } catch (throwable: Exception) {
                            ErrorLogger.logError(throwable)
                            null
                        }
                    }
                }
                // Example: paramValues holding param "name" with value "A" plus fault
                // INFO_NOT_MATCH yields InfoNotMatch("A"); the lookup runs for every fault code
                // but is used only for that one.
                val infoMismatchName = parsedError?.paramValues?.firstOrNull { it.param == "name" }?.value
                // The match is on the exact fault string, so a different spelling or case lands in
                // UnknownApiError.
                when (parsedError?.faultCode) {
                    "ITEM_DELIVERED" -> SysaLorError.ItemDelivered()
                    "ITEM_NO_MATCH" -> SysaLorError.NoMatchItem()
                    "VALIDATION_FAILED" -> SysaLorError.ServerError()
                    "INFO_NOT_MATCH" -> SysaLorError.InfoNotMatch(infoMismatchName)
                    "DIGITAL_ID_NOT_ALLOWED" -> SysaLorError.DigitalIdNotAllowed()
                    else -> SysaLorError.UnknownApiError(error, parsedError?.faultCode)
                }
            }
            else -> SysaLorError.UnknownApiError(error)
        }
}
