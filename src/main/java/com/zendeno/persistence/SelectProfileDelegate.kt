/*
 * Groups a delegate's id, name and persisted status with a registerType; only registerType may be
 * null.
 */
package com.zendeno.persistence

import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName

data class SelectProfileDelegate(
  val delegateId: DelegateId,
  val name: DelegateName,
  val status: PersistedProfileDelegateStatus,
  val registerType: PersistedGarsaViaType?
) {
  /**
   * Each field is interpolated through its own toString, so the exact text depends on those types.
   */
  override fun toString(): String = """
  |SelectProfileDelegate [
  |  delegateId: $delegateId
  |  name: $name
  |  status: $status
  |  registerType: $registerType
  |]
  """.trimMargin()
}
