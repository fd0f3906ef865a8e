/*
 * Immutable set of analytics switches, one per category, each false unless set explicitly.
 */
package app.analytics2

data class AnalyticsDebugging(
    val debug: Boolean = false,
    val notifications: Boolean = false,
    val events: Boolean = false,
    val ecommerce: Boolean = false,
    val screens: Boolean = false,
    val userProperties: Boolean = false
)
