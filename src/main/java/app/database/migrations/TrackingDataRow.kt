/*
 * Holds one TrackingData row's values while the shipment migration reads them.
 */
package app.database.migrations

data class TrackingData(
        val dateAdded: Long,
        val dateArchived: Long?,
        val lastViewed: Long,
        val archiveStatus: Long, // 1 = Archived, 3 = AutoArchived
        val direction: Long
)
