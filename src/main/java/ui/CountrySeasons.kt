/*
 * Builds one country's season list from remote theme entries, copying each kept entry's name and
 * its start and end month-day, and pairs the list with the country code.
 */
package ui

import app.theme.AppThemeData
import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.AppThemeMonthDay

fun List<RemoteConfig.AppTheme>.toSeasonRanges(countryCode: String): Pair<String, List<AppThemeData>> =
    filter { theme -> theme.countries?.contains(countryCode.lowercase()) ?: false }
        .map {
            AppThemeData(
                name = it.name,
                start = AppThemeMonthDay(
                    it.start.month,
                    it.start.day
                ),
                end = AppThemeMonthDay(
                    it.end.month,
                    it.end.day
                )
            )
        }
        .let { list ->
            countryCode to list
        }
