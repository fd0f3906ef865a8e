/*
 * Maps ActionType values to Long codes 0 to 4 for a SQLDelight column and back. Unlike the access
 * method codes, these start at 0, with None stored as 0L.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

// Stores the action type as a fixed numeric code in the database.
public val actionTypeAdapter: ColumnAdapter<ActionType, Long> = object : ColumnAdapter<ActionType, Long> {
  public override fun decode(databaseValue: Long): ActionType {
    return fromDatabase(databaseValue)
  }

  public override fun encode(`value`: ActionType): Long {
    return toDatabase(value)
  }

  // This is the inverse of toDatabase, and a code of 5 or any negative value throws
  // IllegalArgumentException. Renumbering an entry here without the same change below makes rows
  // already written decode to a different type.
  private fun fromDatabase(databaseValue: Long): ActionType {
    return when(databaseValue) {
      0L -> ActionType.None
      1L -> ActionType.Select
      2L -> ActionType.Find
      3L -> ActionType.Book
      4L -> ActionType.Change
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }
  }

  private fun toDatabase(`value`: ActionType): Long {
    return when(value) {
      ActionType.None -> 0L
      ActionType.Select -> 1L
      ActionType.Find -> 2L
      ActionType.Book -> 3L
      ActionType.Change -> 4L
    }
  }
}
