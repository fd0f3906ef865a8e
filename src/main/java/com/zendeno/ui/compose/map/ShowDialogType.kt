/*
 * Selects which dialog to show: none, the permission dialog or the settings dialog.
 */
package com.zendeno.ui.compose.map

enum class ShowDialogType {
    NONE,
    PERMISSION,
    SETTINGS,
}
