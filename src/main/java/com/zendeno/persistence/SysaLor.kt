/*
 * Row model for one stored SysaLor value, keyed by item id, with its creation instant, an optional
 * status and a shared flag.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

public data class SysaLor(
  public val itemId: ItemId,
  public val sysaLor: String,
  public val created: Instant,
  public val status: PersistedSysaLorStatus?,
  public val isShared: Boolean
) {
  public override fun toString(): String = """
  |SysaLor [
  |  itemId: $itemId
  |  sysaLor: $sysaLor
  |  created: $created
  |  status: $status
  |  isShared: $isShared
  |]
  """.trimMargin()

  /**
   * Maps ItemId to a String column, and the creation Instant and status each to a Long column;
   * isShared gets no adapter here.
   */
  public class Adapter(
    public val itemIdAdapter: ColumnAdapter<ItemId, String>,
    public val createdAdapter: ColumnAdapter<Instant, Long>,
    public val statusAdapter: ColumnAdapter<PersistedSysaLorStatus, Long>
  )
}
