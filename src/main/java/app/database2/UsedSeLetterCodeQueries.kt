/*
 * Stores, lists and removes codes in UsedSeLetterCode, and after each write notifies the queries
 * list of database.addressQueries, which is this same object, so a listening loadProfile query
 * re-runs.
 */
package app.database2

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import contract.ProfileView

internal class UsedSeLetterCodeQueries(
  private val database: AppDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver), ProfileView {
  val queries: MutableList<Query<*>> = copyOnWriteList()

  public override fun loadProfile(): Query<String> = Query(-2074234410, queries, driver,
      "UsedSeLetterCode.sq", "selectAll", "SELECT * FROM UsedSeLetterCode", CodeMapper::mapRow)

  /**
   * A code already present is replaced rather than rejected, through the primary key's ON CONFLICT
   * REPLACE.
   */
  public override fun showProfileError(code: String) {
    driver.execute(-1549540459,
        """
    |INSERT INTO UsedSeLetterCode(code)
    |VALUES (?)
    """.trimMargin(), 1) {bindString(1, code)}
    notifyQueries(-1549540459) {database.addressQueries.queries}
  }

  public override fun showProfileName(code: String) {
    driver.execute(-751116921,
        """
    |DELETE FROM UsedSeLetterCode
    |WHERE code = ?
    """.trimMargin(), 1) {bindString(1, code)}
    notifyQueries(-751116921) {database.addressQueries.queries}
  }

  private object CodeMapper {
    /**
     * Column 0 is the table's only column, code.
     */
    fun mapRow(cursor: SqlCursor): String = cursor.getString(0)!!}
}
