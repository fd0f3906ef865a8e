package app.servicepoint.map

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

/**
 * Queries of the single-row mailboxes_update_time table; MailboxUpdateTimeQueriesImpl runs them.
 */
public interface ServicePointDetailsView : Transacter {
  /**
   * The stored update time row.
   */
  public fun loadDetails(): Query<MailboxUpdateTime>

  /**
   * Overwrites the stored update time.
   */
  public fun showDetails(time: Instant)
}
