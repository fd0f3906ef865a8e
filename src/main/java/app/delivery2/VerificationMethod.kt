package app.delivery2

/** How a delegate registration is verified: by one-time code or by approval. */
enum class VerificationMethod {
    Otp,
    Approval,
}
