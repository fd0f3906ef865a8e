package app.theme

import com.zendeno.jsoncache.remoteconfig.RemoteConfig.AppThemeMonthDay

/**
 * Holds a theme name with two AppThemeMonthDay values, start and end.
 */
public data class AppThemeData(
    val name: String,
    val start: AppThemeMonthDay,
    val end: AppThemeMonthDay
)
