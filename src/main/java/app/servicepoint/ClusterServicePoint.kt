package app.servicepoint

import org.threeten.bp.DayOfWeek as Day
import org.threeten.bp.LocalTime as LocalTime2
import com.melsanor.servicepointdb.PersistedLocated as LocationStatus

/**
 * One row of the cluster query, a service point joined with its optional hours.
 */
data class ClusterServicePoint(
    val servicePointId: String,
    val countryCode: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val postalCode: String,
    val city: String,
    val streetName: String,
    val streetNumber: String?,
    val typeId: Int,
    val groupTypeId: Int,
    val boxTypeId: Int?,
    val isOptionalServicePoint: Boolean,
    val dotLatestTime: LocalTime2?,
    val openDay: Day?,
    val openTime: LocalTime2?,
    val closeTime: LocalTime2?,
    val located: LocationStatus?,
)  {
    /**
     * Labels each field by name so logs show the source query, SelectAllClusterServicePoints.
     */
    override fun toString(): String = """
        |SelectAllClusterServicePoints [
        |  servicePointId: $servicePointId
        |  countryCode: $countryCode
        |  name: $name
        |  latitude: $latitude
        |  longitude: $longitude
        |  postalCode: $postalCode
        |  city: $city
        |  streetName: $streetName
        |  streetNumber: $streetNumber
        |  typeId: $typeId
        |  groupTypeId: $groupTypeId
        |  boxTypeId: $boxTypeId
        |  isOptionalServicePoint: $isOptionalServicePoint
        |  dotLatestTime: $dotLatestTime
        |  openDay: $openDay
        |  openTime: $openTime
        |  closeTime: $closeTime
        |  located: $located
        |]
        """.trimMargin()
}
