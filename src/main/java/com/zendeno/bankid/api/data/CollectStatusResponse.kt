/*
 * Pairs a serializable progress state with an optional completion URL, which may be null.
 */
package com.zendeno.bankid.api.data

import kotlinx.serialization.Serializable

@Serializable
data class CollectStatusResponse(
    val progressStatus: ProgressStatus,
    val completeUrl: String?
) {

    /**
     * Decoding rejects status names outside these ten constants.
     */
    enum class ProgressStatus {
        COMPLETE,
        OUTSTANDING_TRANSACTION,
        NO_CLIENT,
        STARTED,
        USER_SIGN,
        UNKNOWN,
        ALREADY_IN_PROGRESS,
        EXPIRED_TRANSACTION,
        USER_CANCEL,
        CANCELLED
    }
}
