package app.delivery2

import com.squareup.sqldelight.ColumnAdapter as a_2
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Stores times as ISO local time text, so "09:30" round-trips. Parsing malformed text throws
 * instead of returning null.
 */
public object LocalTimeAdapter : a_2<LocalTime, String> {
  public override fun decode(databaseValue: String): LocalTime = LocalTime.parse(databaseValue,
      DateTimeFormatter.ISO_LOCAL_TIME)

  public override fun encode(`value`: LocalTime): String =
      value.format(DateTimeFormatter.ISO_LOCAL_TIME)
}
