package com.zendeno.mailboxesdb

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

/**
 * The single row of mailboxes_update_time: when the stored mailboxes were last brought up to date.
 */
public data class Mailboxes_update_time(
  public val singletonId: Long,
  public val time: Instant,
) {
  override fun toString(): String = """
  |Mailboxes_update_time [
  |  singletonId: $singletonId
  |  time: $time
  |]
  """.trimMargin()

  /**
   * The time column is stored as an integer; update_timeAdapter converts it to and from [Instant].
   */
  public class Adapter(
    public val update_timeAdapter: ColumnAdapter<Instant, Long>,
  )
}
