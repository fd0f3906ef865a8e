/*
 * Three outcomes for an environment: exists with a value, unavailable, or unknown.
 */
package app.config3

sealed interface Availability {
    data class Exists(val environment: Any?) : Availability
    object Unavailable : Availability
    object Unknown : Availability
}
