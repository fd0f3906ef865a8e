/*
 * Reads and writes the service_point table and runs the cluster query, which joins it with the
 * drop-off and opening-hour rows of one weekday. Each select returns a Query that registers on its
 * own listener list. Each write goes through the driver and then notifies allListeners, so that
 * live selects re-run. Converted columns go through the adapters held by
 * ServicePointsDatabaseImpl, and the drop-off and opening-hour query classes also notify the
 * selectAllClusterServicePoints list kept here.
 */
package com.zendeno.servicepointdb.servicepointdb

import com.melsanor.servicepointdb.PersistedLocated
import com.zendeno.servicepointdb.SelectAllClusterServicePoints
import com.zendeno.servicepointdb.SelectPositionClosestToLocation
import com.zendeno.servicepointdb.SelectServicePointTypeData
import com.zendeno.servicepointdb.Service_point
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

/**
 * Queries of ServicePoint.sq. Reads by cursor position follow each select list; SELECT * follows
 * the column order of the service_point table.
 */
class ServicePointQueries2 internal constructor(
  private val database: ServicePointsDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Each list holds the Query objects of one select that currently have listeners.
   * selectAllClusterServicePoints is read by the other two query classes, which is why these lists
   * are internal.
   */
  internal val selectAllServicePoints: MutableList<Query<*>> = copyOnWriteList()

  internal val selectServicePoint: MutableList<Query<*>> = copyOnWriteList()

  internal val selectAllClusterServicePoints: MutableList<Query<*>> = copyOnWriteList()

  internal val selectServicePointTypeData: MutableList<Query<*>> = copyOnWriteList()

  internal val selectPositionClosestToLocation: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Every write in this class re-runs all five kinds of live select, whichever rows it touched.
   * The lists of the drop-off and opening-hour classes are not included, so their selects are not
   * refreshed by deleteServicePoint or deleteAll.
   */
  private fun allListeners(): List<Query<*>> = selectAllServicePoints + selectServicePoint +
      selectAllClusterServicePoints + selectServicePointTypeData + selectPositionClosestToLocation

  /**
   * Takes no parameters, so it uses the Query factory with inline SQL instead of an inner class.
   */
  fun <T : Any> selectAllServicePoints(mapper: (
    servicePointId: String,
    countryCode: String,
    name: String,
    latitude: Double,
    longitude: Double,
    streetName: String,
    streetNumber: String?,
    postalCode: String,
    city: String,
    typeId: Int,
    groupTypeId: Int,
    boxTypeId: Int?,
    locationDetail: String?,
    isOptionalServicePoint: Boolean,
    located: PersistedLocated?
  ) -> T): Query<T> = Query(-924751633, selectAllServicePoints, driver, "ServicePoint.sq",
      "selectAllServicePoints", """
  |SELECT *
  |FROM service_point AS sp
  """.trimMargin()) { cursor ->
    mapServicePoint(cursor, mapper)
  }

  fun selectAllServicePoints(): Query<Service_point> = selectAllServicePoints(::Service_point)

  fun <T : Any> selectServicePoint(
    servicePointId: String,
    countryCode: String,
    mapper: (
      servicePointId: String,
      countryCode: String,
      name: String,
      latitude: Double,
      longitude: Double,
      streetName: String,
      streetNumber: String?,
      postalCode: String,
      city: String,
      typeId: Int,
      groupTypeId: Int,
      boxTypeId: Int?,
      locationDetail: String?,
      isOptionalServicePoint: Boolean,
      located: PersistedLocated?
    ) -> T
  ): Query<T> = SelectServicePointQuery(servicePointId, countryCode) { cursor ->
    mapServicePoint(cursor, mapper)
  }

  fun selectServicePoint(servicePointId: String, countryCode: String): Query<Service_point> =
      selectServicePoint(servicePointId, countryCode, ::Service_point)

  /**
   * Used by both SELECT * queries. Positions 6, 11, 12 and 14 may be NULL; the other positions are
   * unwrapped with !! and throw on NULL. isOptionalServicePoint is true only for 1, and located is
   * decoded only when present.
   */
  private fun <T : Any> mapServicePoint(cursor: SqlCursor, mapper: (
    String, String, String, Double, Double, String, String?, String, String, Int, Int, Int?,
    String?, Boolean, PersistedLocated?
  ) -> T): T = mapper(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getDouble(3)!!,
    cursor.getDouble(4)!!,
    cursor.getString(5)!!,
    cursor.getString(6),
    cursor.getString(7)!!,
    cursor.getString(8)!!,
    cursor.getLong(9)!!.toInt(),
    cursor.getLong(10)!!.toInt(),
    cursor.getLong(11)?.toInt(),
    cursor.getString(12),
    cursor.getLong(13)!! == 1L,
    cursor.getLong(14)?.let { database.service_pointAdapter.locatedAdapter.decode(it) }
  )

  /**
   * Reads its own column order, which differs from the table (postalCode and city come before
   * streetName), so it cannot reuse mapServicePoint. Columns 13 to 16 come from the LEFT JOINs and
   * are decoded only when not NULL; for a point with no opening hour that day, openDay, openTime
   * and closeTime all arrive as null.
   */
  fun <T : Any> selectAllClusterServicePoints(day: DayOfWeek, mapper: (
    servicePointId: String,
    countryCode: String,
    name: String,
    latitude: Double,
    longitude: Double,
    postalCode: String,
    city: String,
    streetName: String,
    streetNumber: String?,
    typeId: Int,
    groupTypeId: Int,
    boxTypeId: Int?,
    isOptionalServicePoint: Boolean,
    dotLatestTime: LocalTime?,
    openDay: DayOfWeek?,
    openTime: LocalTime?,
    closeTime: LocalTime?,
    located: PersistedLocated?
  ) -> T): Query<T> = SelectAllClusterServicePointsQuery(day) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8),
      cursor.getLong(9)!!.toInt(),
      cursor.getLong(10)!!.toInt(),
      cursor.getLong(11)?.toInt(),
      cursor.getLong(12)!! == 1L,
      cursor.getString(13)?.let { database.dropoff_timeAdapter.latestTimeAdapter.decode(it) },
      cursor.getLong(14)?.let { database.opening_hourAdapter.openDayAdapter.decode(it) },
      cursor.getString(15)?.let { database.opening_hourAdapter.openTimeAdapter.decode(it) },
      cursor.getString(16)?.let { database.opening_hourAdapter.closeTimeAdapter.decode(it) },
      cursor.getLong(17)?.let { database.service_pointAdapter.locatedAdapter.decode(it) }
    )
  }

  fun selectAllClusterServicePoints(day: DayOfWeek): Query<SelectAllClusterServicePoints> =
      selectAllClusterServicePoints(day, ::SelectAllClusterServicePoints)

  /**
   * The select lists boxTypeId second, so the mapper takes typeId, boxTypeId and groupTypeId in
   * that order, not table order. An unknown point gives zero rows.
   */
  fun <T : Any> selectServicePointTypeData(
    servicePointId: String,
    countryCode: String,
    mapper: (
      typeId: Int,
      boxTypeId: Int?,
      groupTypeId: Int
    ) -> T
  ): Query<T> = SelectServicePointTypeDataQuery(servicePointId, countryCode) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)?.toInt(),
      cursor.getLong(2)!!.toInt()
    )
  }

  fun selectServicePointTypeData(servicePointId: String, countryCode: String):
      Query<SelectServicePointTypeData> = selectServicePointTypeData(servicePointId, countryCode,
      ::SelectServicePointTypeData)

  /**
   * Returns at most one row; an empty table gives no rows.
   */
  fun <T : Any> selectPositionClosestToLocation(
    latitude: Double,
    longitude: Double,
    mapper: (latitude: Double, longitude: Double) -> T
  ): Query<T> = SelectPositionClosestToLocationQuery(latitude, longitude) { cursor ->
    mapper(
      cursor.getDouble(0)!!,
      cursor.getDouble(1)!!
    )
  }

  fun selectPositionClosestToLocation(latitude: Double, longitude: Double):
      Query<SelectPositionClosestToLocation> = selectPositionClosestToLocation(latitude, longitude,
      ::SelectPositionClosestToLocation)

  /**
   * Nullable arguments bind SQL NULL. isOptionalServicePoint is written as 1 or 0 to match the ==
   * 1L check on read, and located goes through the same adapter that decodes it.
   */
  fun insertServicePoint(
    servicePointId: String,
    countryCode: String,
    name: String,
    latitude: Double,
    longitude: Double,
    streetName: String,
    streetNumber: String?,
    postalCode: String,
    city: String,
    typeId: Int,
    groupTypeId: Int,
    boxTypeId: Int?,
    locationDetail: String?,
    isOptionalServicePoint: Boolean,
    located: PersistedLocated?
  ) {
    driver.execute(-1999536336, """
    |INSERT INTO service_point(
    |    servicePointId,
    |    countryCode,
    |    name,
    |    latitude,
    |    longitude,
    |    streetName,
    |    streetNumber,
    |    postalCode,
    |    city,
    |    typeId,
    |    groupTypeId,
    |    boxTypeId,
    |    locationDetail,
    |    isOptionalServicePoint,
    |    located
    |) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)
    """.trimMargin(), 15) {
      bindString(1, servicePointId)
      bindString(2, countryCode)
      bindString(3, name)
      bindDouble(4, latitude)
      bindDouble(5, longitude)
      bindString(6, streetName)
      bindString(7, streetNumber)
      bindString(8, postalCode)
      bindString(9, city)
      bindLong(10, typeId.toLong())
      bindLong(11, groupTypeId.toLong())
      bindLong(12, boxTypeId?.toLong())
      bindString(13, locationDetail)
      bindLong(14, if (isOptionalServicePoint) 1L else 0L)
      bindLong(15, located?.let { database.service_pointAdapter.locatedAdapter.encode(it) })
    }
    notifyQueries(-1999536336, ::allListeners)
  }

  /**
   * Deletes only the service_point row; the point's drop-off and opening-hour rows are removed
   * through their own query classes.
   */
  fun deleteServicePoint(servicePointId: String, countryCode: String) {
    driver.execute(2064672546, """
    |DELETE FROM service_point
    |WHERE servicePointId = ?
    |AND countryCode = ?
    """.trimMargin(), 2) {
      bindString(1, servicePointId)
      bindString(2, countryCode)
    }
    notifyQueries(2064672546, ::allListeners)
  }

  /**
   * Clears the whole service_point table in one statement and refreshes every live select of this
   * class.
   */
  fun deleteAll() {
    driver.execute(2009529978, """DELETE FROM service_point""", 0)
    notifyQueries(2009529978, ::allListeners)
  }

  /**
   * Keeps the key, so a re-run after a notification reads the same point again through
   * mapServicePoint.
   */
  private inner class SelectServicePointQuery<out T : Any>(
    val servicePointId: String,
    val countryCode: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectServicePoint, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-108026637, """
    |SELECT *
    |FROM service_point
    |WHERE servicePointId = ? AND countryCode = ?
    """.trimMargin(), 2) {
      bindString(1, servicePointId)
      bindString(2, countryCode)
    }

    override fun toString(): String = "ServicePoint.sq:selectServicePoint"
  }

  /**
   * Keeps day, so each re-run after a notification joins against the same weekday.
   */
  private inner class SelectAllClusterServicePointsQuery<out T : Any>(
    val day: DayOfWeek,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectAllClusterServicePoints, mapper) {
    /**
     * The joins multiply rows per point. With two opening hours and one drop-off time on the day,
     * a point yields two rows; with two of each it yields four; with none it yields one row whose
     * joined columns are NULL. Testing the weekday in the ON clause, not in WHERE, keeps points
     * that have no rows for that day.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1770385223, """
    |SELECT sp.servicePointId,
    |       sp.countryCode,
    |       sp.name,
    |       sp.latitude,
    |       sp.longitude,
    |       sp.postalCode,
    |       sp.city,
    |       sp.streetName,
    |       sp.streetNumber,
    |       sp.typeId,
    |       sp.groupTypeId,
    |       sp.boxTypeId,
    |       sp.isOptionalServicePoint,
    |       dot.latestTime AS dotLatestTime,
    |       oh.openDay,
    |       oh.openTime,
    |       oh.closeTime,
    |       sp.located
    |FROM service_point AS sp
    |LEFT JOIN dropoff_time AS dot ON dot.servicePointId = sp.servicePointId AND dot.countryCode = sp.countryCode AND dot.weekday = ?
    |LEFT JOIN opening_hour AS oh ON oh.servicePointId = sp.servicePointId AND oh.countryCode = sp.countryCode AND oh.openDay = ?
    """.trimMargin(), 2) {
      // One weekday filters both joins, so it is bound to both placeholders.
      bindLong(1, database.dropoff_timeAdapter.weekdayAdapter.encode(day))
      bindLong(2, database.opening_hourAdapter.openDayAdapter.encode(day))
    }

    override fun toString(): String = "ServicePoint.sq:selectAllClusterServicePoints"
  }

  private inner class SelectServicePointTypeDataQuery<out T : Any>(
    val servicePointId: String,
    val countryCode: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectServicePointTypeData, mapper) {
    /**
     * Reads only the three type columns of one point, found by its two-part key.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1780755479, """
    |SELECT typeId, boxTypeId, groupTypeId
    |FROM service_point
    |WHERE servicePointId = ? AND countryCode = ?
    """.trimMargin(), 2) {
      bindString(1, servicePointId)
      bindString(2, countryCode)
    }

    override fun toString(): String = "ServicePoint.sq:selectServicePointTypeData"
  }

  /**
   * Orders by squared degree distance, which is enough to pick the nearest point at map scale.
   */
  private inner class SelectPositionClosestToLocationQuery<out T : Any>(
    val latitude: Double,
    val longitude: Double,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectPositionClosestToLocation, mapper) {
    /**
     * Each ? is a separate parameter, so each coordinate is bound twice. For a target of (52.0,
     * 5.0), a point at (52.1, 5.0) scores 0.01 and one at (52.0, 5.2) scores 0.04, so the first
     * point is returned.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1386247914, """
    |SELECT latitude, longitude
    |FROM service_point
    |ORDER BY (latitude - ?) * (latitude - ?) + (longitude - ?) * (longitude - ?)
    |LIMIT 1
    """.trimMargin(), 4) {
      bindDouble(1, latitude)
      bindDouble(2, latitude)
      bindDouble(3, longitude)
      bindDouble(4, longitude)
    }

    override fun toString(): String = "ServicePoint.sq:selectPositionClosestToLocation"
  }
}
