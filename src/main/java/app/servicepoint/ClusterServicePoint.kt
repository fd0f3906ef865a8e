/*
 * Holds one service point row joined with a drop-off latest time and an opening window, as one
 * flat immutable value. The dropoff and opening fields are nullable, so a point with no such data
 * can still be represented. Equality and hashing come from all eighteen constructor fields.
 */
package app.servicepoint

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import com.melsanor.servicepointdb.PersistedLocated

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
    val dotLatestTime: LocalTime?,
    val openDay: DayOfWeek?,
    val openTime: LocalTime?,
    val closeTime: LocalTime?,
    val located: PersistedLocated?,
)  {
    /**
     * trimMargin removes each line's indentation up to the pipe and drops the blank first and last
     * lines, so output starts at the label. Null fields print as "null".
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
