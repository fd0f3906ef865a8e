/*
 * Lists the miscellaneous debug sections; declaration order sets the order of the menu buttons.
 */
package com.zendeno.settings.developertoolscompose.ui.misc

enum class DebugMenuMiscSection {
    Analytics,
    AppTheme,
    ComposeShowroom,
    Database,
    Device,
    InAppMessaging,
    Json,
    LiveTracking,
    Map,
    OST,
    Profile,
    Terms,
    Tracking,
    SysaLor,
    UI,
    DangerZone
}
