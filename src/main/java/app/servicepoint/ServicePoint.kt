/*
 * Holds one stored service point with its address, coordinates, type ids and an optional located
 * value. A nested holder supplies the column adapter that persists that value.
 */
package app.servicepoint

import com.squareup.sqldelight.ColumnAdapter
import com.melsanor.servicepointdb.PersistedLocated

/**
 * streetName, postalCode and city are all non-null Strings, but their order differs from
 * ClusterServicePoint's. A positional call copied between the two compiles anyway and silently
 * swaps these values, so named arguments are the safer way to build either.
 */
data class ServicePoint(
    val servicePointId: String,
    val countryCode: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val streetName: String,
    val streetNumber: String?,
    val postalCode: String,
    val city: String,
    val typeId: Int,
    val groupTypeId: Int,
    val boxTypeId: Int?,
    val locationDetail: String?,
    val isOptionalServicePoint: Boolean,
    val located: PersistedLocated?
) {
    /**
     * Fields print in constructor order, one per line, with nulls shown as "null".
     */
    override fun toString(): String = """
        |Service_point [
        |  servicePointId: $servicePointId
        |  countryCode: $countryCode
        |  name: $name
        |  latitude: $latitude
        |  longitude: $longitude
        |  streetName: $streetName
        |  streetNumber: $streetNumber
        |  postalCode: $postalCode
        |  city: $city
        |  typeId: $typeId
        |  groupTypeId: $groupTypeId
        |  boxTypeId: $boxTypeId
        |  locationDetail: $locationDetail
        |  isOptionalServicePoint: $isOptionalServicePoint
        |  located: $located
        |]
        """.trimMargin()

    /**
     * Stores PersistedLocated as an Int column; changing this mapping changes how existing rows are
     * read back.
     */
    class ServicePointAdapter(
        val locatedAdapter: ColumnAdapter<PersistedLocated, Int>
    )
}
