/*
 * Modes held in ArchiveState.mode; a new ArchiveState starts in Initial.
 */
package com.zendeno.tracking.archive

enum class ArchiveEnumState {
    Initial,
    Searching,
    Editing
}
