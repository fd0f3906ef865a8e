package app.theme

import com.zendeno.jsoncache.remoteconfig.RemoteConfig.AppThemeMonthDay as BookingResult

/**
 * Holds a theme name with two BookingResult values, start and end.
 */
public data class AppThemeData(
    val name: String,
    val start: BookingResult,
    val end: BookingResult
)
