package app.environment

/**
 * @param servicePointId the id of the service point
 * @param name the name of the service point
 * @param routeDistance the route distance to the service point
 * @param visitingAddress the visiting address of the service point
 * @param type the type of service point
 */
public data class NearestByAddressServicePoint(
    val servicePointId: String?,
    val name: String?,
    val routeDistance: Int?,
    val visitingAddress: RemoteServicePointAddress?,
    val type: RemoteType?,
)
