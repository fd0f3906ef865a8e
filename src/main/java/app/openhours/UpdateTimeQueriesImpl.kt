/*
 * Reads and writes the single update-time value in service_points_update_time, converting the time
 * to a long with the database's time adapter. The write notifies the updateTimeListeners of the
 * database's openingHourQueries instance, which is the list that reads made through that instance
 * register in. So an observed selectUpdateTime re-runs after each updateTime.
 */
package app.openhours

import app.servicepoint.OpeningHourQueries
import app.servicepoint.ServicePointsUpdateTime
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class UpdateTimeQueriesImpl(private val database: ServicePointDatabaseImpl, private val driver: SqlDriver) : TransacterImpl(driver), OpeningHourQueries {
    
    /**
     * A new Query is built on each access, so separate accesses give separate listeners.
     */
    override val selectUpdateTime: Query<ServicePointsUpdateTime>
        get() = selectUpdateTimeMapped { singletonId, time -> ServicePointsUpdateTime(singletonId, time) }

    /**
     * With no WHERE clause the UPDATE rewrites time in every row. On an empty table it changes
     * nothing, since no row is inserted here.
     */
    override fun updateTime(time: ab0.d_2) {
        driver.execute(
            identifier = -383344986,
            sql = """
            |UPDATE service_points_update_time
            |SET time = ?
            """.trimMargin(),
            parameters = 1,
        ) {
            bindLong(1, database.service_points_update_timeAdapter.timeAdapter.encode(time))
        }.also {
            _: Unit ->
            notifyQueries(-383344986) { database.openingHourQueries.updateTimeListeners }
        }
    }

    /**
     * LIMIT 1 returns at most one row; on an empty table the query yields no result.
     */
    override fun <T : Any> selectUpdateTimeMapped(mapper: (singletonId: Long, time: ab0.d_2) -> T): Query<T> = Query(
        identifier = 1583035684,
        queries = updateTimeListeners,
        driver = driver,
        fileName = "ServicePointUpdateTime.sq",
        label = "selectUpdateTime",
        query = "SELECT * FROM service_points_update_time LIMIT 1",
    ) {
        cursor: SqlCursor ->
        mapper(
            cursor.getLong(0)!!,
            database.service_points_update_timeAdapter.timeAdapter.decode(cursor.getLong(1)!!),
        )
    }

    // Queries re-run when service_points_update_time changes
    val updateTimeListeners: MutableList<Query<*>> = copyOnWriteList()
}
