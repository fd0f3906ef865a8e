/*
 * Pairs a name with a start and an end month-day value.
 */
package com.zendeno.common.apptheme.data

data class AppThemeData(val name: String, val start: ThemeMonthDay, val end: ThemeMonthDay)
