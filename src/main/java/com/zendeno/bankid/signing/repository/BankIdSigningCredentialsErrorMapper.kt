/*
 * Maps a raw API error to a BankID signing-credentials error. Parse and network failures map
 * directly. An HTTP 400 with a body is decoded as a structured fault list to pick a specific case,
 * and anything else wraps the HTTP error as BackendError.
 */
package com.zendeno.bankid.signing.repository

import app.api.error.ApiError2
import com.zendeno.common.either.ApiError
import com.zendeno.data.ItemId
import app.errorreporting.ErrorUtils
import serializers.JsonConfig

fun map(error: ApiError, itemId: ItemId): BankIdSigningCredentialsError {
    return error.mapError(itemId)
}

private fun ApiError.mapError(itemId: ItemId): BankIdSigningCredentialsError {
    return when (this) {
        is ApiError.FailedToParse -> BankIdSigningCredentialsError.Generic
        ApiError.NetworkError -> BankIdSigningCredentialsError.NetworkError
        is ApiError.HttpError -> {
            val body = errorBody
            if (errorCode == 400 && body != null) {
                // A body that fails to decode is reported and treated as having no faults, so it
                // falls through to BackendError.
                val apiError = try {
                    JsonConfig.instance.decodeFromString(ApiError2.serializer(), body)
                } catch (exception: Exception) {
                    ErrorUtils.reportError(exception, "Failed to parse ZendeNoApiError in body $body")
                    null
                }
                // An AGECHECK fault wins over a fault with code 400 when both are present.
                val fault = apiError?.faults?.find { it.reasonCode == "AGECHECK" }
                val missingFields = apiError?.faults?.find { it.faultCode == "400" }
                when {
                    fault != null -> {
                        // For example, a minimumAge param of "18" yields AgeCheckError(18,
                        // itemId); without that param the result stays a BackendError.
                        val minimumAge = fault.paramValues.find { it.param == "minimumAge" }?.value?.toInt()
                        if (minimumAge != null) {
                            BankIdSigningCredentialsError.AgeCheckError(minimumAge, itemId)
                        } else {
                            BankIdSigningCredentialsError.BackendError(this)
                        }
                    }
                    missingFields != null -> {
                        val bankIdName = missingFields.paramValues.find { it.param == "name" }?.value
                        BankIdSigningCredentialsError.NameNotMatchError(bankIdName)
                    }
                    else -> BankIdSigningCredentialsError.BackendError(this)
                }
            } else {
                BankIdSigningCredentialsError.BackendError(this)
            }
        }
    }
}
