/*
 * Holds the mapped items and flags for the screen. hasItems is true when either list has
 * shipments, whichever list is shown.
 */
package selectitem

data class SelectTrackingViewState(
    val items: List<Any?> = emptyList(),
    val isShowingArchive: Boolean = false,
    val hasArchivedItems: Boolean = false,
    val hasActiveItems: Boolean = false
) {
    val hasItems: Boolean
        get() = hasActiveItems || hasArchivedItems
}
