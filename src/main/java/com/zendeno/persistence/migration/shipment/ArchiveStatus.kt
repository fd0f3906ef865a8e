/*
 * Maps stored archive ids to statuses; unknown ids fall back to NOT_FLAGGED, and only ARCHIVED and
 * AUTO_ARCHIVED count as archived.
 */
package com.zendeno.persistence.migration.shipment

private enum class ArchiveStatus(val id: Long) {
    NOT_FLAGGED(0L),
    ARCHIVED(1L),
    UNARCHIVED(2L),
    AUTO_ARCHIVED(3L);

    val isArchived: Boolean
        get() = this == ARCHIVED || this == AUTO_ARCHIVED

    companion object {
        fun fromId(id: Long): ArchiveStatus {
            return values().firstOrNull { it.id == id } ?: NOT_FLAGGED
        }
    }
}
