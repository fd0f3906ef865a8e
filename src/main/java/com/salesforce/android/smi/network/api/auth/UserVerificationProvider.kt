package com.salesforce.android.smi.network.api.auth

/**
 * Supplies a user verification token when the service asks for one.
 */
interface UserVerificationProvider {
    enum class ChallengeReason {
        /** No token was given yet. */
        INITIAL,

        /** The service refused the last token. */
        RENEW,

        /** The last token was malformed. */
        MALFORMED,

        /** The last token expired. */
        EXPIRED,
    }

    suspend fun userVerificationChallenge(reason: ChallengeReason): UserVerificationToken
}
