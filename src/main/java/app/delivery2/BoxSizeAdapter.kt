/*
 * Converts ParcelSize, imported here under the alias BoxSize, to and from Long codes 1 to 8 for a
 * SQLDelight column.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import app.delivery2.ParcelSize as BoxSize

// Stores the box size as a fixed numeric code in the database.
public val boxSizeAdapter: ColumnAdapter<BoxSize, Long> = object : ColumnAdapter<BoxSize, Long> {
  public override fun decode(databaseValue: Long): BoxSize = fromDatabase(databaseValue)

  public override fun encode(`value`: BoxSize): Long = toDatabase(value)

  // The codes do not follow size order: ExtraSmall is 4 and ExtraLarge is 7. Sorting or comparing
  // the stored numbers therefore does not rank boxes by size. Any value outside 1 to 8 throws
  // IllegalArgumentException.
  private fun fromDatabase(databaseValue: Long): BoxSize {
    return when(databaseValue) {
      1L -> BoxSize.Small
      2L -> BoxSize.Medium
      3L -> BoxSize.Large
      4L -> BoxSize.ExtraSmall
      5L -> BoxSize.SmallSlim
      6L -> BoxSize.MediumSlim
      7L -> BoxSize.ExtraLarge
      8L -> BoxSize.Mix
      else -> throw IllegalArgumentException("Cannot find box reservation size for database value $databaseValue")
    }
  }

  private fun toDatabase(`value`: BoxSize): Long {
    return when(value) {
      BoxSize.Small -> 1L
      BoxSize.Medium -> 2L
      BoxSize.Large -> 3L
      BoxSize.ExtraSmall -> 4L
      BoxSize.SmallSlim -> 5L
      BoxSize.MediumSlim -> 6L
      BoxSize.ExtraLarge -> 7L
      BoxSize.Mix -> 8L
    }
  }
}
