/*
 * Immutable tab state holding only the selected Direction; change it through copy.
 */
package app.tracking.state

import app.di.Direction

data class TrackingTabState(
    val direction: Direction,
)
