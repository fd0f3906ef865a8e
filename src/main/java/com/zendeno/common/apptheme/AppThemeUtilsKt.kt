/*
 * Filters remote-config themes down to one country and converts them to AppThemeData. It returns a
 * country-code pair, so several results can be turned into a map.
 */
@file:JvmName("AppThemeUtilsKt")

package com.zendeno.common.apptheme

import com.zendeno.common.apptheme.data.AppThemeData
import com.zendeno.common.apptheme.data.ThemeMonthDay
import com.zendeno.jsoncache.remoteconfig.RemoteConfig

fun List<RemoteConfig.AppTheme>.themeListForCountry(countryCode: String) =
    countryCode to filter { it.countries?.contains(countryCode.lowercase()) == true }
        .map {
            AppThemeData(
                name = it.name,
                start = ThemeMonthDay(it.start.month, it.start.day),
                end = ThemeMonthDay(it.end.month, it.end.day),
            )
        }
