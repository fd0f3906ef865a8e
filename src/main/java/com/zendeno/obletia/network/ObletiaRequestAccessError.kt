package com.zendeno.obletia.network

import com.zendeno.common.either.ApiError

/**
 * Failures when requesting access keys. Every case carries a fixed message, except ObletiaApiError.
 */
sealed class ObletiaRequestAccessError(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause) {
    class KeyStoreError : ObletiaRequestAccessError("Failed to get keystore")
    /**
     * A single shared instance, since it holds no state.
     */
    object UnableToParse : ObletiaRequestAccessError("Failed to parse key response")
    class Timeout : ObletiaRequestAccessError("Timeout while fetching access keys")
    /**
     * Uses the ApiError's message when one is present and falls back to "Obletia API error" when it
     * is null.
     */
    class ObletiaApiError(private val error: ApiError) : ObletiaRequestAccessError(
        message = error.message ?: "Obletia API error",
        cause = error
    )
}
