/*
 * Holds one day's opening and closing times as nullable strings.
 */
package app.environment

data class RemoteServicePointOpeningHour(
    val openDay: String?,
    val openTime: String?,
    val closeTime: String?
)
