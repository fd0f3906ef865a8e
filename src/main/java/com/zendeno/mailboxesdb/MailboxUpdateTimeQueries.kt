package com.zendeno.mailboxesdb

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

/**
 * Queries over mailboxes_update_time, which holds at most one row.
 */
public interface MailboxUpdateTimeQueries : Transacter {
  public fun <T : Any> selectUpdateTime(mapper: (singletonId: Long, time: Instant) -> T): Query<T>

  public fun selectUpdateTime(): Query<Mailboxes_update_time>

  /**
   * Stores [time] as the time of the last update, replacing the one stored before.
   */
  public fun setUpdateTime(time: Instant): Unit
}
