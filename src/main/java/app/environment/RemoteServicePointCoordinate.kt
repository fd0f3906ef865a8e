/*
 * Holds a spatial reference id with northing and easting values, each of them nullable.
 */
package app.environment

data class RemoteServicePointCoordinate(
    val srId: String?,
    val northing: Double?,
    val easting: Double?
)
