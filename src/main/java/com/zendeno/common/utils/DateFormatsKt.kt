/*
 * Instant extensions that format through Android DateUtils, in the device zone with the context's
 * locale. Each passes epoch millis with a flag set, and FORMAT_NO_YEAR leaves out the year.
 */
@file:JvmName("DateFormatsKt")

package com.zendeno.common.utils

import android.content.Context
import android.text.format.DateUtils
import org.threeten.bp.Instant

fun Instant.toWeekday(context: Context) : String = DateUtils.formatDateTime(context, toEpochMilli(), DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_NO_YEAR)
fun Instant.toMonthDate(context: Context) : String = DateUtils.formatDateTime(context, toEpochMilli(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)
fun Instant.formatWithWeekdayMonthDateWithoutYear(context: Context) : String = DateUtils.formatDateTime(context, toEpochMilli(), DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)
