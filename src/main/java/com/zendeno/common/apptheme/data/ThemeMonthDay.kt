/*
 * Holds a month and a day as plain integers, with no range checks.
 */
package com.zendeno.common.apptheme.data

data class ThemeMonthDay(val month: Int, val day: Int)
