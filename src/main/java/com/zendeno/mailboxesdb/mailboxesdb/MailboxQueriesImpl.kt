/*
 * Runs the mailbox SQL on a SqlDriver: two parameterized selects wrapped as live Query objects,
 * and three writes on the mailboxes table. Each select has a generic overload that hands the
 * cursor columns, by position, to a caller's mapper, and an overload that builds the row class
 * through it. While observed, queries sit in the two listener lists, and every write calls
 * notifyQueries with both lists so their observers re-run. The type column's adapter comes from
 * the shared MailboxesDatabaseImpl, so encoding on insert and decoding on select go through the
 * same object.
 */
package com.zendeno.mailboxesdb.mailboxesdb

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.zendeno.mailbox.MailboxType
import com.zendeno.mailboxesdb.MailboxQueries
import com.zendeno.mailboxesdb.Mailboxes
import com.zendeno.mailboxesdb.SelectForMailboxId

/**
 * Queries over the mailboxes table. Every write notifies both select queries, so observers of
 * either re-run after any insert or delete.
 */
internal class MailboxQueriesImpl(
  private val database: MailboxesDatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), MailboxQueries {
  /**
   * Live SelectForMailboxIdQuery instances that writes notify; copy-on-write, so notification can
   * walk the list while queries join or leave it.
   */
  internal val selectForMailboxId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Live SelectWithinBoundsQuery instances, notified by the same writes.
   */
  internal val selectWithinBounds: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Only builds the query; the SQL runs each time the Query is executed. Column 0 is latitude and
   * 1 longitude, in the order the SELECT lists them, and a NULL in either throws on !!. With no
   * matching row the result is empty, so executeAsOneOrNull gives null.
   */
  override fun <T : Any> selectForMailboxId(
    mailboxId: String,
    countryCode: String,
    mapper: (latitude: Double, longitude: Double) -> T,
  ): Query<T> = SelectForMailboxIdQuery(mailboxId, countryCode) { cursor ->
    mapper(
      cursor.getDouble(0)!!,
      cursor.getDouble(1)!!
    )
  }

  /**
   * Default mapping into SelectForMailboxId, using the column order of the generic overload.
   */
  override fun selectForMailboxId(mailboxId: String, countryCode: String):
      Query<SelectForMailboxId> = selectForMailboxId(mailboxId, countryCode) { latitude, longitude ->
    SelectForMailboxId(
      latitude,
      longitude
    )
  }

  /**
   * The four bounds go to SelectWithinBoundsQuery unchanged; the mapper is called once per
   * returned row.
   */
  override fun <T : Any> selectWithinBounds(
    latitudeMin: Double,
    latitudeMax: Double,
    longitudeMin: Double,
    longitudeMax: Double,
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
  ): Query<T> = SelectWithinBoundsQuery(latitudeMin, latitudeMax, longitudeMin, longitudeMax) {
      // street, city and emptyingTimes are read without !! and may be null; any other column that
      // is NULL throws. Column 7 holds the type as text and is turned back into a MailboxType by
      // the database's typeAdapter.
      cursor ->
    // Columns are read in the table's order, as SELECT * returns them.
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
   * Every lambda parameter is positional, so their order here must match the mapper signature of
   * the generic overload.
   */
  override fun selectWithinBounds(
    latitudeMin: Double,
    latitudeMax: Double,
    longitudeMin: Double,
    longitudeMax: Double,
  ): Query<Mailboxes> = selectWithinBounds(latitudeMin, latitudeMax, longitudeMin, longitudeMax) {
      mailboxId, countryCode, street, postalCode, city, latitude, longitude, type, emptyingTimes ->
    Mailboxes(
      mailboxId,
      countryCode,
      street,
      postalCode,
      city,
      latitude,
      longitude,
      type,
      emptyingTimes
    )
  }

  override fun insertMailbox(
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
    // The table's primary key is (mailboxId, countryCode) ON CONFLICT REPLACE, so inserting a
    // mailbox that is already stored replaces it.
    driver.execute(1105396171, """
    |INSERT INTO mailboxes(mailboxId, countryCode, street, postalCode, city, latitude, longitude, type, emptyingTimes)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 9) {
      // Placeholders count from 1 and follow the INSERT column list; a null street, city or
      // emptyingTimes is bound as SQL NULL.
      bindString(1, mailboxId)
      bindString(2, countryCode)
      bindString(3, street)
      bindString(4, postalCode)
      bindString(5, city)
      bindDouble(6, latitude)
      bindDouble(7, longitude)
      // encode is the reverse of the decode in selectWithinBounds; both go through the same
      // adapter, so stored text always reads back as the same MailboxType.
      bindString(8, database.mailboxesAdapter.typeAdapter.encode(type))
      bindString(9, emptyingTimes)
    }
    // Both select lists are notified whatever row changed, so an observer of selectForMailboxId
    // for a different mailbox re-runs too.
    notifyQueries(1105396171, {database.mailboxQueries.selectForMailboxId +
        database.mailboxQueries.selectWithinBounds})
  }

  /**
   * Removes the row with this key. When no row matches, nothing is deleted, but observers are
   * still notified.
   */
  override fun deleteMailbox(mailboxId: String, countryCode: String) {
    driver.execute(-1343946475, """
    |DELETE FROM mailboxes
    |WHERE mailboxId = ?
    |AND countryCode = ?
    """.trimMargin(), 2) {
      bindString(1, mailboxId)
      bindString(2, countryCode)
    }
    notifyQueries(-1343946475, {database.mailboxQueries.selectForMailboxId +
        database.mailboxQueries.selectWithinBounds})
  }

  override fun deleteAllMailboxes() {
    // Empties the table; the 0 tells the driver there are no parameters, so no binder is passed.
    driver.execute(1583497530, """DELETE FROM mailboxes""", 0)
    notifyQueries(1583497530, {database.mailboxQueries.selectForMailboxId +
        database.mailboxQueries.selectWithinBounds})
  }

  /**
   * Keeps its arguments, so each re-execution after a notification binds the same mailboxId and
   * countryCode; passing selectForMailboxId to Query ties it to that listener list.
   */
  private inner class SelectForMailboxIdQuery<out T : Any>(
    public val mailboxId: String,
    public val countryCode: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectForMailboxId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1922367434, """
    |SELECT latitude, longitude
    |FROM mailboxes
    |WHERE mailboxId = ?
    |AND countryCode = ?
    """.trimMargin(), 2) {
      bindString(1, mailboxId)
      bindString(2, countryCode)
    }

    override fun toString(): String = "Mailbox.sq:selectForMailboxId"
  }

  /**
   * Same pattern for the bounding box, tied to the selectWithinBounds list.
   */
  private inner class SelectWithinBoundsQuery<out T : Any>(
    public val latitudeMin: Double,
    public val latitudeMax: Double,
    public val longitudeMin: Double,
    public val longitudeMax: Double,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectWithinBounds, mapper) {
    /**
     * Both bounds are inclusive: with latitude 52.0 to 52.5 a mailbox at exactly 52.5 is returned.
     * When a minimum is greater than its maximum, no row matches.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1005063040, """
    |SELECT *
    |FROM mailboxes
    |WHERE latitude >= ?
    |AND   latitude <= ?
    |AND   longitude >= ?
    |AND   longitude <= ?
    """.trimMargin(), 4) {
      // Binding order must follow the placeholders: latitude minimum, maximum, then longitude
      // minimum, maximum.
      bindDouble(1, latitudeMin)
      bindDouble(2, latitudeMax)
      bindDouble(3, longitudeMin)
      bindDouble(4, longitudeMax)
    }

    override fun toString(): String = "Mailbox.sq:selectWithinBounds"
  }
}
