/*
 * Describes a special date range with a reason and times; only isClosed is non-null.
 */
package app.environment

data class RemoteServicePointSpecialDate(
    val startDate: String?,
    val reason: String?,
    val openTime: String?,
    val isClosed: Boolean,
    val endDate: String?,
    val closeTime: String?
)
