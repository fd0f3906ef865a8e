/*
 * Exposes creation of the internal implementation through a factory on the ServicePointDatabase
 * class reference, so callers get back only the interface type.
 */
package app.openhours

import app.servicepoint.DropoffTime
import app.servicepoint.OpeningHour
import app.servicepoint.ServicePoint
import app.servicepoint.ServicePointDatabase
import app.servicepoint.ServicePointsUpdateTime
import app.servicepoint.SpecialDate2
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

/**
 * The receiver only scopes the call, as in
 * ServicePointDatabase::class.createServicePointDatabase(...); every argument is passed through
 * unchanged and in the same order.
 */
fun KClass<ServicePointDatabase>.createServicePointDatabase(
    driver: SqlDriver,
    dropoff_timeAdapter: DropoffTime.DropoffTimeAdapters,
    opening_hourAdapter: OpeningHour.OpeningHourAdapters,
    service_pointAdapter: ServicePoint.ServicePointAdapter,
    service_points_update_timeAdapter: ServicePointsUpdateTime.ServicePointsUpdateTimeAdapter,
    special_dateAdapter: SpecialDate2.SpecialDateAdapter,
): ServicePointDatabase =
  ServicePointDatabaseImpl(
      driver,
      dropoff_timeAdapter,
      opening_hourAdapter,
      service_pointAdapter,
      service_points_update_timeAdapter,
      special_dateAdapter,
  )
