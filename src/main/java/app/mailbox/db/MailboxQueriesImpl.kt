/*
 * Stores mailbox rows and reads them back as observable queries over one SqlDriver. The three
 * writing methods insert one row, delete one row by mailboxId and countryCode, or delete every
 * row. After each write they notify all four listener lists, so any live lookup or area query runs
 * again. The two reading methods wrap a mapper in an inner Query subclass whose execute binds the
 * arguments it saved. The type column goes through the database's type adapter in both directions,
 * so rows written here decode with the same adapter.
 */
package app.mailbox.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import app.servicepoint.map.LatLng
import app.servicepoint.map.Mailbox
import app.servicepoint.map.ServicePointSearchView
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.zendeno.mailbox.MailboxType

internal class MailboxQueriesImpl(
  private val database: MailboxDatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), ServicePointSearchView {
  // Registered queries, notified whenever the mailboxes table changes
  internal val mailboxQueryKeys: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Queries from the area search register here, and every write in this class notifies this list.
   */
  internal val boundsQueryKeys: MutableList<Query<*>> = copyOnWriteList()

  internal val insertQueryKeys: MutableList<Query<*>> = copyOnWriteList()

  internal val deleteQueryKeys: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Returns a query for the coordinates of the row with this mailboxId and countryCode, turned
   * into a LatLng; the result is empty when no row matches.
   */
  override fun searchServicePoints(mailboxId: String, countryCode: String): Query<LatLng> =
      createMailboxIdQuery(mailboxId, countryCode) { latitude, longitude ->
    LatLng(
      latitude = latitude,
      longitude = longitude
    )
  }

  override
  fun showServicePointDetails(
    mailboxId: String,
    countryCode: String,
    street: String?,
    postalCode: String,
    city: String?,
    latitude: Double,
    longitude: Double,
    type: MailboxType,
    emptyingTimes: String?,
  ) {
    // Inserts one row. Street, city and emptyingTimes may be null, and the type is stored as the
    // string the adapter encodes. The parameter count 9 must match the nine placeholders and
    // binder indices.
    driver.execute(
      identifier = -956039519,
      sql =
          """
      |INSERT INTO mailboxes(mailboxId, countryCode, street, postalCode, city, latitude, longitude, type, emptyingTimes)
      |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)""".trimMargin(),
      parameters = 9,
      binders = {
        bindString(1, mailboxId)
        bindString(2, countryCode)
        bindString(3, street)
        bindString(4, postalCode)
        bindString(5, city)
        bindDouble(6, latitude)
        bindDouble(7, longitude)
        bindString(8, database.mailboxesAdapter.typeAdapter.encode(type))
        bindString(9, emptyingTimes)
      }
    )
    // Notifies every list, not only the insert list, so lookups by id and area searches run again
    // once the new row exists.
    notifyQueries(-956039519) { database.mailboxes.boundsQueryKeys +
        database.mailboxes.mailboxQueryKeys + database.mailboxes.deleteQueryKeys +
        database.mailboxes.insertQueryKeys }
  }

  override fun searchInArea(
    minLatitude: Double,
    maxLatitude: Double,
    minLongitude: Double,
    maxLongitude: Double,
  ): Query<Mailbox> = createBoundsQuery(minLatitude, maxLatitude, minLongitude, maxLongitude) {
      mailboxId, countryCode, street, postalCode, city, latitude, longitude, type, emptyingTimes ->
    Mailbox(
      mailboxId = mailboxId,
      countryCode = countryCode,
      street = street,
      postalCode = postalCode,
      city = city,
      latitude = latitude,
      longitude = longitude,
      type = type,
      emptyingTimes = emptyingTimes
    )
  }

  override fun clearResults() {
    // Removes every row without any parameters, then notifies registered queries in the same way
    // as after a single insert or delete.
    driver.execute(-726580762, """DELETE FROM mailboxes""", 0)
    notifyQueries(-726580762) { database.mailboxes.boundsQueryKeys +
        database.mailboxes.mailboxQueryKeys + database.mailboxes.deleteQueryKeys +
        database.mailboxes.insertQueryKeys }
  }

  /**
   * Deletes only the row whose mailboxId and countryCode both match. When none matches, nothing
   * changes, but listeners are still notified.
   */
  override fun showError(mailboxId: String, countryCode: String) {
    driver.execute(
      identifier = -649304209,
      sql =
          """
      |DELETE FROM mailboxes
      |WHERE mailboxId = ?
      |AND countryCode = ?""".trimMargin(),
      parameters = 2,
      binders = {
        bindString(1, mailboxId)
        bindString(2, countryCode)
      }
    )
    notifyQueries(-649304209) { database.mailboxes.boundsQueryKeys +
        database.mailboxes.mailboxQueryKeys + database.mailboxes.deleteQueryKeys +
        database.mailboxes.insertQueryKeys }
  }

  /**
   * Builds the lookup query with any mapper. Columns 0 and 1 are latitude and longitude in the
   * order they are selected, and the !! makes a null coordinate throw instead of reaching the
   * mapper.
   */
  fun <T : Any> createMailboxIdQuery(
    mailboxId: String,
    countryCode: String,
    mapper: (Double, Double) -> T,
  ): Query<T> =
      SelectForMailboxIdQuery(mailboxId, countryCode) { cursor ->
    mapper(
      cursor.getDouble(0)!!,
      cursor.getDouble(1)!!
    )
  }

  /**
   * Maps each row of the area search by column position, which follows the table's own column
   * order because the SQL uses SELECT *. The nullable columns street, city and emptyingTimes pass
   * through as null, the other columns are asserted non-null, and the stored type string is
   * decoded back to a MailboxType.
   */
  fun <T : Any> createBoundsQuery(
    minLatitude: Double,
    maxLatitude: Double,
    minLongitude: Double,
    maxLongitude: Double,
    mapper: (
      mailboxId: String,
      countryCode: String,
      street: String?,
      postalCode: String,
      city: String?,
      latitude: Double,
      longitude: Double,
      type: MailboxType,
      emptyingTimes: String?,
    ) -> T,
  ): Query<T> =
      SelectWithinBoundsQuery(minLatitude, maxLatitude, minLongitude, maxLongitude) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      database.mailboxesAdapter.typeAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)
    )
  }

  /**
   * Registers with mailboxQueryKeys, so the writes above make it run again; the arguments are kept
   * so that each execution binds the same values.
   */
  private inner class SelectForMailboxIdQuery<out T : Any>(
    val mailboxId: String,
    val countryCode: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mailboxQueryKeys, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(
      identifier = -233867748,
      sql =
          """
      |SELECT latitude, longitude
      |FROM mailboxes
      |WHERE mailboxId = ?
      |AND countryCode = ?""".trimMargin(),
      parameters = 2,
      binders = {
        bindString(1, mailboxId)
        bindString(2, countryCode)
      }
    )

    override fun toString(): String = "Mailbox.sq:selectForMailboxId"
  }

  private inner class SelectWithinBoundsQuery<out T : Any>(
    val minLatitude: Double,
    val maxLatitude: Double,
    val minLongitude: Double,
    val maxLongitude: Double,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(boundsQueryKeys, mapper) {
    /**
     * Bounds are inclusive on both sides. With minLatitude 10.0 and maxLatitude 12.0, a row at
     * latitude 10.0 or 12.0 is returned, but one at 12.5 is not. The minimum and maximum are never
     * swapped, so a minimum above the maximum matches nothing.
     */
    override fun execute(): SqlCursor = driver.executeQuery(
      identifier = -2082429194,
      sql =
          """
      |SELECT *
      |FROM mailboxes
      |WHERE latitude >= ?
      |AND   latitude <= ?
      |AND   longitude >= ?
      |AND   longitude <= ?""".trimMargin(),
      parameters = 4,
      binders = {
        bindDouble(1, minLatitude)
        bindDouble(2, maxLatitude)
        bindDouble(3, minLongitude)
        bindDouble(4, maxLongitude)
      }
    )

    override fun toString(): String = "Mailbox.sq:selectWithinBounds"
  }
}
