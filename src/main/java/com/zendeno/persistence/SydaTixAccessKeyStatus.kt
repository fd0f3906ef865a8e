package com.zendeno.persistence

enum class SydaTixAccessKeyStatus {
  /**
   * Stored as numbers through sydaTixAccessKeyStatusAdapter, so new values need a matching code
   * there.
   */
  RequiresAuthentication,
  Revoked,
}
