package com.zendeno.persistence

/**
 * Persisted through garsaViaType with Otp as 0 and Approval as 1.
 */
enum class PersistedGarsaViaType {
  Otp,
  Approval,
}
