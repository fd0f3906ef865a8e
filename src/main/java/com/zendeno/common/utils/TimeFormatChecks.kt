package com.zendeno.common.utils

private val time24hRegex = Regex("^([01]\\d|2[0-3]):[0-5]\\d$")

/**
 * True for a 24-hour "HH:mm" time such as "08:30" or "23:59"; "24:00", "8:30" and "8.30 AM" are not.
 */
fun String.isTimeIn24hFormat(): Boolean = time24hRegex.matches(this)

@JvmName("isTimeIn24hFormatOf")
fun isTimeIn24hFormat(time: String): Boolean = time.isTimeIn24hFormat()
