/*
 * Binds a single string to the statement's first parameter.
 */
package app.data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

class StringBinder(
  private val value: String
) {
  fun bind(statement: SqlPreparedStatement) {
    statement.bindString(1, value)
  }
}
