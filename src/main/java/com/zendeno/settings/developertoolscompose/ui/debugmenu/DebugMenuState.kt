/*
 * Immutable debug menu state; versionCode is read from BuildConfig, versionName and commit default
 * to fixed literals, and the other fields start null or false.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.api.GlobalApiState
import com.zendeno.settings.developertoolscompose.BuildConfig

data class DebugMenuState(
    val selectedEnvironment: GlobalApiState? = null,
    val mockContext: String? = null,
    val versionName: String = "8.53.2",
    val versionCode: Long = BuildConfig.APP_VERSION_CODE.toLong(),
    val commit: String = "92e7832b10",
    val forceMockRetirement: Boolean = false,
)
