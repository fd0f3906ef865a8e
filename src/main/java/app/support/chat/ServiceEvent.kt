/*
 * Two singleton outcomes, dismissed or accepted, to compare by identity or in a when.
 */
package app.support.chat

sealed class ServiceEvent {
    object Dismissed : ServiceEvent()
    object Accepted : ServiceEvent()
}
