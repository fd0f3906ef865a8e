/*
 * Records one item status, which may be null, and when it occurred.
 */
package profile2

import org.threeten.bp.Instant

data class ProfileItemEvent(
    val eventTime: Instant,
    val status: String?,
)
