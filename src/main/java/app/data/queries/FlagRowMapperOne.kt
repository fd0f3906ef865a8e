package app.data.queries

import com.squareup.sqldelight.db.SqlCursor

// Reads the first column as a flag that is set when it equals 1.
internal object FlagRowMapperOne : Function1<SqlCursor, Boolean> {
  override fun invoke(cursor: SqlCursor): Boolean {
    val row = cursor
    // Any value other than 1 reads as false; the !! throws if the column is SQL NULL.
    return row.getLong(0)!! == 1L
  }
}
