/*
 * Holds one delegate row with its id, name and status, and prints it as a labelled multi-line
 * block.
 */
package com.zendeno.persistence

import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.squareup.sqldelight.ColumnAdapter

data class ProfileDelegate (
  val delegateId: DelegateId,
  val name: DelegateName,
  val status: PersistedProfileDelegateStatus
) {
  override fun toString(): String = """
  |ProfileDelegate [
  |  delegateId: $delegateId
  |  name: $name
  |  status: $status
  |]
  """.trimMargin()

  /**
   * Holds the column adapters that SQLDelight uses to map this row: id and name are stored as
   * String, and status as Long.
   */
  class Adapter(
    val delegateIdAdapter: ColumnAdapter<DelegateId, String>,
    val nameAdapter: ColumnAdapter<DelegateName, String>,
    val statusAdapter: ColumnAdapter<PersistedProfileDelegateStatus, Long>
  )
}
