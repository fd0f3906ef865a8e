/*
 * Wraps an optional list of nearest service points inside one required nested response object.
 */
package app.environment

data class FindNearestByAddressResponse(
    val servicePointInformationResponse: FindNearestServicePointInformationResponse
) {
    data class FindNearestServicePointInformationResponse(
        val servicePoints: List<NearestByAddressServicePoint>?
    )
}
