/*
 * Reads and writes rows of the service_point table through an SqlDriver and turns each result row
 * into app model objects. Every read returns a SQLDelight Query whose cursor mapper converts
 * columns by position. Adapted columns such as located, times and weekdays are decoded through
 * adapters held by the database object. Every write runs its SQL and then calls notifyQueries with
 * the five listener lists reached through database.servicePointsUpdateTimeQueries, so Query
 * objects built on those lists can re-run. The typed select methods only choose a factory object
 * and hand it to the generic select…With methods, which callers may also use with their own
 * mapper.
 */
package app.openhours

import com.melsanor.servicepointdb.PersistedLocated
import app.servicepoint.ClusterServicePoint
import app.servicepoint.ServicePoint
import app.servicepoint.ServicePointTypeData
import app.servicepoint.ServicePointsUpdateTimeQueries
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Uses the database object for its column adapters and the driver for every statement. Extending
 * TransacterImpl with the same driver supplies notifyQueries and transaction support.
 */
class ServicePointQueries(
    private val database: ServicePointDatabaseImpl,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ServicePointsUpdateTimeQueries {

    /**
     * Each list backs one kind of select: ClusterServicePointQuery, selectAllServicePointsWith,
     * ServicePointQuery and ServicePointTypeDataQuery are each built on their own list. A write
     * that notifies a list tells those Query objects to refresh. No Query built here uses
     * changeListeners; the writes only include it in their notifications.
     */
    val clusterServicePointsListeners = copyOnWriteList<Query<*>>()
    val allServicePointsListeners = copyOnWriteList<Query<*>>()
    val changeListeners = copyOnWriteList<Query<*>>()
    val servicePointListeners = copyOnWriteList<Query<*>>()
    val typeDataListeners = copyOnWriteList<Query<*>>()

    /**
     * Binds ClusterServicePointFactory to the generic cluster select, so each joined row for the
     * given weekday becomes a ClusterServicePoint.
     */
    override fun selectClusterServicePointsByWeekday(weekday: DayOfWeek): Query<ClusterServicePoint> {
        return selectClusterServicePointsWith(weekday, app.openhours.ClusterServicePointFactory::create)
    }

    /**
     * DropoffTimeFactory turns the three type columns of the matching rows into
     * ServicePointTypeData values.
     */
    override fun selectServicePointTypeData(servicePointId: String, countryCode: String): Query<ServicePointTypeData> {
        return selectServicePointTypeDataWith(servicePointId, countryCode, app.openhours.DropoffTimeFactory::create)
    }

    /**
     * Writes one row. Nullable parameters such as streetNumber, boxTypeId and locationDetail are
     * bound as SQL NULL. After the statement runs, every listener list is notified.
     */
    override fun insertServicePoint(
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
        located: PersistedLocated?,
    ) {
        // Placeholders 1 to 15 follow the column list in order, and the final 15 is the number of
        // parameters the binder sets. Moving a column here means moving its bind index too.
        // trimMargin strips each line up to and including its leading pipe.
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
            // The safe call keeps a null boxTypeId as NULL instead of converting it. The selects
            // read it back with getLong(…)?.toInt(), so null survives the round trip.
            bindLong(12, boxTypeId?.toLong())
            bindString(13, locationDetail)
            // The flag is stored as an integer: true becomes 1L and false becomes 0L. The selects
            // compare with == 1L, so any other stored number, such as 2, reads back as false.
            bindLong(14, if (isOptionalServicePoint) 1L else 0L)
            // The adapter encode runs only for a non-null location and produces the Long that is
            // stored. The selects decode only non-null values, so a missing location stays null.
            bindLong(15, located?.let { database.servicePointAdapter.located.encode(it) })
        }
        // An insert can change the result of every select here, including the joined cluster rows
        // and the type data, so all five lists are concatenated and notified. The same identifier
        // as the execute call above is passed along.
        notifyQueries(-1999536336, {database.servicePointsUpdateTimeQueries.changeListeners + database.servicePointsUpdateTimeQueries.allServicePointsListeners + database.servicePointsUpdateTimeQueries.servicePointListeners + database.servicePointsUpdateTimeQueries.clusterServicePointsListeners + database.servicePointsUpdateTimeQueries.typeDataListeners})
    }

    /**
     * Has no WHERE clause and zero bound parameters, so no binder lambda is passed. Listeners are
     * notified even when the table was already empty.
     */
    override fun deleteAll() {
        driver.execute(2009529978, """DELETE FROM service_point""", 0)
        notifyQueries(2009529978, {database.servicePointsUpdateTimeQueries.changeListeners + database.servicePointsUpdateTimeQueries.allServicePointsListeners + database.servicePointsUpdateTimeQueries.servicePointListeners + database.servicePointsUpdateTimeQueries.clusterServicePointsListeners + database.servicePointsUpdateTimeQueries.typeDataListeners})
    }

    /**
     * Returns every row of service_point with no filter. The SQL has no ORDER BY, so rows come in
     * whatever order the database yields them.
     */
    override fun selectAllServicePoints(): Query<ServicePoint> {
        return selectAllServicePointsWith(ServicePointFactory::create)
    }

    /**
     * Matches on both servicePointId and countryCode. A pair that matches nothing gives an empty
     * result rather than an error.
     */
    override fun selectServicePoint(servicePointId: String, countryCode: String): Query<ServicePoint> {
        return selectServicePointWith(servicePointId, countryCode, ServicePointWithLocationFactory::create)
    }

    /**
     * Deletes only rows where both key columns match. A pair that matches nothing deletes zero
     * rows but still notifies all listener lists.
     */
    override fun deleteServicePoint(servicePointId: String, countryCode: String) {
        driver.execute(2064672546, """
        |DELETE FROM service_point
        |WHERE servicePointId = ?
        |AND countryCode = ?
        """.trimMargin(), 2) {
            bindString(1, servicePointId)
            bindString(2, countryCode)
        }
        notifyQueries(2064672546, {database.servicePointsUpdateTimeQueries.changeListeners + database.servicePointsUpdateTimeQueries.allServicePointsListeners + database.servicePointsUpdateTimeQueries.servicePointListeners + database.servicePointsUpdateTimeQueries.clusterServicePointsListeners + database.servicePointsUpdateTimeQueries.typeDataListeners})
    }

    /**
     * Indices 0 to 17 follow the SELECT list of ClusterServicePointQuery, where postalCode and
     * city come before streetName and streetNumber. The other selects use the table order instead.
     * The !! reads throw if a service_point column comes back NULL. The drop-off and opening-hour
     * columns are read as nullable because the LEFT JOINs give NULL when nothing matches the
     * weekday.
     */
    fun <T : Any> selectClusterServicePointsWith(
        weekday: DayOfWeek,
        mapper: (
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
            located: PersistedLocated?,
        ) -> T
    ): Query<T> = ClusterServicePointQuery(weekday) { cursor ->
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
            cursor.getString(13)?.let { database.dropoffTimeAdapter.latestTime.decode(it) },
            cursor.getLong(14)?.let { database.openingHourAdapter.openDay.decode(it) },
            cursor.getString(15)?.let { database.openingHourAdapter.openTime.decode(it) },
            cursor.getString(16)?.let { database.openingHourAdapter.closeTime.decode(it) },
            cursor.getLong(17)?.let { database.servicePointAdapter.located.decode(it) },
        )
    }

    /**
     * SELECT * returns columns in the table's declared order. These indices only line up if that
     * order matches the INSERT column list, with streetName at 5, streetNumber at 6 and postalCode
     * at 7. Integer columns are narrowed with toInt, so a stored value outside the Int range
     * wraps; for example, 4294967297 becomes 1.
     */
    fun <T : Any> selectAllServicePointsWith(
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
            located: PersistedLocated?,
        ) -> T
    ): Query<T> = Query(-924751633, allServicePointsListeners, driver, "ServicePoint.sq", "selectAllServicePoints", """
    |SELECT *
    |FROM service_point AS sp
    """.trimMargin()) { cursor ->
        mapper(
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
            cursor.getLong(14)?.let { database.servicePointAdapter.located.decode(it) },
        )
    }

    /**
     * Uses the same column positions as selectAllServicePointsWith, since both read SELECT * from
     * service_point. It differs only in the WHERE filter applied by ServicePointQuery and in being
     * refreshed through servicePointListeners.
     */
    fun <T : Any> selectServicePointWith(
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
            located: PersistedLocated?,
        ) -> T
    ): Query<T> = ServicePointQuery(servicePointId, countryCode) { cursor ->
        mapper(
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
            cursor.getLong(14)?.let { database.servicePointAdapter.located.decode(it) },
        )
    }

    /**
     * Indices follow the explicit column order typeId, boxTypeId, groupTypeId of
     * ServicePointTypeDataQuery. Only boxTypeId may be NULL; a NULL typeId or groupTypeId makes
     * the !! throw.
     */
    fun <T : Any> selectServicePointTypeDataWith(
        servicePointId: String,
        countryCode: String,
        mapper: (
            typeId: Int,
            boxTypeId: Int?,
            groupTypeId: Int,
        ) -> T
    ): Query<T> = ServicePointTypeDataQuery(servicePointId, countryCode) { cursor ->
        mapper(
            cursor.getLong(0)!!.toInt(),
            cursor.getLong(1)?.toInt(),
            cursor.getLong(2)!!.toInt(),
        )
    }

    /**
     * Keeps the weekday so that each execute binds it again. Refreshes therefore keep filtering on
     * the day the Query was created with.
     */
    private inner class ClusterServicePointQuery<out T : Any>(
        val weekday: DayOfWeek,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(clusterServicePointsListeners, mapper) {
        /**
         * Both joins are LEFT JOINs, so every service point yields at least one row. A point with
         * one drop-off row and two opening_hour rows for the weekday yields 1 × 2 = 2 rows, both
         * carrying the same dotLatestTime. A point with neither gets NULL in all four joined
         * columns.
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
            // The same encoded weekday filters both the drop-off time and the opening hour join
            val encodedSp_Weekday = database.dropoffTimeAdapter.weekday.encode(weekday)
        bindLong(1, encodedSp_Weekday)
        bindLong(2, encodedSp_Weekday)
    }

        /**
         * Labels the query by its source file and query name rather than by its bound weekday.
         */
        override fun toString(): String = "ServicePoint.sq:selectAllClusterServicePoints"
    }

    /**
     * Binds the servicePointId and countryCode pair on every execute. A refresh after a write
     * therefore re-reads the same pair.
     */
    private inner class ServicePointQuery<out T : Any>(
        val servicePointId: String,
        val countryCode: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(servicePointListeners, mapper) {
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

    private inner class ServicePointTypeDataQuery<out T : Any>(
        val servicePointId: String,
        val countryCode: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(typeDataListeners, mapper) {
        /**
         * Reads only the three type columns for one servicePointId and countryCode pair. It is
         * refreshed through typeDataListeners, which every write in this class notifies.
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
}

/**
 * Passes its eighteen arguments to ClusterServicePoint in the same order, so the values land in
 * the constructor by position, exactly as the cluster mapper supplies them.
 */
private object ClusterServicePointFactory {
    fun create(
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
        located: PersistedLocated?,
    ) = ClusterServicePoint(
        servicePointId, countryCode, name, latitude, longitude, postalCode, city, streetName, streetNumber,
        typeId, groupTypeId, boxTypeId, isOptionalServicePoint, dotLatestTime, openDay, openTime, closeTime, located,
    )
}

/**
 * Forwards the fifteen table columns by position to ServicePoint for the unfiltered select.
 */
private object ServicePointFactory {
    fun create(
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
        located: PersistedLocated?,
    ) = ServicePoint(
        servicePointId, countryCode, name, latitude, longitude, streetName, streetNumber, postalCode, city, typeId,
        groupTypeId, boxTypeId, locationDetail, isOptionalServicePoint, located
    )
}

/**
 * Builds ServicePoint with the same argument order as ServicePointFactory; selectServicePoint uses
 * it for the filtered lookup.
 */
private object ServicePointWithLocationFactory {
    fun create(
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
        located: PersistedLocated?,
    ) = ServicePoint(
        servicePointId, countryCode, name, latitude, longitude, streetName, streetNumber, postalCode, city, typeId,
        groupTypeId, boxTypeId, locationDetail, isOptionalServicePoint, located
    )
}

/**
 * Wraps typeId, boxTypeId and groupTypeId by position in ServicePointTypeData for
 * selectServicePointTypeData.
 */
private object DropoffTimeFactory {
    fun create(
        typeId: Int,
        boxTypeId: Int?,
        groupTypeId: Int
    ) = ServicePointTypeData(
        typeId, boxTypeId, groupTypeId
    )
}
