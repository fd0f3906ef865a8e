package app.servicepoint.map

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

/**
 * The time column is kept as an INTEGER and converted to Instant through timeAdapter.
 */
public data class MailboxUpdateTime(
  public val singletonId: Long,
  public val time: Instant,
) {
  override fun toString(): String = """
  |Mailboxes_update_time [
  |  singletonId: $singletonId
  |  time: $time
  |]
  """.trimMargin()

  public class MailboxUpdateTimeAdapter(
    public val timeAdapter: ColumnAdapter<Instant, Long>,
  )
}
