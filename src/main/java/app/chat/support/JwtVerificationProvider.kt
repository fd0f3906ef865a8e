/*
 * Answers every verification challenge with the same JWT-typed token given at construction,
 * whatever reason is passed, so a new token needs a new instance.
 */
package app.chat.support

import com.salesforce.android.smi.network.api.auth.UserVerificationProvider
import com.salesforce.android.smi.network.api.auth.UserVerificationToken

class JwtVerificationProvider(
    private val token: String,
) : UserVerificationProvider {
    override suspend fun userVerificationChallenge(
        reason: UserVerificationProvider.ChallengeReason,
    ): UserVerificationToken =
        UserVerificationToken(UserVerificationToken.UserVerificationType.JWT, token)
}
