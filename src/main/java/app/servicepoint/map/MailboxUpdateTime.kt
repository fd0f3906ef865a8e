package app.servicepoint.map

import com.squareup.sqldelight.ColumnAdapter as a_2
import org.threeten.bp.Instant as d_2

/**
 * The time column is kept as an INTEGER and converted to d_2 through timeAdapter.
 */
public data class MailboxUpdateTime(
  public val singletonId: Long,
  public val time: d_2,
) {
  override fun toString(): String = """
  |Mailboxes_update_time [
  |  singletonId: $singletonId
  |  time: $time
  |]
  """.trimMargin()

  public class MailboxUpdateTimeAdapter(
    public val timeAdapter: a_2<d_2, Long>,
  )
}
