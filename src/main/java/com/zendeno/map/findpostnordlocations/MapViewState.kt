/*
 * Holds an immutable snapshot of map screen state; defaults give empty lists, zero filters, closed
 * screens, dialogs and bottom sheet, and an enabled location button.
 */
package com.zendeno.map.findpostnordlocations

import com.zendeno.map.findpostnordlocations.mailboxes.MailboxGroup
import com.zendeno.map.ui.map.ServicePointClusterItem

data class MapViewState(
    val servicePointClusterItems: List<ServicePointClusterItem> = emptyList(),
    val mailboxGroups: List<MailboxGroup> = emptyList(),
    val numberOfFiltersApplied: Int = 0,
    val showSearchScreen: Boolean = false,
    val showFilterScreen: Boolean = false,
    val listItems: List<ZendeNoLocationItem> = emptyList(),
    val bottomSheetIsExpanded: Boolean = false,
    val showPermissionDialog: Boolean = false,
    val postBoxIconType: PostBoxIconType? = null,
    val currentLocationButtonEnabled: Boolean = true,
)
