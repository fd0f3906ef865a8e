/*
 * Extension property that is true only when archivedStatus exactly equals "ARCHIVED"; the match is
 * case-sensitive.
 */
package tracking.bff

internal val RemoteTrackingShipment.isArchived : Boolean
    get() = archivedStatus == "ARCHIVED"
