/*
 * Serializable poll result pairing a ProgressStatus with a nullable completeUrl; only the status
 * field cannot be null.
 */
package bankid.api.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.bankid.api.data.CollectStatusResponse")
data class CollectStatusResponse(
    val progressStatus: ProgressStatus,

    /**
     * Can be missing.
     */
    val completeUrl: String?,
) {
    /**
     * Constants carry no per-constant serial names, so they are encoded by their own names, and
     * incoming status text must match one of these names exactly.
     */
    enum class ProgressStatus {
        /**
         * Authentication/signing is complete.
         */
        COMPLETE,

        OUTSTANDING_TRANSACTION,

        NO_CLIENT,

        STARTED,

        USER_SIGN,

        /**
         * Unknown status returned.
         */
        UNKNOWN,

        ALREADY_IN_PROGRESS,

        EXPIRED_TRANSACTION,

        /**
         * User canceled.
         */
        USER_CANCEL,

        /**
         * Authentication/signing has been cancelled.
         */
        CANCELLED,
    }
}
