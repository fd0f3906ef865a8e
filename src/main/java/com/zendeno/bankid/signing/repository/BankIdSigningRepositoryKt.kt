/*
 * Converts an ApiError from a signing-credentials request into a BankIdSigningCredentialsError,
 * reading structured faults from the JSON body of HTTP 400 responses. Network and parse failures
 * map directly to fixed cases, and any other HTTP error becomes a BackendError that wraps the
 * original error.
 */
package com.zendeno.bankid.signing.repository

import com.zendeno.common.either.ApiError
import com.zendeno.common.errorreporting.log
import com.zendeno.data.ItemId
import com.zendeno.net.exception.ZendeNoApiError
import com.zendeno.net.kotlinserialization.JsonConverterFactory

internal fun ApiError.asBankIdSigningCredentialsError(itemId: ItemId): BankIdSigningCredentialsError {
    return when (this) {
        ApiError.NetworkError -> BankIdSigningCredentialsError.NetworkError
        is ApiError.FailedToParse -> BankIdSigningCredentialsError.Generic
        is ApiError.HttpError -> {
            val errorBody = errorBody
            // Only a 400 response with a body is decoded; other status codes, or a null body,
            // become BackendError.
            if (errorCode == 400 && errorBody != null) {
                // A body that does not decode as ZendeNoApiError is logged and treated as null, so
                // every fault lookup below yields null and the result is BackendError.
                val apiError = try {
                    JsonConverterFactory.json.decodeFromString(ZendeNoApiError.serializer(), errorBody)
                } catch (e: Exception) {
                    e.log("Failed to parse ZendeNoApiError in body $errorBody")
                    null
                }
                val ageCheckFault = apiError?.faults?.firstOrNull { it.reasonCode == "AGECHECK" }
                val bankIdFault = apiError?.faults?.firstOrNull { it.faultCode == "400" }
                val minimumAge = ageCheckFault?.paramValues?.firstOrNull { it.param == "minimumAge" }?.value?.toInt()
                val name = bankIdFault?.paramValues?.firstOrNull { it.param == "name" }?.value

                // When both faults are present, the age check fault takes precedence over the
                // faultCode "400" fault.
                when {
                    // An age check fault without a readable minimum age is reported as a backend error
                    ageCheckFault != null -> if (minimumAge != null) {
                        // Example: a fault with reasonCode AGECHECK and a minimumAge param of "18"
                        // gives AgeCheckError(18, itemId).
                        BankIdSigningCredentialsError.AgeCheckError(minimumAge, itemId)
                    } else {
                        BankIdSigningCredentialsError.BackendError(this)
                    }
                    // name is null when the fault carries no name param.
                    bankIdFault != null -> BankIdSigningCredentialsError.NameNotMatchError(name)
                    else -> BankIdSigningCredentialsError.BackendError(this)
                }
            } else {
                BankIdSigningCredentialsError.BackendError(this)
            }
        }
    }
}
