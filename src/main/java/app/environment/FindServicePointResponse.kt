/*
 * Holds a required points wrapper whose optional list has untyped elements.
 */
package app.environment

data class FindServicePointResponse(
    val servicePointInformationResponse: DistributionPoints
) {
    data class DistributionPoints(val servicePoints: List<Any>?)
}
