/*
 * One headed group of archive rows; ArchiveState.archiveList holds a list of these.
 */
package com.zendeno.tracking.archive

data class ArchivedViewDataHeader(val header: String, val list: List<ArchivedViewData>)
