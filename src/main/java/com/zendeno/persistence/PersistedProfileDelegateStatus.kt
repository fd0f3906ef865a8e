/*
 * Delegate request states, persisted by profileDelegateStatusAdapter as codes 0, 1 and 2.
 */
package com.zendeno.persistence

public enum class PersistedProfileDelegateStatus {
  Requested,
  Approved,
  Denied,
}
