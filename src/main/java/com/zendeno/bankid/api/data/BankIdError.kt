/*
 * Sealed exception hierarchy naming each BankID failure that the mappers turn into an error
 * screen. Most cases are message-only singletons, while AlreadyHaveIdentifiedAccount and
 * GenericBankIdApiError carry the ApiError behind the failure.
 */
package com.zendeno.bankid.api.data

import com.zendeno.common.either.ApiError

sealed class BankIdError(
    message: String?,
    cause: Throwable? = null
) : Exception(message, cause) {

    data class AlreadyHaveIdentifiedAccount(val httpApiError: ApiError.HttpError) : BankIdError("Already have an identified account")

    object AlreadyInProgress : BankIdError("Already in progress")

    object Cancelled : BankIdError("Cancelled")

    object CollectTimeout : BankIdError("Timeout when polling for code")

    object ExpiredTransaction : BankIdError("Expired transaction")

    /**
     * Passes the ApiError on as the cause, so the underlying error stays attached to the
     * exception.
     */
    data class GenericBankIdApiError(val error: ApiError) : BankIdError("Error from BankID API", error)

    object NoAddressFound : BankIdError("No address found")

    object NoClient : BankIdError("No client")

    object OutstandingTransaction : BankIdError("Outstanding transaction")

    object Started : BankIdError("Started")

    object Unknown : BankIdError("Unknown")

    object UserCancel : BankIdError("User cancelled")

    object UserSign : BankIdError("User sign")
}
