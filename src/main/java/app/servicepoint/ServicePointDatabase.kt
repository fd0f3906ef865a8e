/*
 * Defines the database entry point as a Transacter exposing one query object per table.
 * newInstance builds an implementation from a SqlDriver plus one adapter holder per table that has
 * custom column types.
 */
package app.servicepoint

import app.openhours.createServicePointDatabase
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface ServicePointDatabase : Transacter {
    val dropoffTimeQueries: DropoffTimeQueries
    val openingHourQueries: OpeningHourQueries
    val servicePointQueries: OpeningHourDatabase
    val servicePointsUpdateTimeQueries: ServicePointsUpdateTimeQueries
    val specialDateQueries: DropOffTimeQueriesApi

    companion object {
        /**
         * Forwards the driver and all five adapter holders unchanged to createServicePointDatabase
         * on this interface's KClass. Each holder has a distinct type, so the compiler rejects a
         * swapped argument.
         */
        fun newInstance(
            driver: SqlDriver,
            dropoff_timeAdapter: DropoffTime.DropoffTimeAdapters,
            opening_hourAdapter: OpeningHour.OpeningHourAdapters,
            service_pointAdapter: ServicePoint.ServicePointAdapter,
            service_points_update_timeAdapter: ServicePointsUpdateTime.ServicePointsUpdateTimeAdapter,
            special_dateAdapter: SpecialDate2.SpecialDateAdapter
        ): ServicePointDatabase = ServicePointDatabase::class.createServicePointDatabase(
            driver,
            dropoff_timeAdapter,
            opening_hourAdapter,
            service_pointAdapter,
            service_points_update_timeAdapter,
            special_dateAdapter
        )
    }
}
