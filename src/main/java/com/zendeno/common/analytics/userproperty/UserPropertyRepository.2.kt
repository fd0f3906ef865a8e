/*
 * Maps each appearance mode to a fixed lowercase label string: system, light or dark.
 */
package com.zendeno.common.analytics.userproperty

import com.zendeno.preferences.AppearanceMode

fun AppearanceMode.getAnalyticForMode() = when (this) {
    AppearanceMode.DeviceSetting -> "system"
    AppearanceMode.LightMode -> "light"
    AppearanceMode.DarkMode -> "dark"
}
