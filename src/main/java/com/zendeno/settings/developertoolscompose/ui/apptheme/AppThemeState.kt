package com.zendeno.settings.developertoolscompose.ui.apptheme

/**
 * A null forcedAppTheme means no theme is forced; it is also the default before preferences load.
 */
public data class AppThemeState(
    val forcedAppTheme: String? = null,
)
