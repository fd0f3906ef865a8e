/*
 * Pairs a distribution point id with a country code as one immutable value.
 */
package app.environment

data class FindDistributionPointParameter(
    val distributionPointId: String,
    val countryCode: String
)
