/*
 * Holds the appearance screen's selected mode, which defaults to DeviceSetting, and the redesign
 * flag.
 */
package com.zendeno.profile.appearance

import com.zendeno.preferences.AppearanceMode

data class AppearanceViewState(
    val mode: AppearanceMode = AppearanceMode.DeviceSetting,
    val redesignV2Enabled: Boolean = false,
)
