/*
 * Stores local times as ISO text: 09:30:15 is written and read back as "09:30:15".
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

public object LocalTimeAdapter : ColumnAdapter<LocalTime, String> {
  /**
   * Text not in that form throws DateTimeParseException.
   */
  public override fun decode(databaseValue: String): LocalTime = LocalTime.parse(databaseValue,
      DateTimeFormatter.ISO_LOCAL_TIME)

  public override fun encode(`value`: LocalTime): String =
      value.format(DateTimeFormatter.ISO_LOCAL_TIME)
}
