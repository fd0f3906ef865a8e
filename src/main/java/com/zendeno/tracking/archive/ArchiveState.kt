/*
 * Immutable state for the archive screen; every field has a default, so ArchiveState() gives an
 * empty archive in Initial mode with the user treated as logged in.
 */
package com.zendeno.tracking.archive

import androidx.compose.ui.text.input.TextFieldValue
import com.zendeno.data.ShipmentId

data class ArchiveState(
    val textFieldValue: TextFieldValue = TextFieldValue(),
    val mode: ArchiveEnumState = ArchiveEnumState.Initial,
    val checkedItems: Set<ShipmentId> = setOf(),
    val archiveList: List<ArchivedViewDataHeader> = listOf(),
    val isParcelMaxLimitReached: Boolean = false,
    val isUserLoggedIn: Boolean = true,
    val shouldUseNewTrackingTabV2: Boolean = false
)
