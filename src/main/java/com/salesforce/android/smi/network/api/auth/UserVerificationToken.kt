package com.salesforce.android.smi.network.api.auth

/**
 * A token that proves the user's identity to the service.
 */
data class UserVerificationToken(
    val type: UserVerificationType,
    val token: String,
) {
    enum class UserVerificationType {
        JWT,
    }
}
