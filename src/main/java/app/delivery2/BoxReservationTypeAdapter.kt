/*
 * Converts BoxReservationType to and from Long codes for a SQLDelight column, with Return stored
 * as 1 and Send as 2.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

// Stores the reservation type as a fixed numeric code in the database.
public val boxReservationTypeAdapter: ColumnAdapter<BoxReservationType, Long> = object : ColumnAdapter<BoxReservationType, Long> {
  public override fun decode(databaseValue: Long): BoxReservationType {
    return fromDatabase(databaseValue)
  }

  public override fun encode(`value`: BoxReservationType): Long {
    return toDatabase(value)
  }

  // Only 1 and 2 decode. Any other value, including 0, throws IllegalArgumentException.
  private fun fromDatabase(databaseValue: Long): BoxReservationType {
    return when(databaseValue) {
      1L -> BoxReservationType.Return
      2L -> BoxReservationType.Send
      else -> throw IllegalArgumentException("Cannot find box reservation size for database value $databaseValue")
    }
  }

  // The when has no else branch, so a new BoxReservationType fails to compile here until it is
  // given a code.
  private fun toDatabase(`value`: BoxReservationType): Long {
    return when(value) {
      BoxReservationType.Return -> 1L
      BoxReservationType.Send -> 2L
    }
  }
}
