/*
 * Reads column 0 of a row as a Long, throwing if it is NULL.
 */
package app.data.queries

import com.squareup.sqldelight.db.SqlCursor

internal val IdRowMapper: (SqlCursor) -> Long = { cursor -> cursor.getLong(0)!! }
