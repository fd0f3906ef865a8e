/*
 * Groups the four toolbar click callbacks into one value passed as a whole.
 */
package com.zendeno.tracking.list.v2.view.list

data class ToolbarActions(
    val onToggleEditing: () -> Unit,
    val onArchiveClick: () -> Unit,
    val onAddParcelClick: () -> Unit,
    val onDeleteSelectedClick: () -> Unit,
)
