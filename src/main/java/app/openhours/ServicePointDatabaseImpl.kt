/*
 * Builds the ServicePointDatabase implementation around one SqlDriver and the column adapters. It
 * hands itself and the same driver to each query object, so those objects can read the adapters
 * and reach one another's listener lists through it.
 */
package app.openhours

import app.servicepoint.DropoffTime
import app.servicepoint.OpeningHour
import app.servicepoint.ServicePoint
import app.servicepoint.ServicePointDatabase
import app.servicepoint.ServicePointsUpdateTime
import app.servicepoint.SpecialDate2
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class ServicePointDatabaseImpl(driver: SqlDriver, internal val dropoff_timeAdapter: DropoffTime.DropoffTimeAdapters, internal val opening_hourAdapter: OpeningHour.OpeningHourAdapters, internal val service_pointAdapter: ServicePoint.ServicePointAdapter, internal val service_points_update_timeAdapter: ServicePointsUpdateTime.ServicePointsUpdateTimeAdapter, internal val special_dateAdapter: SpecialDate2.SpecialDateAdapter) : TransacterImpl(driver), ServicePointDatabase {
    override val servicePointsUpdateTimeQueries: ServicePointQueries = ServicePointQueries(this, driver)

    override val specialDateQueries: DropOffTimeQueries = DropOffTimeQueries(this, driver)

    override val servicePointQueries: OpeningHourQueries = OpeningHourQueries(this, driver)

    /**
     * The special_date insert and delete notify the listener lists held by this instance, so
     * queries that should refresh on those writes must be created through it.
     */
    override val dropoffTimeQueries: SpecialDateQueriesImpl = SpecialDateQueriesImpl(this, driver)

    /**
     * The update-time write notifies updateTimeListeners on this instance.
     */
    override val openingHourQueries: UpdateTimeQueriesImpl = UpdateTimeQueriesImpl(this, driver)
}
