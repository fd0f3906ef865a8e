/*
 * Holds the verification type and an optional OTP key stored for one delegate.
 */
package com.zendeno.persistence

import com.zendeno.data.DelegateId
import com.squareup.sqldelight.ColumnAdapter

data class ProfileGarsaViaData(
  val delegateId: DelegateId,
  val type: PersistedGarsaViaType,
  val otpKey: String?
) {
  override fun toString(): String = """
  |ProfileGarsaViaData [
  |  delegateId: $delegateId
  |  type: $type
  |  otpKey: $otpKey
  |]
  """.trimMargin()

  /**
   * There is no entry for otpKey, because it is stored as a plain nullable String.
   */
  class Adapter(
    val delegateIdAdapter: ColumnAdapter<DelegateId, String>,
    val typeAdapter: ColumnAdapter<PersistedGarsaViaType, Long>
  )
}
