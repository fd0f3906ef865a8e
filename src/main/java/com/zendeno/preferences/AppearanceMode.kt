/*
 * Lists the three appearance choices a user can pick between.
 */
package com.zendeno.preferences

enum class AppearanceMode {
    DeviceSetting,
    LightMode,
    DarkMode
}
